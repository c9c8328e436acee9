// Stand-in for PermissionX's ForwardScope (not served), under its shrunk name g.n.a.k.n_2.
package g.n.a.k;

import java.util.List;

/** Lets a forward callback send the user to the app settings. */
public class n_2 {

    private final p_2 request;

    n_2(p_2 request) {
        this.request = request;
    }

    /**
     * Shows {@code message}; the positive button opens the app's settings and re-checks on
     * return, dismissing ends the request (showForwardToSettingsDialog).
     */
    public void a(List<String> permissions, String message, String positiveText) {
        request.showDialog(message, positiveText, null, request::openSettings);
    }

    /** The same as {@link #a(List, String, String)} (the Kotlin callers' name). */
    public void c(List<String> permissions, String message, String positiveText) {
        a(permissions, message, positiveText);
    }
}
