// Stand-in for com.permissionx.guolindev.request.ForwardScope (PermissionX, not served).
package com.permissionx.guolindev.request;

import java.util.List;

/** Lets a forward callback send the user to the app settings. */
public class ForwardScope {

    private final PermissionBuilder request;

    ForwardScope(PermissionBuilder request) {
        this.request = request;
    }

    /**
     * Shows {@code message}; the positive button opens the app's settings and re-checks on
     * return, dismissing ends the request (showForwardToSettingsDialog).
     */
    public void showForwardToSettingsDialog(List<String> permissions, String message, String positiveText) {
        request.showDialog(message, positiveText, null, request::openSettings);
    }
}
