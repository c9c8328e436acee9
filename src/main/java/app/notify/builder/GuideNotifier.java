/*
 * Posts a text reminder that cycles through a string-array template on each call. Tapping it opens
 * the main activity with the home tab flag set. It always uses id 999, so a new guide reminder
 * replaces the previous one.
 */
package app.notify.builder;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;

import com.obrera.live.joya.R;
import com.obrera.live.joya.act.main.JoyaMainActivity;
import com.torrorio.joya.base.JoyaApp;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import app.notify.NotifyScheduler;

public class GuideNotifier {

    /**
     * Template index, advanced only after a notification is posted.
     */
    public static int counter = 0;

    public static void notifyGuide(Context context, NotificationManagerCompat notificationManager, int rotation) {
        String[] templates = context.getResources().getStringArray(R.array.m);
        String title = context.getString(R.string.kg);
        String channelDescription = context.getString(R.string.kc);
        // Wraps around the template array; for example, with 4 templates a counter of 5 picks
        // index 1. The array must be non-empty.
        final String body = templates[counter % templates.length];

        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.setBigContentTitle(title);
        bigTextStyle.bigText(body);

        Intent intent = new Intent(JoyaApp.appContext, JoyaMainActivity.class);
        intent.putExtra("isSelectedHomeFrgJy", true);
        // The rotation request code keeps this PendingIntent separate from earlier ones, so
        // FLAG_UPDATE_CURRENT does not rewrite extras of older notifications.
        PendingIntent pendingIntent = PendingIntent.getActivity(context,
                rotation,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        Context appContext = context.getApplicationContext();
        // Runs on every call. On API 26 and up, re-creating an existing channel id only updates
        // its name and description.
        String channelId = ChannelHelper.createChannel(
                context.getApplicationContext(),
                "jyGuideChannel",
                title,
                channelDescription);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext, channelId);
        builder.setAutoCancel(true);
        builder.setStyle(bigTextStyle);
        builder.setContentTitle(title);
        builder.setContentText(body);
        builder.setSmallIcon(R.mipmap.by);
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.cr));
        builder.setContentIntent(pendingIntent);
        // -1 is DEFAULT_ALL (sound, vibration, lights), priority 0 is PRIORITY_DEFAULT, and
        // visibility 0 is VISIBILITY_PRIVATE on the lock screen.
        builder.setDefaults(-1);
        builder.setColor(ContextCompat.getColor(context.getApplicationContext(), R.color.ar));
        builder.setPriority(0);
        builder.setVisibility(0);
        NotifyScheduler.applyGroup(builder);

        notificationManager.notify(999, builder.build());
        counter++;
    }
}
