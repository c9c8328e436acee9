package app.imageloader;

import android.content.Context;
import android.graphics.Bitmap;

import g.c.a.p.n_2;
import g.c.a.p.p.v;
import g.c.a.v.k_2;

/**
 * Subclasses only supply resizeBitmap; b is final, so the size check and resource wrapping stay
 * the same for all of them.
 */
public abstract class BitmapResizer implements n_2<Bitmap> {
    @Override
    public final v<Bitmap> b(Context context, v<Bitmap> resource, int outWidth, int outHeight) {
        // Invalid sizes throw before the pool is looked up or the bitmap is read.
        if (!k_2.t(outWidth, outHeight)) {
            throw new IllegalArgumentException("Cannot apply transformation on width: " + outWidth
                    + " or height: " + outHeight
                    + " less than or equal to zero and not Target.SIZE_ORIGINAL");
        }

        g.c.a.p.p.a0.e_2 pool = g.c.a.c.c(context).f();
        Bitmap toTransform = resource.get();

        // Integer.MIN_VALUE 表示使用原图尺寸
        int targetWidth = outWidth == Integer.MIN_VALUE ? toTransform.getWidth() : outWidth;
        // For example, outWidth Integer.MIN_VALUE on a 640×480 bitmap gives targetWidth 640.
        int targetHeight = outHeight == Integer.MIN_VALUE ? toTransform.getHeight() : outHeight;

        Bitmap resized = resizeBitmap(context.getApplicationContext(), pool, toTransform, targetWidth, targetHeight);

        final v<Bitmap> result;
        // When resizeBitmap returns the source bitmap, the original resource is returned instead
        // of being wrapped again.
        if (toTransform.equals(resized)) {
            result = resource;
        } else {
            result = g.c.a.p.r.d.e_2.d(resized, pool);
        }

        return result;
    }

    /**
     * 将源图的密度复制到目标图
     */
    public void copyDensity(Bitmap source, Bitmap dest) {
        dest.setDensity(source.getDensity());
    }

    /**
     * May return srcBitmap itself to mean no change.
     */
    public abstract Bitmap resizeBitmap(Context context, g.c.a.p.p.a0.e_2 pool, Bitmap srcBitmap, int outWidth, int outHeight);
}
