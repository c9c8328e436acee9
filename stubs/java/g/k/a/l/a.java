// Stand-in for EasyPhotos' ImageEngine (com.huantansheng.easyphotos, not served), under its shrunk name g.k.a.l.a.
package g.k.a.l;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

/** Loads the album's images into views. */
public interface a {

    /** Returns the image at {@code uri} at the given size (getCacheBitmap). */
    Bitmap a(Context context, Uri uri, int width, int height) throws Exception;

    /** Shows an animated GIF (loadGif). */
    void b(Context context, Uri uri, ImageView imageView);

    /** Shows a photo (loadPhoto). */
    void c(Context context, Uri uri, ImageView imageView);

    /** Shows the first frame of a GIF (loadGifAsBitmap). */
    void d(Context context, Uri uri, ImageView imageView);
}
