// Stand-in for com.permissionx.guolindev.callback.ForwardToSettingsCallback (PermissionX, not served).
package com.permissionx.guolindev.callback;

import com.permissionx.guolindev.request.ForwardScope;

import java.util.List;

/** Asked to send the user to the app settings for permanently refused permissions. */
public interface ForwardToSettingsCallback {

    /** Called with the permissions the user refused for good. */
    void onForwardToSettings(ForwardScope scope, List<String> deniedList);
}
