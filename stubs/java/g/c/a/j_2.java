// Stand-in for com.bumptech.glide.RequestBuilder, called under its shrunk name g.c.a.j_2; wraps a real one.
package g.c.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.target.ViewTarget;

import g.c.a.p.n_2;

/** An image request being set up; each setter changes this builder and returns it. */
public class j_2<T> implements g.c.a.t.a<j_2<T>>, Cloneable {

    private RequestBuilder<T> builder;

    j_2(RequestBuilder<T> builder) {
        this.builder = builder;
    }

    public j_2(c glide, k_2 requestManager, Class<T> transcodeClass, Context context) {
        this(requestManager.d(transcodeClass).builder);
    }

    @Override
    public BaseRequestOptions<?> toGlideOptions() {
        return builder;
    }

    private j_2<T> set(BaseRequestOptions<?> changed) {
        @SuppressWarnings("unchecked")
        RequestBuilder<T> b = (RequestBuilder<T>) changed;
        builder = b;
        return this;
    }

    /** load(Drawable). */
    public j_2<T> A0(Drawable drawable) {
        return set(builder.load(drawable));
    }

    /** load(Uri). */
    public j_2<T> B0(Uri uri) {
        return set(builder.load(uri));
    }

    /** load(Integer resource id). */
    public j_2<T> C0(Integer resourceId) {
        return set(builder.load(resourceId));
    }

    /** load(Object). */
    public j_2<T> D0(Object model) {
        return set(builder.load(model));
    }

    /** load(String). */
    public j_2<T> E0(String string) {
        return set(builder.load(string));
    }

    /** Loads into the memory cache only (preload). */
    public Target<T> H0() {
        return builder.preload();
    }

    /** Loads in the background at the given size (submit); get() waits for it. */
    public FutureTarget<T> J0(int width, int height) {
        return builder.submit(width, height);
    }

    /** transition(TransitionOptions). */
    public j_2<T> K0(l_2<?, ? super T> options) {
        return set(builder.transition(options));
    }

    /** addListener(RequestListener). */
    public j_2<T> n0(g.c.a.t.g_2<T> listener) {
        return set(builder.addListener(listener));
    }

    /** Loads into {@code target} (into). */
    public <Y extends Target<T>> Y v0(Y target) {
        return builder.into(target);
    }

    /** Loads into {@code view} (into). */
    public ViewTarget<ImageView, T> y0(ImageView view) {
        return builder.into(view);
    }

    /** lock(). */
    public j_2<T> P() {
        return set(builder.lock());
    }

    /** optionalCenterCrop(). */
    public j_2<T> Q() {
        return set(builder.optionalCenterCrop());
    }

    /** optionalCenterInside(). */
    public j_2<T> R() {
        return set(builder.optionalCenterInside());
    }

    /** optionalFitCenter(). */
    public j_2<T> S() {
        return set(builder.optionalFitCenter());
    }

    /** optionalTransform(Class, Transformation). */
    public <X> j_2<T> V(Class<X> resourceClass, n_2<X> transformation) {
        return set(builder.optionalTransform(resourceClass, transformation));
    }

    /** override(width, height). */
    public j_2<T> W(int width, int height) {
        return set(builder.override(width, height));
    }

    /** placeholder(resource id). */
    public j_2<T> X(int resourceId) {
        return set(builder.placeholder(resourceId));
    }

    /** priority(Priority). */
    public j_2<T> Y(g_2 priority) {
        return set(builder.priority(Priority.valueOf(priority.name())));
    }

    /** apply(options). */
    public j_2<T> c(g.c.a.t.a<?> options) {
        return set(builder.apply(options.toGlideOptions()));
    }

    /** set(Option, value). */
    public <X> j_2<T> c0(g.c.a.p.i_2<X> option, X value) {
        return set(builder.set(option.option, value));
    }

    /** signature(Key). */
    public j_2<T> d0(g.c.a.p.g_2 key) {
        return set(builder.signature(key));
    }

    /** autoClone(). */
    public j_2<T> e() {
        return set(builder.autoClone());
    }

    /** sizeMultiplier(float). */
    public j_2<T> e0(float sizeMultiplier) {
        return set(builder.sizeMultiplier(sizeMultiplier));
    }

    /** skipMemoryCache(boolean). */
    public j_2<T> f0(boolean skip) {
        return set(builder.skipMemoryCache(skip));
    }

    /** decode(Class). */
    public j_2<T> g(Class<?> resourceClass) {
        return set(builder.decode(resourceClass));
    }

    /** timeout(ms). */
    public j_2<T> g0(int timeoutMs) {
        return set(builder.timeout(timeoutMs));
    }

    /** diskCacheStrategy(DiskCacheStrategy). */
    public j_2<T> h(g.c.a.p.p.j_2 strategy) {
        return set(builder.diskCacheStrategy(strategy.strategy));
    }

    /** transform(Transformation). */
    public j_2<T> h0(n_2<Bitmap> transformation) {
        return set(builder.transform(transformation));
    }

    /** downsample(DownsampleStrategy). */
    public j_2<T> i(g.c.a.p.r.d.m_2 strategy) {
        return set(builder.downsample(strategy));
    }

    /** error(resource id). */
    public j_2<T> j(int resourceId) {
        return set(builder.error(resourceId));
    }

    /** transform(Transformation...), applied in order. */
    @SafeVarargs
    public final j_2<T> l0(n_2<Bitmap>... transformations) {
        return set(builder.transform(transformations));
    }

    /** useAnimationPool(boolean). */
    public j_2<T> m0(boolean flag) {
        return set(builder.useAnimationPool(flag));
    }

    /** A copy of this builder that can be changed on its own. */
    @SuppressWarnings("unchecked")
    @Override
    public j_2<T> clone() {
        try {
            j_2<T> copy = (j_2<T>) super.clone();
            copy.builder = builder.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
