package app.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import g.c.a.j_2;
import g.c.a.k_2;
import g.c.a.l_2;
import g.c.a.p.i_2;
import g.c.a.p.n_2;
import g.c.a.p.r.d.m_2;
import g.c.a.t.g_2;

/**
 * Narrows every chained setter to ImageRequestBuilder, so a chain keeps this type. The overrides
 * that cast rely on the superclass returning this builder or a copy of its class.
 */
public class ImageRequestBuilder<TranscodeType> extends j_2<TranscodeType> implements Cloneable{
    /**
     * Arguments go straight to the superclass; ImageRequestManager.d calls this constructor with
     * the manager's own fields.
     */
    public ImageRequestBuilder(g.c.a.c glide, k_2 requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> n0(g_2<TranscodeType> transitionOptions) {
        // n0, K0, B0, D0 and E0 call super and then return this, so their result does not depend
        // on what super returns.
        super.n0(transitionOptions);
        return this;
    }

    @Override
    public ImageRequestBuilder<TranscodeType> K0(l_2<?, ? super TranscodeType> transitionOptions) {
        super.K0(transitionOptions);
        return this;
    }

    @Override
    public ImageRequestBuilder<TranscodeType> Q() {
        return (ImageRequestBuilder<TranscodeType>) super.Q();
    }

    @Override
    public ImageRequestBuilder<TranscodeType> R() {
        return (ImageRequestBuilder<TranscodeType>) super.R();
    }

    @Override
    public ImageRequestBuilder<TranscodeType> S() {
        return (ImageRequestBuilder<TranscodeType>)super.S();
    }

    @Override
    public <Y> ImageRequestBuilder<TranscodeType> V(Class<Y> resourceClass, n_2<Y> transformation) {
        return (ImageRequestBuilder<TranscodeType>) super.V(resourceClass, transformation);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> W(int overrideWidth, int overrideHeight) {
        return (ImageRequestBuilder<TranscodeType>) super.W(overrideWidth, overrideHeight);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> X(int size) {
        return (ImageRequestBuilder<TranscodeType>) super.X(size);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> Y(g.c.a.g_2 priority) {
        return (ImageRequestBuilder<TranscodeType>)super.Y(priority);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> B0(Uri resourceUri) {
        super.B0(resourceUri);
        return this;
    }

    @Override
    public ImageRequestBuilder<TranscodeType> C0(Integer resourceId) {
        return (ImageRequestBuilder<TranscodeType>)super.C0(resourceId);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> A0(Drawable drawable) {
        return (ImageRequestBuilder<TranscodeType>)super.A0(drawable);
    }

    /**
     * Takes any model type; String and Uri inputs have their own overrides in E0 and B0.
     */
    @Override
    public ImageRequestBuilder<TranscodeType> D0(Object model) {
        super.D0(model);
        return this;
    }

    @Override
    public ImageRequestBuilder<TranscodeType> E0(String string) {
        super.E0(string);
        return this;
    }

    @Override
    public <Y> ImageRequestBuilder<TranscodeType> c0(i_2<Y> option, Y value) {
        return (ImageRequestBuilder<TranscodeType>)super.c0(option, value);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> d0(g.c.a.p.g_2 key) {
        return (ImageRequestBuilder<TranscodeType>) super.d0(key);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> c(g.c.a.t.a<?> options) {
        return (ImageRequestBuilder<TranscodeType>)super.c(options);
    }
    @Override
    public ImageRequestBuilder<TranscodeType> e0(float sizeMultiplier) {
        return (ImageRequestBuilder<TranscodeType>)super.e0(sizeMultiplier);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> clone() {
        // clone is narrowed the same way, so a copy can be changed without casting.
        return (ImageRequestBuilder<TranscodeType>) super.clone();
    }

    @Override
    public ImageRequestBuilder<TranscodeType> g(Class<?> decodeClass) {
        return (ImageRequestBuilder<TranscodeType>)super.g(decodeClass);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> h(g.c.a.p.p.j_2 diskCacheStrategy) {
        return (ImageRequestBuilder<TranscodeType>)super.h(diskCacheStrategy);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> i(m_2 downsampleStrategy) {
        return (ImageRequestBuilder<TranscodeType>)super.i(downsampleStrategy);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> j(int resourceId) {
        return (ImageRequestBuilder<TranscodeType>)super.j(resourceId);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> f0(boolean skipMemoryCache) {
        return (ImageRequestBuilder<TranscodeType>)super.f0(skipMemoryCache);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> g0(int resourceId) {
        return (ImageRequestBuilder<TranscodeType>)super.g0(resourceId);
    }
    @Override
    public ImageRequestBuilder<TranscodeType> h0(n_2<Bitmap> transformation) {
        return (ImageRequestBuilder<TranscodeType>)super.h0(transformation);
    }


    @Override
    public ImageRequestBuilder<TranscodeType> m0(boolean isTransformationAllowed) {
        return (ImageRequestBuilder<TranscodeType>)super.m0(isTransformationAllowed);
    }
}
