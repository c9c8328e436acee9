// Stand-in for com.bumptech.glide.load.resource.bitmap.RoundedCorners (final), called under its shrunk name
// g.c.a.p.r.d.z; hands on to a real RoundedCorners.
package g.c.a.p.r.d;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import java.security.MessageDigest;

import g.c.a.p.n_2;

/** Rounds the corners with the given radius in pixels. */
public class z implements n_2<Bitmap> {

    private final RoundedCorners corners;

    public z(int roundingRadius) {
        corners = new RoundedCorners(roundingRadius);
    }

    @Override
    public Resource<Bitmap> transform(Context context, Resource<Bitmap> resource, int outWidth, int outHeight) {
        return corners.transform(context, resource, outWidth, outHeight);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        corners.updateDiskCacheKey(messageDigest);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof z && corners.equals(((z) o).corners);
    }

    @Override
    public int hashCode() {
        return corners.hashCode();
    }
}
