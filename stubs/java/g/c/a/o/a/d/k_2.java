// Stand-in for com.bumptech.glide.integration.webp.decoder.WebpDrawable (glide-webp, not served), under its
// shrunk name g.c.a.o.a.d.k_2. Nothing decodes WebP animations in this build, so no instance is ever made.
package g.c.a.o.a.d;

import android.graphics.drawable.Drawable;

/** An animated WebP drawable. */
public abstract class k_2 extends Drawable {
}
