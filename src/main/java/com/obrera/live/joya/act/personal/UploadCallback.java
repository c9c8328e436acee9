/*
 * Bridges ImageUploader's per-file callbacks to AvatarUploadTask: each success appends its URL to
 * the shared list, each result counts the latch down once, and byte progress is reported as an
 * overall percentage.
 */
package com.obrera.live.joya.act.personal;

import app.call.media.ImageUploader;

import java.util.List;

public class UploadCallback implements ImageUploader.UploadListener {

    private final AvatarUploadTask task;
    private final int progressWeight;
    private final List urls;

    public UploadCallback(AvatarUploadTask task, int progressWeight, List urls) {
        this.task = task;
        this.progressWeight = progressWeight;
        this.urls = urls;
    }

    @Override
    public void onUploadSuccess(String url) {
        urls.add(url);
        task.latch.countDown();
    }

    @Override
    public void onProgress2(int index, long currentBytes, long totalBytes) {
        double percent = (double) currentBytes / totalBytes;
        // Index is treated as 1-based: with three files (weight 33), file 2 at half its bytes
        // gives 33 + 16.5, reported as 49.
        task.reportProgress((int) ((index - 1) * progressWeight + progressWeight * percent));
    }

    @Override
    public void onUploadFailure(String filePath) {
        // A failed file adds no URL, so the list can end shorter than the file count.
        task.latch.countDown();
    }
}
