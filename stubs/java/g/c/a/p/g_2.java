// Stand-in for com.bumptech.glide.load.Key, called under its shrunk name g.c.a.p.g_2; a Key.
package g.c.a.p;

import com.bumptech.glide.load.Key;

/** A cache key. */
public interface g_2 extends Key {
}
