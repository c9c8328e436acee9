// Stand-in for androidx.core.content.ContextCompat, called under its shrunk name e.h.f.a; hands on to it.
package e.h.f;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/** Resource look-ups. */
public final class a {

    private a() {
    }

    /** Returns the colour {@code id}. */
    public static int b(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }

    /** Returns the drawable {@code id}. */
    public static Drawable d(Context context, int id) {
        return ContextCompat.getDrawable(context, id);
    }
}
