/*
 * Sends the user to the system screen where this app's notifications can be changed, choosing that
 * screen by Android version; the class only offers this static call.
 */
package app.notify.builder;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * Opens the system notification settings of this app.
 */
public final class NotificationSettings {
    private NotificationSettings() {
    }

    /**
     * Opens the app's notification settings (Android 8 and later), else the app details screen.
     */
    public static void openSettings(Activity activity) {
        Intent intent;
        // ACTION_APP_NOTIFICATION_SETTINGS exists from API 26, where the package goes in
        // EXTRA_APP_PACKAGE; older systems get the app details page, addressed by a package: URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        }
        activity.startActivity(intent);
    }
}
