// Stand-in for com.bumptech.glide.load.resource.bitmap.DownsampleStrategy, called under its shrunk name
// g.c.a.p.r.d.m_2; a subclass of it.
package g.c.a.p.r.d;

import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

/** How a source image is scaled down while decoding. */
public abstract class m_2 extends DownsampleStrategy {
}
