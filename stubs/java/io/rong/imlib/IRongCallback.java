// Stand-in for RongCloud IMLib's io.rong.imlib.IRongCallback (send callbacks).
package io.rong.imlib;

import io.rong.imlib.model.Message;

public interface IRongCallback {

    /** Told when a message is stored locally, then when the hub took it or refused it. */
    interface ISendMessageCallback {
        void onAttached(Message message);

        void onSuccess(Message message);

        void onError(Message message, RongIMClient.ErrorCode errorCode);
    }
}
