/*
 * Adapts ImageUploader callbacks to the SDK's UploadImageStatusListener held by UploadTask,
 * converting progress to a percentage and marking the message FAILED on failure.
 */
package com.torrorio.joya.message.act;

import android.net.Uri;

import app.call.media.ImageUploader;

import io.rong.imlib.model.Message;

public class UploadListener implements ImageUploader.UploadListener {
    public final UploadTask task;

    public UploadListener(UploadTask task) {
        this.task = task;
    }

    @Override
    public void onUploadSuccess(String url) {
        task.listener.success(Uri.parse(url));
    }

    @Override
    public void onProgress2(int index, long progress, long total) {
        // For example, 512 of 2048 bytes gives 25, while a total of 0 gives 0 to avoid dividing by
        // zero.
        task.listener.update(total > 0 ? (int) (progress * 100 / total) : 0);
    }

    @Override
    public void onUploadFailure(String error) {
        // The message is marked FAILED before error() is reported, so the state is already set
        // when the SDK reacts.
        task.message.setSentStatus(Message.SentStatus.FAILED);
        task.listener.error();
    }
}
