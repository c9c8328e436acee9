// Stand-in for PermissionX's ExplainScope (not served), under its shrunk name g.n.a.k.m_2.
package g.n.a.k;

import java.util.List;

/** Lets an explain callback show its reason and ask again. */
public class m_2 {

    private final p_2 request;

    m_2(p_2 request) {
        this.request = request;
    }

    /**
     * Shows {@code message}; the positive button asks for {@code permissions} again, the
     * negative one ends the request with them refused (showRequestReasonDialog).
     */
    public void a(List<String> permissions, String message, String positiveText, String negativeText) {
        request.showDialog(message, positiveText, negativeText, () -> request.ask(permissions));
    }
}
