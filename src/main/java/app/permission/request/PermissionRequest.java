/*
 * Wraps one permission request around an activity. Callbacks are collected first with onDenied,
 * whose order counts, and onResult then checks the current grants. If anything is missing, it asks
 * for all the listed permissions through a shared view-less fragment. The fragment routes the
 * system answer to onRequestDone, which either finishes or hands a DeniedHandler to a denied
 * callback. Accepting that handler either asks again or opens the app settings, whose return leads
 * straight to finish.
 */
package app.permission.request;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Requests runtime permissions through the activity (via a view-less fragment that receives the
 * answer). The first onDenied callback explains permissions the user may still grant, the second
 * one permissions denied for good (settings); onResult starts the request and reports the outcome
 * once. Permissions already granted are reported at once without asking.
 */
public class PermissionRequest {
    /**
     * One RequestFragment per activity is found under this tag and reused; fragment() points it at
     * the latest request, so only that request receives the answers.
     */
    private static final String TAG = "app.permission.request";

    /**
     * Package-visible so that DeniedHandler can build its dialog on the same activity.
     */
    final FragmentActivity activity;
    private final List<String> permissions;
    /**
     * Index 0 handles permissions the user may still be asked for, and index 1 handles those
     * denied for good; further entries are never called.
     */
    private final List<DeniedCallback> deniedCallbacks = new ArrayList<>();
    private ResultCallback resultCallback;

    public PermissionRequest(FragmentActivity activity, String... permissions) {
        this.activity = activity;
        // Arrays.asList gives a fixed-size list, which is why finish copies it before removing
        // entries.
        this.permissions = Arrays.asList(permissions);
    }

    public PermissionRequest onDenied(DeniedCallback callback) {
        deniedCallbacks.add(callback);
        return this;
    }

    public void onResult(ResultCallback callback) {
        resultCallback = callback;
        // When everything is already granted, the result is reported at once with an empty denied
        // list and no dialog appears.
        if (denied().isEmpty()) {
            finish(denied());
        } else {
            // All the listed permissions are requested, not only the missing ones.
            request(permissions);
        }
    }

    private List<String> denied() {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    private void request(List<String> toRequest) {
        // The request code is fixed at 1; RequestFragment ignores it.
        fragment().requestPermissions(toRequest.toArray(new String[0]), 1);
    }

    /** The view-less fragment of this request, added to the activity on first use. */
    private RequestFragment fragment() {
        FragmentManager manager = activity.getSupportFragmentManager();
        RequestFragment fragment = (RequestFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            // commitNow attaches the fragment right away, so requestPermissions can be called on
            // it in the same step.
            manager.beginTransaction().add(fragment, TAG).commitNow();
        }
        fragment.request = this;
        return fragment;
    }

    /**
     * Decides from the real grant state rather than the result arrays. For example, if CAMERA is
     * denied and the system would still show a rationale, askAgain is [CAMERA] and callback 0 gets
     * it. If it was denied for good, askAgain is empty and callback 1 gets the whole denied list.
     * In a mix of the two, only the askable ones go to callback 0. With no matching callback, the
     * result is reported with the denied list.
     */
    private void onRequestDone() {
        List<String> denied = denied();
        if (denied.isEmpty()) {
            finish(denied);
            return;
        }
        List<String> askAgain = new ArrayList<>();
        for (String permission : denied) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) askAgain.add(permission);
        }
        if (!askAgain.isEmpty() && deniedCallbacks.size() > 0) {
            deniedCallbacks.get(0).onDenied(new DeniedHandler(this, false), askAgain);
        } else if (askAgain.isEmpty() && deniedCallbacks.size() > 1) {
            deniedCallbacks.get(1).onDenied(new DeniedHandler(this, true), denied);
        } else {
            finish(denied);
        }
    }

    /** The user accepted a DeniedHandler dialog: ask again, or send them to the app settings. */
    void onAccepted(List<String> deniedPermissions, boolean toSettings) {
        if (!toSettings) {
            request(deniedPermissions);
            return;
        }
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        // Starting the settings screen through the fragment makes the return arrive in
        // RequestFragment.onActivityResult, which reports the result without any further denied
        // callback.
        fragment().startActivityForResult(intent, 2);
    }

    private void finish(List<String> denied) {
        // Granted is every requested permission minus the denied ones; allGranted is true only
        // when none are denied.
        List<String> granted = new ArrayList<>(permissions);
        granted.removeAll(denied);
        if (resultCallback != null) resultCallback.onResult(denied.isEmpty(), granted, denied);
    }

    /** Receives the answers of the permission dialog and of the settings screen. */
    public static class RequestFragment extends Fragment {
        PermissionRequest request;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            // The code and arrays are ignored; onRequestDone checks the grants again itself.
            if (request != null) request.onRequestDone();
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // After the settings screen, the current grants are reported as the final result.
            if (request != null) request.finish(request.denied());
        }
    }

    public interface DeniedCallback {
        void onDenied(DeniedHandler handler, List<String> deniedPermissions);
    }

    public interface ResultCallback {
        void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList);
    }
}
