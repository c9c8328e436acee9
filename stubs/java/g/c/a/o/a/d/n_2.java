// Stand-in for com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation (glide-webp, not served),
// under its shrunk name g.c.a.o.a.d.n_2.
package g.c.a.o.a.d;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.Resource;

import java.security.MessageDigest;


/**
 * Applies a bitmap transformation to each frame of an animated WebP. No WebP decoder is
 * registered in this build, so the resource is handed back unchanged.
 */
public class n_2 implements g.c.a.p.n_2<k_2> {

    private final g.c.a.p.n_2<Bitmap> frameTransformation;

    public n_2(g.c.a.p.n_2<Bitmap> frameTransformation) {
        this.frameTransformation = frameTransformation;
    }

    @Override
    public Resource<k_2> transform(Context context, Resource<k_2> resource, int outWidth, int outHeight) {
        return resource;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        frameTransformation.updateDiskCacheKey(messageDigest);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof n_2 && frameTransformation.equals(((n_2) o).frameTransformation);
    }

    @Override
    public int hashCode() {
        return frameTransformation.hashCode();
    }
}
