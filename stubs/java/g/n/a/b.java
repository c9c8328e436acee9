// Stand-in for PermissionX's PermissionX entry (com.permissionx.guolindev, not served), under its shrunk name g.n.a.b.
package g.n.a;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.Arrays;

import g.n.a.k.p_2;

/** Runtime permission requests. */
public final class b {

    private b() {
    }

    /** Starts a request from {@code fragment}'s activity (init). */
    public static Mediator a(Fragment fragment) {
        return new Mediator(fragment.requireActivity());
    }

    /** Starts a request from {@code activity} (init). */
    public static Mediator b(FragmentActivity activity) {
        return new Mediator(activity);
    }

    /** Names the permissions of a request (PermissionMediator). */
    public static final class Mediator {
        private final FragmentActivity activity;

        Mediator(FragmentActivity activity) {
            this.activity = activity;
        }

        /** The permissions to request (permissions). */
        public p_2 b(String... permissions) {
            return new p_2(activity, Arrays.asList(permissions));
        }
    }
}
