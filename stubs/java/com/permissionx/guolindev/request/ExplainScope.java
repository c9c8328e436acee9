// Stand-in for com.permissionx.guolindev.request.ExplainScope (PermissionX, not served).
package com.permissionx.guolindev.request;

import java.util.List;

/** Lets an explain callback show its reason and ask again. */
public class ExplainScope {

    private final PermissionBuilder request;

    ExplainScope(PermissionBuilder request) {
        this.request = request;
    }

    /**
     * Shows {@code message}; the positive button asks for {@code permissions} again, the
     * negative one ends the request with them refused (showRequestReasonDialog).
     */
    public void showRequestReasonDialog(List<String> permissions, String message, String positiveText, String negativeText) {
        request.showDialog(message, positiveText, negativeText, () -> request.ask(permissions));
    }
}
