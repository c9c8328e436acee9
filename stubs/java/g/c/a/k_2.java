// Stand-in for com.bumptech.glide.RequestManager, called under its shrunk name g.c.a.k_2; wraps a real one.
package g.c.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;

/** Starts image requests; every builder it makes comes from {@link #d(Class)}. */
public class k_2 {

    protected final c a;
    protected final Context b;
    private final RequestManager manager;

    k_2(RequestManager manager, c glide, Context context) {
        this.manager = manager;
        this.a = glide;
        this.b = context;
    }

    public k_2(c glide, g.c.a.q.h_2 lifecycle, g.c.a.q.l_2 treeNode, Context context) {
        this(new RequestManager(glide.glide, lifecycle, treeNode, context), glide, context);
    }

    /** A builder that produces {@code resourceClass} (as). */
    public <R> j_2<R> d(Class<R> resourceClass) {
        return new j_2<>(manager.as(resourceClass));
    }

    /** A builder that decodes a Bitmap (asBitmap). */
    public j_2<Bitmap> f() {
        return d(Bitmap.class).g(Bitmap.class);
    }

    /** A builder that produces a Drawable (asDrawable). */
    public j_2<Drawable> k() {
        return d(Drawable.class);
    }

    /** A builder that decodes an animated GIF (asGif). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public j_2<g.c.a.p.r.h.c> l() {
        return (j_2) d(GifDrawable.class).g(GifDrawable.class);
    }

    /** Loads {@code drawable}. */
    public j_2<Drawable> q(Drawable drawable) {
        return k().A0(drawable);
    }

    /** Loads {@code uri}. */
    public j_2<Drawable> r(Uri uri) {
        return k().B0(uri);
    }

    /** Loads resource {@code resourceId}. */
    public j_2<Drawable> s(Integer resourceId) {
        return k().C0(resourceId);
    }

    /** Loads the URL, path or URI in {@code string}. */
    public j_2<Drawable> t(String string) {
        return k().E0(string);
    }

    /** Sets the default options of later requests (setRequestOptions). */
    public void y(g.c.a.t.h_2 options) {
        manager.setDefaultRequestOptions(options);
    }
}
