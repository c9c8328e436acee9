/*
 * A Runnable that SendImageCallback.onAttached starts on its own thread. It passes every path the
 * callback holds, the "message_image" label and the stored access token to ImageUploader.
 * UploadImageListener then uses this task's listener and message to report the result.
 */
package com.torrorio.joya.message.act;

import app.call.media.ImageUploader;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

public class UploadImageTask implements Runnable {
    public final SendImageCallback callback;
    public final RongIMClient.UploadImageStatusListener listener;
    public final Message message;

    public UploadImageTask(SendImageCallback callback, RongIMClient.UploadImageStatusListener listener, Message message) {
        this.callback = callback;
        this.listener = listener;
        this.message = message;
    }

    @Override
    public void run() {
        ImageUploader.getInstance().uploadImages(
                this.callback.activity,
                this.callback.images,
                "message_image",
                this.callback.token.getAccessToken(),
                new UploadImageListener(this)
        );

    }
}
