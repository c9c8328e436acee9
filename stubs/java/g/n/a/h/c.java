// Stand-in for PermissionX's ForwardToSettingsCallback (not served), under its shrunk name g.n.a.h.c.
package g.n.a.h;

import java.util.List;

import g.n.a.k.n_2;

/** Asked to send the user to the app settings for permanently refused permissions. */
public interface c {

    /** Called with the permissions the user refused for good. */
    void a(n_2 scope, List<String> deniedList);
}
