package app.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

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
        // b and c add the same transition through K0; d and a do not.
        g.c.a.c.t(context).l().B0(path).K0(g.c.a.p.r.f.c.k()).y0(targetView);
    }

    @Override
    public void c(Context context, Uri path, ImageView targetView) {
        g.c.a.c.t(context).r(path).K0(g.c.a.p.r.f.c.k()).y0(targetView);
    }

    @Override
    public void d(Context context, Uri path, ImageView targetView) {
        g.c.a.c.t(context).f().B0(path).y0(targetView);
    }

    @Override
    public Bitmap a(Context context, Uri path, int sizew, int sizeh) throws Exception {
        // Returns the Bitmap directly, so this call waits for the load result.
        return g.c.a.c.t(context).f().B0(path).J0(sizew, sizeh).get();
    }
}
