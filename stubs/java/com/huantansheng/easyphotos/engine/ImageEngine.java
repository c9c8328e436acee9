// Stand-in for com.huantansheng.easyphotos.engine.ImageEngine (EasyPhotos, not served).
package com.huantansheng.easyphotos.engine;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

/** Loads the album's images into views. */
public interface ImageEngine {

    /** Returns the image at {@code uri} at the given size (getCacheBitmap). */
    Bitmap getCacheBitmap(Context context, Uri uri, int width, int height) throws Exception;

    /** Shows an animated GIF (loadGif). */
    void loadGif(Context context, Uri uri, ImageView imageView);

    /** Shows a photo (loadPhoto). */
    void loadPhoto(Context context, Uri uri, ImageView imageView);

    /** Shows the first frame of a GIF (loadGifAsBitmap). */
    void loadGifAsBitmap(Context context, Uri uri, ImageView imageView);
}
