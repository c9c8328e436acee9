/*
 * Adapts Glide to the EasyPhotos ImageEngine interface through one shared instance; each method
 * starts a Glide request bound to the given context.
 */
package app.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.huantansheng.easyphotos.engine.ImageEngine;

public class GlideImageLoader implements ImageEngine {

    private static GlideImageLoader instance;

    /**
     * The lock is taken only while instance is null; the second check stops a waiting thread from
     * creating another.
     */
    public static GlideImageLoader getInstance(){
        if (null == instance){
            synchronized (GlideImageLoader.class){
                if (null == instance){
                    instance = new GlideImageLoader();
                }
            }
        }
        return instance;
    }


    @Override
    public void loadGif(Context context, Uri path, ImageView targetView) {
        // loadGif and loadPhoto add the same transition through transition(); loadGifAsBitmap and getCacheBitmap do not.
        Glide.with(context).asGif().load(path).transition(DrawableTransitionOptions.withCrossFade()).into(targetView);
    }

    @Override
    public void loadPhoto(Context context, Uri path, ImageView targetView) {
        Glide.with(context).load(path).transition(DrawableTransitionOptions.withCrossFade()).into(targetView);
    }

    @Override
    public void loadGifAsBitmap(Context context, Uri path, ImageView targetView) {
        // asBitmap decodes a GIF as a still bitmap, so no animation plays.
        Glide.with(context).asBitmap().load(path).into(targetView);
    }

    @Override
    public Bitmap getCacheBitmap(Context context, Uri path, int sizew, int sizeh) throws Exception {
        // get() blocks until the bitmap is decoded at sizew by sizeh; failures surface as the
        // thrown exception, and Glide rejects this call on the main thread.
        return Glide.with(context).asBitmap().load(path).submit(sizew, sizeh).get();
    }
}
