// Stand-in for androidx.core.app.NotificationManagerCompat, called under its shrunk name e.h.e.k_2; wraps the real one.
package e.h.e;

import android.app.Notification;
import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

/** Posts notifications through NotificationManagerCompat. */
public final class k_2 {

    private final NotificationManagerCompat manager;

    private k_2(NotificationManagerCompat manager) {
        this.manager = manager;
    }

    /** Returns the manager for {@code context}. */
    public static k_2 b(Context context) {
        return new k_2(NotificationManagerCompat.from(context));
    }

    /** Whether the user lets this app post notifications. */
    public boolean a() {
        return manager.areNotificationsEnabled();
    }

    /** Posts {@code notification} under {@code id}. */
    public void d(int id, Notification notification) {
        manager.notify(id, notification);
    }
}
