// Stand-in for com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions, called under its shrunk name
// g.c.a.p.r.f.c.
package g.c.a.p.r.f;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;

import g.c.a.l_2;

/** Transitions for drawables. */
public final class c extends l_2<c, Drawable> {

    /** A cross-fade from the placeholder to the loaded image (withCrossFade). */
    public static c k() {
        return new c().transition(new DrawableCrossFadeFactory.Builder().build());
    }
}
