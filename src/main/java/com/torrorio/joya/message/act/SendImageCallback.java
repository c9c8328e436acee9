/*
 * Sends an image through the IM library's upload-callback flow while doing the upload itself. When
 * the library attaches the message, it is marked SENDING, shown in the chat through
 * activity.onMessageSent, and uploaded on a new thread by UploadImageTask. The upload reports back
 * through the listener the library handed over. The final success or failure is posted on the
 * LiveEventBus events the activity observes, so the shown bubble is replaced by id or sent time.
 */
package com.torrorio.joya.message.act;

import com.torrorio.joya.base.model.user.JoyaAuthToken;
import com.jeremyliao.liveeventbus.LiveEventBus;

import app.core.Logger;

import io.rong.imlib.IRongCoreEnum;
import io.rong.imlib.IRongCoreListener;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

import java.util.List;

/**
 * 发送图片消息的回调
 */
public class SendImageCallback extends RongIMClient.SendImageMessageWithUploadListenerCallback {
    public final JoyaMessageChatAct activity;
    /**
     * UploadImageTask reads the full path list and the token from here.
     */
    public final List images;
    public final JoyaAuthToken token;

    public SendImageCallback(JoyaMessageChatAct activity, List images, JoyaAuthToken user) {
        this.activity = activity;
        this.images = images;
        this.token = user;
    }

    /**
     * The core-interface overloads of onAttached and onError are left empty.
     */
    @Override
    public void onAttached(final Message msg, IRongCoreListener.UploadImageStatusListener uploadImageStatusListener) {
    }

    @Override
    public void onAttached(final Message msg, RongIMClient.UploadImageStatusListener listener) {
        msg.setSentStatus(Message.SentStatus.SENDING);
        // The upload runs on its own thread, and the bubble is shown right after the thread starts
        // without waiting for the upload.
        new Thread(new UploadImageTask(this, listener, msg)).start();
        activity.onMessageSent(msg);

    }

    /**
     * success 发送成功
     *
     * @param message 发送成功的消息实体
     */
    @Override
    public void onSuccess(Message message) {
        Logger.debug("success ");
        LiveEventBus.get("jy_message_send_success", Message.class).post(message);

    }

    /**
     * error 发送失败
     *
     * @param message       发送的消息实体
     * @param errorCode 失败的错误码
     */
    @Override
    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
        Logger.debug("errorCode = " + errorCode);
        // Mark the bubble as failed and post it on the send-error event so the activity updates it.
        message.setSentStatus(Message.SentStatus.FAILED);
        LiveEventBus.get("jy_message_send_error", Message.class).post(message);
    }

    /**
     * 发送进度
     *
     * @param progress 发送进度
     */
    @Override
    public void onProgress(Message message, int progress) {

    }

    @Override
    public void onError(Message msg, IRongCoreEnum.CoreErrorCode errorCode) {

    }


}
