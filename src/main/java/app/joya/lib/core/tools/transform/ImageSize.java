/*
 * Scales every bitmap to a fixed width and height given at construction, ignoring the target size
 * the image loader passes in. Instances with equal sizes are equal and give the same disk cache
 * key, so cached results can be shared between them.
 */
package app.joya.lib.core.tools.transform;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import app.imageloader.BitmapResizer;

/**
 * Bitmap transformation that scales each frame to width x height. A width or height of 0 or less
 * keeps the frame at its own size.
 */
public class ImageSize extends BitmapResizer {
    public final int width;
    public final int height;

    public ImageSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public Bitmap resizeBitmap(Context context, BitmapPool pool, Bitmap srcBitmap, int outWidth, int outHeight) {
        // Example: new ImageSize(0, 200) returns each source bitmap unchanged.
        if (width <= 0 || height <= 0) return srcBitmap;
        Bitmap resized = Bitmap.createScaledBitmap(srcBitmap, width, height, true);
        copyDensity(srcBitmap, resized);
        return resized;
    }

    /** Cache key of this transformation: its class and size. */
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // For 100 by 200, the digest gets the class name followed by 100x200, so different sizes
        // never share cached bitmaps.
        messageDigest.update((ImageSize.class.getName() + width + "x" + height).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ImageSize && ((ImageSize) o).width == width && ((ImageSize) o).height == height;
    }

    @Override
    public int hashCode() {
        return 31 * width + height;
    }
}
