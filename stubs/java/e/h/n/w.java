// Stand-in for androidx.core.view.ViewCompat, called under its shrunk name e.h.n.w; hands on to it.
package e.h.n;

import androidx.core.view.ViewCompat;

/** View helpers. */
public final class w {

    private w() {
    }

    /** Returns a view id not used by aapt. */
    public static int j() {
        return ViewCompat.generateViewId();
    }
}
