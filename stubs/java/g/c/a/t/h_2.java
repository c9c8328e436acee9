// Stand-in for com.bumptech.glide.request.RequestOptions, called under its shrunk name g.c.a.t.h_2; a subclass of it.
package g.c.a.t;

import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

import g.c.a.p.n_2;

/** RequestOptions with its shrunk member names; each returns these options. */
public class h_2 extends RequestOptions implements a<h_2> {

    /** Options that apply {@code transformation} (bitmapTransform). */
    public static h_2 n0(n_2<Bitmap> transformation) {
        return new h_2().h0(transformation);
    }

    @Override
    public BaseRequestOptions<?> toGlideOptions() {
        return this;
    }

    public h_2 P() {
        return (h_2) lock();
    }

    public h_2 Q() {
        return (h_2) optionalCenterCrop();
    }

    public h_2 R() {
        return (h_2) optionalCenterInside();
    }

    public h_2 S() {
        return (h_2) optionalFitCenter();
    }

    public h_2 W(int width, int height) {
        return (h_2) override(width, height);
    }

    public h_2 X(int resourceId) {
        return (h_2) placeholder(resourceId);
    }

    public h_2 Y(g.c.a.g_2 priority) {
        return (h_2) priority(Priority.valueOf(priority.name()));
    }

    public h_2 c(a<?> options) {
        return (h_2) apply(options.toGlideOptions());
    }

    public <X> h_2 c0(g.c.a.p.i_2<X> option, X value) {
        return (h_2) set(option.option, value);
    }

    public h_2 d0(g.c.a.p.g_2 key) {
        return (h_2) signature(key);
    }

    public h_2 e() {
        return (h_2) autoClone();
    }

    public h_2 e0(float sizeMultiplier) {
        return (h_2) sizeMultiplier(sizeMultiplier);
    }

    public h_2 f0(boolean skip) {
        return (h_2) skipMemoryCache(skip);
    }

    public h_2 g(Class<?> resourceClass) {
        return (h_2) decode(resourceClass);
    }

    public h_2 h(g.c.a.p.p.j_2 strategy) {
        return (h_2) diskCacheStrategy(strategy.strategy);
    }

    public h_2 h0(n_2<Bitmap> transformation) {
        return (h_2) transform(transformation);
    }

    public h_2 i(g.c.a.p.r.d.m_2 strategy) {
        return (h_2) downsample(strategy);
    }

    public h_2 j(int resourceId) {
        return (h_2) error(resourceId);
    }

    /** transform(Transformation...), applied in order. */
    @SuppressWarnings("unchecked")
    public h_2 l0(n_2<Bitmap>... transformations) {
        return (h_2) transform(transformations);
    }

    public h_2 m0(boolean flag) {
        return (h_2) useAnimationPool(flag);
    }
}
