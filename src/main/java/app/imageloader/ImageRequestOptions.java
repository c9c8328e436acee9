package app.imageloader;

import android.graphics.Bitmap;

import g.c.a.g_2;
import g.c.a.p.i_2;
import g.c.a.p.n_2;
import g.c.a.p.p.j_2;
import g.c.a.p.r.d.m_2;
import g.c.a.t.h_2;

/**
 * Each override calls the superclass and narrows the return type, so chained calls keep the
 * ImageRequestOptions type. The casts hold only while the superclass returns this object or a copy
 * of the same class.
 */
public final class ImageRequestOptions extends h_2 implements Cloneable{
    @Override
    public ImageRequestOptions P() {
        // Returns this instead of casting the superclass result.
        super.P();
        return this;
    }

    @Override
    public ImageRequestOptions Q() {
        return (ImageRequestOptions) super.Q();
    }

    @Override
    public ImageRequestOptions R() {
        return (ImageRequestOptions) super.R();
    }

    @Override
    public ImageRequestOptions S() {
        return (ImageRequestOptions) super.S();
    }

    @Override
    public ImageRequestOptions W(int overrideWidth, int overrideHeight) {
        return (ImageRequestOptions) super.W(overrideWidth, overrideHeight);
    }

    @Override
    public ImageRequestOptions X(int size) {
        return (ImageRequestOptions) super.X(size);
    }

    @Override
    public ImageRequestOptions Y(g_2 priority) {
        return (ImageRequestOptions) super.Y(priority);
    }

    @Override
    public <Y> ImageRequestOptions c0(i_2<Y> option, Y value) {
        return (ImageRequestOptions) super.c0(option, value);
    }

    @Override
    public ImageRequestOptions d0(g.c.a.p.g_2 key) {
        return (ImageRequestOptions) super.d0(key);
    }

    @Override
    public ImageRequestOptions e0(float sizeMultiplier) {
        return (ImageRequestOptions) super.e0(sizeMultiplier);
    }

    @Override
    public ImageRequestOptions f0(boolean skipMemoryCache) {
        return (ImageRequestOptions) super.f0(skipMemoryCache);
    }

    @Override
    public ImageRequestOptions h0(n_2<Bitmap> transformation) {
        return (ImageRequestOptions) super.h0(transformation);
    }

    /**
     * SafeVarargs is allowed here only because the method is final; removing final stops it
     * compiling.
     */
    @Override
    @Deprecated
    @SafeVarargs
    public final ImageRequestOptions l0(n_2<Bitmap>... transformations) {
        return (ImageRequestOptions) super.l0(transformations);
    }

    @Override
    public ImageRequestOptions m0(boolean isTransformationAllowed) {
        return (ImageRequestOptions) super.m0(isTransformationAllowed);
    }

    @Override
    public ImageRequestOptions c(g.c.a.t.a<?> options) {
        return (ImageRequestOptions) super.c(options);
    }

    @Override
    public ImageRequestOptions e() {
        return (ImageRequestOptions) super.e();
    }

    @Override
    public ImageRequestOptions clone() {
        // Narrowed so a cloned object can be configured further without a cast.
        return (ImageRequestOptions) super.clone();
    }

    @Override
    public ImageRequestOptions g(Class<?> decodeClass) {
        return (ImageRequestOptions) super.g(decodeClass);
    }

    @Override
    public ImageRequestOptions h(j_2 diskCacheStrategy) {
        return (ImageRequestOptions) super.h(diskCacheStrategy);
    }

    @Override
    public ImageRequestOptions i(m_2 downsampleStrategy) {
        return (ImageRequestOptions) super.i(downsampleStrategy);
    }

    @Override
    public ImageRequestOptions j(int resourceId) {
        return (ImageRequestOptions) super.j(resourceId);
    }
}
