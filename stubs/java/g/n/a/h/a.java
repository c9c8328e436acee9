// Stand-in for PermissionX's ExplainReasonCallback (not served), under its shrunk name g.n.a.h.a.
package g.n.a.h;

import java.util.List;

import g.n.a.k.m_2;

/** Asked to explain why the refused permissions are needed. */
public interface a {

    /** Called with the permissions the user refused but may still be asked for. */
    void a(m_2 scope, List<String> deniedList);
}
