// Stand-in for com.bumptech.glide.load.resource.gif.GifDrawable, called under its shrunk name g.c.a.p.r.h.c;
// only a type argument (the drawables Glide makes are real GifDrawables).
package g.c.a.p.r.h;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.gif.GifDrawable;

/** An animated GIF drawable. */
public abstract class c extends GifDrawable {

    protected c(Context context, GifDecoder decoder, Transformation<Bitmap> transformation, int width, int height,
            Bitmap firstFrame) {
        super(context, decoder, transformation, width, height, firstFrame);
    }
}
