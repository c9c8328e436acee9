// Stand-in for com.permissionx.guolindev.callback.ExplainReasonCallback (PermissionX, not served).
package com.permissionx.guolindev.callback;

import com.permissionx.guolindev.request.ExplainScope;

import java.util.List;

/** Asked to explain why the refused permissions are needed. */
public interface ExplainReasonCallback {

    /** Called with the permissions the user refused but may still be asked for. */
    void onExplainReason(ExplainScope scope, List<String> deniedList);
}
