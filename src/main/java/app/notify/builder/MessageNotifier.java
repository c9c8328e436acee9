/*
 * Turns an incoming chat message into a notification titled with the sender's nickname and showing
 * a preview of the content. It only fires for senders found in the local database with a non-empty
 * avatar. The avatar is loaded asynchronously through Glide, and the notification is built inside
 * the load callback. The callback checks again that the app is still in the background before
 * posting.
 */
package app.notify.builder;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.obrera.live.joya.R;
import com.torrorio.joya.base.JoyaApp;
import com.torrorio.joya.base.model.msg.JoyaGiftMessage;
import com.torrorio.joya.base.model.msg.JoyaQuestionAnswerMessage;
import com.torrorio.joya.base.model.msg.JoyaSystemVoiceMessage;
import com.torrorio.joya.base.model.msg.JoyaVideoCallStatusMessage;
import com.torrorio.joya.base.model.user.JoyaRemoteUserInfo;
import com.torrorio.joya.message.act.JoyaMessageChatAct;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import app.core.AppConfig;
import app.chat.ChatHelper;
import app.storage.DatabaseHelper;
import app.joya.ui.JoyaUtils;
import app.notify.NotifyScheduler;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

public class MessageNotifier {

    /**
     * Returns a short preview text for the message content, or an empty string for unsupported types.
     */
    public static String describeMessage(MessageContent content) {
        // Checked in order. A null content matches no branch and yields the empty string, as does
        // any type not listed.
        String desc;
        if (content instanceof TextMessage) {
            desc = ((TextMessage) content).getContent();
        } else if (content instanceof JoyaGiftMessage) {
            desc = JoyaApp.appContext.getString(R.string.gs);
        } else if (content instanceof ImageMessage) {
            desc = JoyaApp.appContext.getString(R.string.gt);
        } else if (content instanceof VoiceMessage || content instanceof JoyaSystemVoiceMessage) {
            // Plain voice messages and system voice messages share one preview string.
            desc = JoyaApp.appContext.getString(R.string.gw);
        } else if (content instanceof JoyaVideoCallStatusMessage) {
            desc = JoyaApp.appContext.getString(R.string.gv);
        } else if (content instanceof JoyaQuestionAnswerMessage) {
            desc = JoyaApp.appContext.getString(R.string.gu);
        } else {
            desc = "";
        }
        return desc;
    }

    public static void notifyNewMessage(Context context,
                                        Message message,
                                        NotificationManagerCompat notificationManager,
                                        int rotation) {

        // The target id is stripped of its prefix. Empty ids, ids equal to AppConfig.appId and the
        // fixed id 100001 produce no notification.
        final String userId = ChatHelper.removeUserIdPrefix(message.getTargetId());
        if (TextUtils.isEmpty(userId) || AppConfig.appId.equals(userId) || "100001".equals(userId)) {
            return;
        }

        // Computed before the async load so the callback only captures final values.
        final String text = describeMessage(message.getContent());
        // With no local record, or a record without an avatar, the method returns silently and
        // nothing is posted.
        JoyaRemoteUserInfo remoteUserInfo = DatabaseHelper.findRemoteUser(userId);
        if (remoteUserInfo != null && !TextUtils.isEmpty(remoteUserInfo.getAvatar())) {
            final String nickName = remoteUserInfo.getNickName();
            final String avatar = remoteUserInfo.getAvatar();
            String channelName = context.getString(R.string.kh);
            String channelDescription = context.getString(R.string.kd);

            // Load the sender's avatar as a bitmap, then post the notification with it as large icon
            Glide.with(context).asBitmap().load(JoyaUtils.resizeImageUrl(avatar, 150)).into(new SimpleTarget<Bitmap>() {

                // Called only when the bitmap loads. On a failed load nothing is posted, because
                // only the success callback is overridden.
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    // The load may finish after the user has opened the app, so the foreground
                    // check is repeated here.
                    if (JoyaApp.activeActivityCount.get() > 0) {
                        return;
                    }

                    NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
                    bigTextStyle.setBigContentTitle(nickName);
                    bigTextStyle.bigText(text);

                    // Extras let the chat screen open the conversation directly with the sender's
                    // name, id and avatar.
                    Intent intent = new Intent(context, JoyaMessageChatAct.class);
                    intent.putExtra("jy_msgChat_nickName", nickName)
                            .putExtra("jy_msgChat_uid", userId)
                            .putExtra("jy_msgChat_portrait", avatar);
                    // Uses the rotation value captured when the message arrived, not the value
                    // current when the image finishes loading.
                    PendingIntent pendingIntent = PendingIntent.getActivity(context, rotation,
                            intent,
                            PendingIntent.FLAG_UPDATE_CURRENT);

                    Context appContext = context.getApplicationContext();
                    String channelId = ChannelHelper.createChannel(
                            context.getApplicationContext(),
                            "jyMsgChannel",
                            channelName,
                            channelDescription);

                    NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext, channelId);
                    builder.setAutoCancel(true);
                    builder.setStyle(bigTextStyle);
                    builder.setContentTitle(nickName);
                    builder.setContentText(text);
                    builder.setSmallIcon(R.mipmap.by);
                    builder.setLargeIcon(resource);
                    builder.setContentIntent(pendingIntent);
                    builder.setDefaults(-1);
                    builder.setColor(ContextCompat.getColor(context.getApplicationContext(), R.color.ar));
                    builder.setPriority(0);
                    // Visibility 1 is VISIBILITY_PUBLIC, so the full content shows on the lock
                    // screen.
                    builder.setVisibility(1);
                    NotifyScheduler.applyGroup(builder);

                    Notification notification = builder.build();
                    // The numeric sender id is the notification id, so each sender has one slot
                    // and a newer message replaces the older one. The id must parse as an int.
                    notificationManager.notify(Integer.parseInt(userId), notification);
                }
            });
        }
    }
}
