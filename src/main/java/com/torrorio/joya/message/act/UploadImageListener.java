package com.torrorio.joya.message.act;

import android.net.Uri;

import app.call.media.ImageUploader;

import io.rong.imlib.model.Message;

/**
 * Turns ImageUploader events into calls on the library's upload status listener held by the task.
 * The uploaded URL is passed to success as a Uri, and byte progress becomes a percentage. A
 * failure marks the message FAILED before error is reported.
 */
public class UploadImageListener implements ImageUploader.UploadListener {
    public final UploadImageTask task;

    public UploadImageListener(UploadImageTask task) {
        this.task = task;
    }

    @Override
    public void onUploadSuccess(String url) {
        this.task.listener.success(Uri.parse(url));
    }

    @Override
    public void onProgress2(int index, long progress, long total) {
        // 512 of 2048 bytes gives 25, and a total of 0 gives 0 instead of dividing by zero.
        this.task.listener.update(total > 0 ? (int) (progress * 100 / total) : 0);
    }

    @Override
    public void onUploadFailure(String errorMsg) {
        this.task.message.setSentStatus(Message.SentStatus.FAILED);
        this.task.listener.error();
    }
}
