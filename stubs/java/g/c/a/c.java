// Stand-in for com.bumptech.glide.Glide, called under its shrunk name g.c.a.c; hands on to real Glide 4.11.
package g.c.a;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

/** Entry points of the image loader. */
public class c {

    final Glide glide;

    c(Glide glide) {
        this.glide = glide;
    }

    /** Returns the loader for {@code context} (Glide.get). */
    public static c c(Context context) {
        return new c(Glide.get(context));
    }

    /** Returns a request manager bound to {@code context} (Glide.with). */
    public static k_2 t(Context context) {
        return new k_2(Glide.with(context), c(context), context);
    }

    /** Returns a request manager bound to {@code fragment}'s lifecycle (Glide.with). */
    public static k_2 u(Fragment fragment) {
        return new k_2(Glide.with(fragment), c(fragment.requireContext()), fragment.requireContext());
    }

    /** The bitmap pool (getBitmapPool). */
    public g.c.a.p.p.a0.e_2 f() {
        return new g.c.a.p.p.a0.e_2(glide.getBitmapPool());
    }
}
