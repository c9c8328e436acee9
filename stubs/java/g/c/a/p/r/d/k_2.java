// Stand-in for com.bumptech.glide.load.resource.bitmap.CircleCrop, called under its shrunk name g.c.a.p.r.d.k_2;
// a subclass of it.
package g.c.a.p.r.d;

import android.graphics.Bitmap;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

import g.c.a.p.n_2;

/** Crops to a circle. */
public class k_2 extends CircleCrop implements n_2<Bitmap> {
}
