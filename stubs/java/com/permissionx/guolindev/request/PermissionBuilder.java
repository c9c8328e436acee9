// Stand-in for com.permissionx.guolindev.request.PermissionBuilder (PermissionX, not served). It asks through a
// headless fragment's requestPermissions and reads onRequestPermissionsResult, as the library does.
package com.permissionx.guolindev.request;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.permissionx.guolindev.callback.ExplainReasonCallback;
import com.permissionx.guolindev.callback.ForwardToSettingsCallback;
import com.permissionx.guolindev.callback.RequestCallback;

import java.util.ArrayList;
import java.util.List;

/** One permission request: what to ask, how to explain a refusal, where to report. */
public class PermissionBuilder {

    private static final String TAG = "PermissionHost";
    private static final int REQUEST_CODE = 0x5051;

    private final FragmentActivity activity;
    private final List<String> permissions;
    private ExplainReasonCallback explainCallback;
    private ForwardToSettingsCallback forwardCallback;
    private RequestCallback requestCallback;
    private boolean explained;
    private boolean forwarded;

    public PermissionBuilder(FragmentActivity activity, List<String> permissions) {
        this.activity = activity;
        this.permissions = permissions;
    }

    /** Sets the callback that explains refused permissions (onExplainRequestReason). */
    public PermissionBuilder onExplainRequestReason(ExplainReasonCallback callback) {
        explainCallback = callback;
        return this;
    }

    /** Sets the callback for permanently refused permissions (onForwardToSettings). */
    public PermissionBuilder onForwardToSettings(ForwardToSettingsCallback callback) {
        forwardCallback = callback;
        return this;
    }

    /** Asks for the permissions and reports to {@code callback} (request). */
    public void request(RequestCallback callback) {
        requestCallback = callback;
        ask(permissions);
    }

    void ask(List<String> toAsk) {
        List<String> missing = new ArrayList<>();
        for (String permission : toAsk) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            finish();
            return;
        }
        // Every permission goes through requestPermissions here. PermissionX handles special
        // permissions, such as SYSTEM_ALERT_WINDOW and MANAGE_EXTERNAL_STORAGE, through their own
        // settings screens.
        host().requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
    }

    private Host host() {
        FragmentManager manager = activity.getSupportFragmentManager();
        Host host = (Host) manager.findFragmentByTag(TAG);
        if (host == null) {
            host = new Host();
            manager.beginTransaction().add(host, TAG).commitNowAllowingStateLoss();
        }
        host.request = this;
        return host;
    }

    void onResult(Host host) {
        List<String> rationale = new ArrayList<>();
        List<String> permanent = new ArrayList<>();
        for (String permission : denied()) {
            if (host.shouldShowRequestPermissionRationale(permission)) {
                rationale.add(permission);
            } else {
                permanent.add(permission);
            }
        }
        if (!rationale.isEmpty() && explainCallback != null && !explained) {
            explained = true;
            explainCallback.onExplainReason(new ExplainScope(this), rationale);
        } else if (!permanent.isEmpty() && forwardCallback != null && !forwarded) {
            forwarded = true;
            forwardCallback.onForwardToSettings(new ForwardScope(this), permanent);
        } else {
            finish();
        }
    }

    void showDialog(String message, String positiveText, String negativeText, Runnable onPositive) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(positiveText, (dialog, which) -> onPositive.run());
        builder.setNegativeButton(negativeText != null ? negativeText : activity.getString(android.R.string.cancel),
                (dialog, which) -> finish());
        builder.show();
    }

    void openSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        host().startActivityForResult(intent, REQUEST_CODE);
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

    private void finish() {
        List<String> denied = denied();
        List<String> granted = new ArrayList<>(permissions);
        granted.removeAll(denied);
        if (requestCallback != null) {
            requestCallback.onResult(denied.isEmpty(), granted, denied);
        }
    }

    /** The headless fragment that asks the system and hears its answer. */
    public static class Host extends Fragment {
        PermissionBuilder request;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode == REQUEST_CODE && request != null) {
                request.onResult(this);
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode == REQUEST_CODE && request != null) {
                request.finish();
            }
        }
    }
}
