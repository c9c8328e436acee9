/*
 * Handles push notification callbacks. An arriving message is accepted as is, and a click opens
 * the app's launcher activity and clears the notifications.
 */
package com.obrera.live.joya.act.others;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import io.rong.push.PushType;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

/**
 * 融云推送消息接收器
 */
public class JoyaRongyunReceiver extends PushMessageReceiver {

    /**
     * 消息被提示之前回调此方法
     */
    @Override
    public boolean onNotificationMessageArrived(Context context, PushType pushType,
                                                PushNotificationMessage pushNotificationMessage) {
        return true;
    }

    /**
     * 消息被点击后回调此方法
     */
    @Override
    public boolean onNotificationMessageClicked(Context context, PushType pushType,
                                                PushNotificationMessage pushNotificationMessage) {
        // 打开应用
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Opens the package's launch activity; nothing from the clicked message is passed along.
        context.startActivity(launchIntent);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Removes every notification of the app, not only the one that was clicked.
        notificationManager.cancelAll(); // 取消全部通知
        return true;
    }

}
