// Stand-in for androidx.core.app.NotificationCompat, called under its shrunk name e.h.e.h_2; its nested
// classes are subclasses of the real builder and styles.
package e.h.e;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;

import androidx.core.app.NotificationCompat;

/** Notification builder and styles under their shrunk names. */
public final class h_2 {

    private h_2() {
    }

    /** NotificationCompat.Builder with its shrunk setter names. */
    public static class e_2 extends NotificationCompat.Builder {

        public e_2(Context context, String channelId) {
            super(context, channelId);
        }

        /** Builds the notification. */
        public Notification b() {
            return build();
        }

        public e_2 f(boolean autoCancel) {
            setAutoCancel(autoCancel);
            return this;
        }

        public e_2 g(String group) {
            setGroup(group);
            return this;
        }

        public e_2 i(int color) {
            setColor(color);
            return this;
        }

        public e_2 j(PendingIntent intent) {
            setContentIntent(intent);
            return this;
        }

        public e_2 k(CharSequence text) {
            setContentText(text);
            return this;
        }

        public e_2 l(CharSequence title) {
            setContentTitle(title);
            return this;
        }

        public e_2 m(int defaults) {
            setDefaults(defaults);
            return this;
        }

        public e_2 o(Bitmap icon) {
            setLargeIcon(icon);
            return this;
        }

        public e_2 q(int priority) {
            setPriority(priority);
            return this;
        }

        public e_2 r(int icon) {
            setSmallIcon(icon);
            return this;
        }

        public e_2 s(NotificationCompat.Style style) {
            setStyle(style);
            return this;
        }

        public e_2 u(int visibility) {
            setVisibility(visibility);
            return this;
        }
    }

    /** NotificationCompat.BigTextStyle with its shrunk setter names. */
    public static class c extends NotificationCompat.BigTextStyle {

        public c h(CharSequence text) {
            bigText(text);
            return this;
        }

        public c i(CharSequence title) {
            setBigContentTitle(title);
            return this;
        }
    }

    /** NotificationCompat.BigPictureStyle with its shrunk setter names. */
    public static class b extends NotificationCompat.BigPictureStyle {

        public b h(Bitmap picture) {
            bigPicture(picture);
            return this;
        }

        public b i(CharSequence title) {
            setBigContentTitle(title);
            return this;
        }
    }
}
