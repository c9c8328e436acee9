/*
 * Sends an image chat message whose upload the app performs itself and reports the outcome to the
 * chat screen. When the SDK attaches the message, the message is marked as sending, shown at once
 * in the activity, and handed to a background UploadTask along with the SDK's status listener. The
 * final result goes out on LiveEventBus: a sent message on "jy_message_send_success", and a failed
 * one, first marked FAILED, on "jy_message_send_error". JoyaAssistantChatAct observes both keys.
 */
package com.torrorio.joya.message.act;

import com.torrorio.joya.base.model.user.JoyaAuthToken;
import com.jeremyliao.liveeventbus.LiveEventBus;

import io.rong.imlib.IRongCoreEnum;
import io.rong.imlib.IRongCoreListener;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

import java.util.List;

public class ImageUploadCallback extends RongIMClient.SendImageMessageWithUploadListenerCallback {
    public final JoyaAssistantChatAct activity;
    /**
     * All selected image paths; UploadTask uploads this whole list, while the SDK message is built
     * only from the first path.
     */
    public final List images;
    /**
     * The upload reads its access token from here, so it must be non-null; sendImageMessage checks
     * this before building the callback.
     */
    public final JoyaAuthToken token;

    public ImageUploadCallback(JoyaAssistantChatAct activity, List images, JoyaAuthToken token) {
        this.activity = activity;
        this.images = images;
        this.token = token;
    }

    @Override
    public void onSuccess(Message message) {
        LiveEventBus.get("jy_message_send_success", Message.class)
                .post(message);
    }

    @Override
    public void onProgress(Message message, int progress) {

    }

    @Override
    public void onError(Message message, IRongCoreEnum.CoreErrorCode errorCode) {

    }

    @Override
    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
        if (message != null) {
            // The status is set before posting so observers replace the shown message with one
            // already marked failed.
            message.setSentStatus(Message.SentStatus.FAILED);
            LiveEventBus.get("jy_message_send_error", Message.class)
                    .post(message);
        }
    }

    @Override
    public void onAttached(Message message, RongIMClient.UploadImageStatusListener listener) {
        // Marked SENDING before it is appended, so the first render shows it as pending instead of
        // waiting for the upload to finish.
        message.setSentStatus(Message.SentStatus.SENDING);
        // The upload runs off the calling thread and reports back through the SDK listener, which
        // UploadTask carries.
        new Thread(new UploadTask(this, listener, message)).start();
        activity.appendMessage(message);
    }

    @Override
    public void onAttached(Message message, IRongCoreListener.UploadImageStatusListener uploadImageStatusListener) {

    }
}
