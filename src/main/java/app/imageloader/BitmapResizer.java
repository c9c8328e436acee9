/*
 * Base class for Glide bitmap transformations. transform checks the requested size, swaps Glide's
 * original-size marker for the bitmap's own dimensions, and passes the application context, the
 * shared BitmapPool, the source and the resolved size to resizeBitmap, whose result comes back
 * either in the incoming resource or in a new pool-backed one.
 */
package app.imageloader;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.util.Util;

/**
 * Subclasses only supply resizeBitmap; transform is final, so the size check and resource wrapping stay
 * the same for all of them.
 */
public abstract class BitmapResizer implements Transformation<Bitmap> {
    @Override
    public final Resource<Bitmap> transform(Context context, Resource<Bitmap> resource, int outWidth, int outHeight) {
        if (!Util.isValidDimensions(outWidth, outHeight)) {
            throw new IllegalArgumentException("Cannot apply transformation on width: " + outWidth
                    + " or height: " + outHeight
                    + " less than or equal to zero and not Target.SIZE_ORIGINAL");
        }

        BitmapPool pool = Glide.get(context).getBitmapPool();
        Bitmap toTransform = resource.get();

        // Integer.MIN_VALUE 表示使用原图尺寸
        int targetWidth = outWidth == Integer.MIN_VALUE ? toTransform.getWidth() : outWidth;
        int targetHeight = outHeight == Integer.MIN_VALUE ? toTransform.getHeight() : outHeight;

        Bitmap resized = resizeBitmap(context.getApplicationContext(), pool, toTransform, targetWidth, targetHeight);

        final Resource<Bitmap> result;
        // A result equal to the source keeps the incoming resource; a new bitmap is wrapped with
        // the pool, and a null from resizeBitmap makes obtain return null.
        if (toTransform.equals(resized)) {
            result = resource;
        } else {
            result = BitmapResource.obtain(resized, pool);
        }

        return result;
    }

    /**
     * 将源图的密度复制到目标图
     */
    public void copyDensity(Bitmap source, Bitmap dest) {
        dest.setDensity(source.getDensity());
    }

    public abstract Bitmap resizeBitmap(Context context, BitmapPool pool, Bitmap srcBitmap, int outWidth, int outHeight);
}
