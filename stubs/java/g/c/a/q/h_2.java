// Stand-in for com.bumptech.glide.manager.Lifecycle, called under its shrunk name g.c.a.q.h_2; a Lifecycle.
package g.c.a.q;

import com.bumptech.glide.manager.Lifecycle;

/** The lifecycle a request manager follows. */
public interface h_2 extends Lifecycle {
}
