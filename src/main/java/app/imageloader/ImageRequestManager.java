/*
 * Glide RequestManager subclass whose builders and default options use this package's types. as
 * creates an ImageRequestBuilder for any resource class, and the asBitmap, asDrawable, asGif and
 * load overrides cast the superclass result to that type, relying on the superclass creating its
 * builders through as. setRequestOptions converts incoming options before storing them.
 */
package app.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

public class ImageRequestManager extends RequestManager {
    public ImageRequestManager(Glide glide, Lifecycle treeNode, RequestManagerTreeNode requestTracker, Context context) {
        super(glide, treeNode, requestTracker, context);
    }

    @Override
    public void setRequestOptions(RequestOptions toSet) {
        // Options of any other class are copied into a new ImageRequestOptions, so super.setRequestOptions always
        // receives this subclass.
        if (!(toSet instanceof ImageRequestOptions)){
            // apply copies what is set in the given options onto a new object; for example, a
            // plain RequestOptions with skipMemoryCache(true) arrives as an ImageRequestOptions
            // with the same flag.
            toSet = new ImageRequestOptions().apply(toSet);
        }

        super.setRequestOptions(toSet);
    }

    @Override
    public <ResourceType> ImageRequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
        // glide and context are fields of RequestManager; passing this ties the new builder's
        // requests to this manager.
        return new ImageRequestBuilder<ResourceType>(glide, this, resourceClass, context);
    }

    @Override
    public ImageRequestBuilder<Bitmap> asBitmap() {
        return (ImageRequestBuilder<Bitmap>) super.asBitmap();
    }

    @Override
    public ImageRequestBuilder<Drawable> asDrawable() {
        return (ImageRequestBuilder<Drawable>) super.asDrawable();
    }

    @Override
    public ImageRequestBuilder<GifDrawable> asGif() {
        return (ImageRequestBuilder<GifDrawable>) super.asGif();
    }

    /**
     * Each load returns a Drawable builder because the superclass loads through asDrawable.
     */
    @Override
    public ImageRequestBuilder<Drawable> load(Drawable drawable) {
        return (ImageRequestBuilder<Drawable>) super.load(drawable);
    }

    @Override
    public ImageRequestBuilder<Drawable> load(Uri uri) {
        return (ImageRequestBuilder<Drawable>) super.load(uri);
    }


    @Override
    public ImageRequestBuilder<Drawable> load(Integer resourceId) {
        return (ImageRequestBuilder<Drawable>) super.load(resourceId);
    }

    @Override
    public ImageRequestBuilder<Drawable> load(String string) {
        return (ImageRequestBuilder<Drawable>) super.load(string);
    }
}
