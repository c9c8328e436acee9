/*
 * Picks the first user show from the session result that has not yet been notified in this
 * process. It loads that user's avatar and posts a notification that opens the profile screen. The
 * user is recorded in the in-memory map only after posting, so each user is announced at most once
 * until the process restarts. The template counter also advances only on a successful post.
 */
package app.notify.builder;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.obrera.live.joya.R;
import com.obrera.live.joya.act.JoyaUserIntroAct;
import com.torrorio.joya.base.JoyaApp;
import com.torrorio.joya.base.model.home.JoyaUserShow;
import com.torrorio.joya.base.model.home.JoyaUserShowResult;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import app.core.UserSession;
import app.joya.ui.JoyaUtils;
import app.notify.NotifyScheduler;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.HashMap;
import java.util.Map;

public class UserShowNotifier {

    public static int counter = 0;

    /**
     * Keyed by uid. The "1" value is a placeholder, since only presence is checked.
     */
    public static final Map<Long, String> notifiedUsers = new HashMap<>();

    public static Map<Long, String> getNotifiedUsers() {
        return notifiedUsers;
    }

    /**
     * Post-increment returns the old value. The caller ignores it and uses this only to advance
     * the template index.
     */
    public static int nextCounter() {
        return counter++;
    }

    /**
     * Scans in list order and returns the first uid absent from the map. Returns null when the
     * result is missing, the list is empty, or every user has been notified.
     */
    public static JoyaUserShow findUnnotifiedShow() {
        JoyaUserShowResult showResult = UserSession.getInstance().getUserShowResult();
        if (showResult != null && !JoyaUtils.isListEmpty(showResult.getUserShows())) {
            for (JoyaUserShow interested : showResult.getUserShows()) {
                if (!getNotifiedUsers().containsKey(interested.getUid())) {
                    return interested;
                }
            }
        }
        return null;
    }

    public static void notifyUserShow(Context context, NotificationManagerCompat notificationManager, int rotation) {

        final JoyaUserShow interested = findUnnotifiedShow();
        // With no eligible user, the method returns before loading anything or choosing a
        // template.
        if (interested == null) {
            return;
        }

        String[] templates = context.getResources().getStringArray(R.array.l);
        final String title = context.getString(R.string.kf);
        String channelDescription = context.getString(R.string.kb);
        // The template is chosen from the counter at call time, before the async load completes.
        final String text = templates[counter % templates.length];

        // Load the user's avatar as a bitmap, then post the notification with it as large icon
        Glide.with(context).asBitmap().load(JoyaUtils.resizeImageUrl(interested.getAvatar(), 150)).into(new SimpleTarget<Bitmap>() {

            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                // The foreground check is repeated because the avatar may arrive after the app has
                // been opened.
                if (JoyaApp.activeActivityCount.get() > 0) {
                    return;
                }

                NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
                bigTextStyle.setBigContentTitle(title);
                bigTextStyle.bigText(text);

                // Passes everything the profile screen needs to show the user without another
                // lookup.
                Intent intent = new Intent(context, JoyaUserIntroAct.class);
                intent.putExtra("jy_user_viewedId", interested.getUid())
                        .putExtra("jy_user_nickName", interested.getNickName())
                        .putExtra("jy_user_age", interested.getAge())
                        .putExtra("jy_user_avatar", interested.getAvatar())
                        .putExtra("jy_user_country", interested.getCountryCode())
                        .putExtra("jy_user_onLine", interested.getOnline());

                PendingIntent pendingIntent = PendingIntent.getActivity(context,
                        rotation,
                        intent,
                        PendingIntent.FLAG_UPDATE_CURRENT);

                Context appContext = context.getApplicationContext();
                String channelId = ChannelHelper.createChannel(
                        context.getApplicationContext(),
                        "jyNormalChannel",
                        title,
                        channelDescription);

                NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext, channelId);
                builder.setAutoCancel(true);
                builder.setStyle(bigTextStyle);
                builder.setContentTitle(title);
                builder.setContentText(text);
                builder.setSmallIcon(R.mipmap.by);
                builder.setLargeIcon(resource);
                builder.setContentIntent(pendingIntent);
                builder.setDefaults(-1);
                builder.setColor(ContextCompat.getColor(context.getApplicationContext(), R.color.ar));
                builder.setPriority(0);
                builder.setVisibility(1);
                NotifyScheduler.applyGroup(builder);

                Notification notification = builder.build();
                // The uid is narrowed to int and used as the notification id, so each user gets a
                // separate slot.
                notificationManager.notify(interested.getUid().intValue(), notification);

                // Recording happens only here, so a failed load or a foreground skip leaves the
                // user eligible for the next cycle.
                getNotifiedUsers().put(interested.getUid(), "1");
                // Advances the template so the next announced user gets the next text.
                nextCounter();
            }
        });
    }
}
