// Stand-in for com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation (glide-webp, not served).
package com.bumptech.glide.integration.webp.decoder;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;

import java.security.MessageDigest;


/**
 * Applies a bitmap transformation to each frame of an animated WebP. No WebP decoder is
 * registered in this build, so the resource is handed back unchanged.
 */
public class WebpDrawableTransformation implements Transformation<WebpDrawable> {

    private final Transformation<Bitmap> frameTransformation;

    public WebpDrawableTransformation(Transformation<Bitmap> frameTransformation) {
        this.frameTransformation = frameTransformation;
    }

    @Override
    public Resource<WebpDrawable> transform(Context context, Resource<WebpDrawable> resource, int outWidth, int outHeight) {
        return resource;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        frameTransformation.updateDiskCacheKey(messageDigest);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof WebpDrawableTransformation
                && frameTransformation.equals(((WebpDrawableTransformation) o).frameTransformation);
    }

    @Override
    public int hashCode() {
        return frameTransformation.hashCode();
    }
}
