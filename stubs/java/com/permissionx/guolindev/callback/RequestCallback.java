// Stand-in for com.permissionx.guolindev.callback.RequestCallback (PermissionX, not served).
package com.permissionx.guolindev.callback;

import java.util.List;

/** Receives the outcome of a permission request. */
public interface RequestCallback {

    /** Called once with whether all were granted, and the granted and refused ones. */
    void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList);
}
