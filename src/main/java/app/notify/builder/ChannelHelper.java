package app.notify.builder;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

public class ChannelHelper {

    /**
     * Creates a channel. Does nothing on API levels below 26.
     *
     * @param channelId          the id you choose for the channel
     * @param channelName        the name of the channel
     * @param channelDescription the description of the channel
     * @return the channel id you created
     */
    public static String createChannel(Context context, String channelId, String channelName, String channelDescription) {
        // Channels exist only from API 26. Below that the id is still returned so callers can hand
        // it to the builder unchanged. Re-creating an existing id does not reset its importance or
        // vibration on Android; only the name and description are updated.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, importance);
            notificationChannel.setDescription(channelDescription);
            notificationChannel.enableVibration(false);
            notificationChannel.setLockscreenVisibility(android.app.Notification.VISIBILITY_PUBLIC);
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        return channelId;
    }
}
