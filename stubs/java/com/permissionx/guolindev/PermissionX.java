// Stand-in for com.permissionx.guolindev.PermissionX (PermissionX, not served).
package com.permissionx.guolindev;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/** Runtime permission requests. */
public final class PermissionX {

    private PermissionX() {
    }

    /** Starts a request from {@code fragment}'s activity (init). */
    public static PermissionMediator init(Fragment fragment) {
        return new PermissionMediator(fragment.requireActivity());
    }

    /** Starts a request from {@code activity} (init). */
    public static PermissionMediator init(FragmentActivity activity) {
        return new PermissionMediator(activity);
    }
}
