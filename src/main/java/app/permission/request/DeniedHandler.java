/*
 * Links a PermissionRequest to one recovery mode: false asks again with the system dialog, true
 * opens the app settings. PermissionRequest creates it for its first or second denied callback.
 */
package app.permission.request;

import java.util.List;

import app.dialog.TipDialog;

/**
 * Handed to a PermissionRequest.DeniedCallback to explain the denied permissions. Accepting its
 * dialog asks for them again, or opens the app settings for permissions denied for good.
 */
public class DeniedHandler {
    private final PermissionRequest request;
    private final boolean toSettings;

    DeniedHandler(PermissionRequest request, boolean toSettings) {
        this.request = request;
        this.toSettings = toSettings;
    }

    /**
     * Shows message with one button labelled positiveText; the dialog cannot be cancelled.
     */
    public void show(List<String> permissions, String message, String positiveText) {
        // The single button is set through the negative text and listener; accepting calls
        // onAccepted with this list and the mode fixed at construction.
        TipDialog.create(request.activity).setContent(message).setNegativeText(positiveText)
                .setNegativeListener(() -> request.onAccepted(permissions, toSettings));
    }
}
