// Stand-in for com.bumptech.glide.TransitionOptions, called under its shrunk name g.c.a.l_2; a subclass of it.
package g.c.a;

import com.bumptech.glide.TransitionOptions;

/** How a loaded resource is shown. */
public abstract class l_2<C extends l_2<C, T>, T> extends TransitionOptions<C, T> {
}
