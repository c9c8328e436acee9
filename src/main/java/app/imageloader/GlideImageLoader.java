package app.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

public class GlideImageLoader implements g.k.a.l.a {

    private static GlideImageLoader instance;

    /**
     * Created on the first call; later calls return the same loader.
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
    public void b(Context context, Uri path, ImageView targetView) {
        // b and c add the same transition through transition(); d and a do not.
        Glide.with(context).asGif().load(path).transition(DrawableTransitionOptions.withCrossFade()).into(targetView);
    }

    @Override
    public void c(Context context, Uri path, ImageView targetView) {
        Glide.with(context).load(path).transition(DrawableTransitionOptions.withCrossFade()).into(targetView);
    }

    @Override
    public void d(Context context, Uri path, ImageView targetView) {
        Glide.with(context).asBitmap().load(path).into(targetView);
    }

    @Override
    public Bitmap a(Context context, Uri path, int sizew, int sizeh) throws Exception {
        // Returns the Bitmap directly, so this call waits for the load result.
        return Glide.with(context).asBitmap().load(path).submit(sizew, sizeh).get();
    }
}
