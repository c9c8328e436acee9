// Stand-in for PermissionX's RequestCallback (not served), under its shrunk name g.n.a.h.d_2.
package g.n.a.h;

import java.util.List;

/** Receives the outcome of a permission request. */
public interface d_2 {

    /** Called once with whether all were granted, and the granted and refused ones. */
    void a(boolean allGranted, List<String> grantedList, List<String> deniedList);
}
