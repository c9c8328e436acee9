// Stand-in for com.bumptech.glide.load.resource.bitmap.CenterCrop, called under its shrunk name g.c.a.p.r.d.i_2;
// a subclass of it.
package g.c.a.p.r.d;

import android.graphics.Bitmap;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import g.c.a.p.n_2;

/** Scales to fill the target and crops the overflow. */
public class i_2 extends CenterCrop implements n_2<Bitmap> {
}
