/*
 * Posts a reminder that cycles through string-array templates and three bundled images in step
 * using one counter. Tapping it opens the main activity with flags for the home tab and the
 * recharge dialog. It always uses id 888, so each new recharge reminder replaces the previous one.
 */
package app.notify.builder;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;

import com.obrera.live.joya.R;
import com.obrera.live.joya.act.main.JoyaMainActivity;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import app.notify.NotifyScheduler;

public class RechargeNotifier {

    /**
     * Shared index for both the template and the picture, advanced only after posting.
     */
    public static int counter = 0;

    public static void notifyRecharge(Context context, NotificationManagerCompat notificationManager, int rotation) {
        String[] templates = context.getResources().getStringArray(R.array.n);
        String title = context.getString(R.string.ki);
        String channelDescription = context.getString(R.string.ke);
        final String body = templates[counter % templates.length];

        NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
        // Cycles independently of the template count; for example, with 5 templates a counter of 4
        // shows template 4 and picture 1.
        int[] drawables = new int[]{R.mipmap.fw, R.mipmap.fx, R.mipmap.fy};
        bigPictureStyle.bigPicture(BitmapFactory.decodeResource(
                context.getResources(),
                drawables[counter % drawables.length]));
        bigPictureStyle.setBigContentTitle(title);

        Intent intent = new Intent(context, JoyaMainActivity.class);
        intent.putExtra("isSelectedHomeFrgJy", true);
        // Both flags are set so the main activity can select home and show the recharge dialog.
        intent.putExtra("isShowRechargeDlgJy", true);
        // The rotation request code keeps this PendingIntent distinct from earlier reminders'
        // intents.
        PendingIntent pendingIntent = PendingIntent.getActivity(context,
                rotation,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        Context appContext = context.getApplicationContext();
        String channelId = ChannelHelper.createChannel(
                context.getApplicationContext(),
                "jyRechargeChannel",
                title,
                channelDescription);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext, channelId);
        builder.setAutoCancel(true);
        builder.setStyle(bigPictureStyle);
        builder.setContentTitle(title);
        builder.setContentText(body);
        builder.setSmallIcon(R.mipmap.by);
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.cr));
        builder.setContentIntent(pendingIntent);
        builder.setDefaults(-1);
        builder.setColor(ContextCompat.getColor(context.getApplicationContext(), R.color.ar));
        builder.setPriority(0);
        // Visibility 1 is VISIBILITY_PUBLIC, unlike the guide reminder, which uses private.
        builder.setVisibility(1);
        NotifyScheduler.applyGroup(builder);

        notificationManager.notify(888, builder.build());
        counter++;
    }
}
