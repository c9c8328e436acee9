/*
 * Starts the fluent permission API. with wraps an activity, and each call to permissions builds a
 * new PermissionRequest for that activity and those permission names, which does nothing until
 * onResult is called on it.
 */
package app.permission;

import androidx.fragment.app.FragmentActivity;

import app.permission.request.PermissionRequest;

/**
 * Entry point of runtime permission requests: with(activity).permissions(...) builds a request
 * that onResult then runs.
 */
public final class PermissionManager {
    private final FragmentActivity activity;

    private PermissionManager(FragmentActivity activity) {
        this.activity = activity;
    }

    public static PermissionManager with(FragmentActivity activity) {
        return new PermissionManager(activity);
    }

    public PermissionRequest permissions(String... permissions) {
        return new PermissionRequest(activity, permissions);
    }
}
