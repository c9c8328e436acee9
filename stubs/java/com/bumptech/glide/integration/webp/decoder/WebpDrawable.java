// Stand-in for com.bumptech.glide.integration.webp.decoder.WebpDrawable (glide-webp, not served).
// Nothing decodes WebP animations in this build, so no instance is ever made.
package com.bumptech.glide.integration.webp.decoder;

import android.graphics.drawable.Drawable;

/** An animated WebP drawable. */
public abstract class WebpDrawable extends Drawable {
}
