package app.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import g.c.a.k_2;
import g.c.a.q.h_2;
import g.c.a.q.l_2;

public class ImageRequestManager extends k_2 {
    public ImageRequestManager(g.c.a.c glide, h_2 treeNode, l_2 requestTracker, Context context) {
        super(glide, treeNode, requestTracker, context);
    }

    @Override
    public void y(g.c.a.t.h_2 toSet) {
        // Options of any other class are copied into a new ImageRequestOptions, so super.y always
        // receives this subclass.
        if (!(toSet instanceof ImageRequestOptions)){
            toSet = new ImageRequestOptions().c(toSet);
        }

        super.y(toSet);
    }

    @Override
    public <ResourceType> ImageRequestBuilder<ResourceType> d(Class<ResourceType> resourceClass) {
        // Every builder made here is an ImageRequestBuilder; the casts in the overrides below
        // expect super to return builders made by this method.
        return new ImageRequestBuilder<ResourceType>(a, this, resourceClass, b);
    }

    @Override
    public ImageRequestBuilder<Bitmap> f() {
        return (ImageRequestBuilder<Bitmap>) super.f();
    }

    @Override
    public ImageRequestBuilder<Drawable> k() {
        return (ImageRequestBuilder<Drawable>) super.k();
    }

    @Override
    public ImageRequestBuilder<g.c.a.p.r.h.c> l() {
        return (ImageRequestBuilder<g.c.a.p.r.h.c>) super.l();
    }

    @Override
    public ImageRequestBuilder<Drawable> q(Drawable drawable) {
        return (ImageRequestBuilder<Drawable>) super.q(drawable);
    }

    @Override
    public ImageRequestBuilder<Drawable> r(Uri uri) {
        return (ImageRequestBuilder<Drawable>) super.r(uri);
    }


    @Override
    public ImageRequestBuilder<Drawable> s(Integer resourceId) {
        return (ImageRequestBuilder<Drawable>) super.s(resourceId);
    }

    @Override
    public ImageRequestBuilder<Drawable> t(String string) {
        return (ImageRequestBuilder<Drawable>) super.t(string);
    }
}
