// Stand-in for com.bumptech.glide.util.Util, called under its shrunk name g.c.a.v.k_2; hands on to it.
package g.c.a.v;

import com.bumptech.glide.util.Util;

/** Glide helpers. */
public final class k_2 {

    private k_2() {
    }

    /** Whether both sizes are positive or Target.SIZE_ORIGINAL (isValidDimensions). */
    public static boolean t(int width, int height) {
        return Util.isValidDimensions(width, height);
    }
}
