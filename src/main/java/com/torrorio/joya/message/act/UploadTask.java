/*
 * Uploads, on the thread that ImageUploadCallback.onAttached starts, every path in the callback's
 * image list under the "message_image" category, using the stored access token. Results reach the
 * SDK listener through an UploadListener built on this task.
 */
package com.torrorio.joya.message.act;

import app.call.media.ImageUploader;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

public class UploadTask implements Runnable {
    public final ImageUploadCallback callback;
    /**
     * The SDK-provided listener through which UploadListener reports success, progress and errors.
     */
    public final RongIMClient.UploadImageStatusListener listener;
    /**
     * The message being sent; UploadListener marks it FAILED if the upload fails.
     */
    public final Message message;

    public UploadTask(ImageUploadCallback callback, RongIMClient.UploadImageStatusListener listener, Message message) {
        this.callback = callback;
        this.listener = listener;
        this.message = message;
    }

    @Override
    public void run() {
        ImageUploader uploader = ImageUploader.getInstance();
        uploader.uploadImages(callback.activity, callback.images, "message_image",
                callback.token.getAccessToken(), new UploadListener(this));
    }
}
