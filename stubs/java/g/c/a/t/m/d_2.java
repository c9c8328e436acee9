// Stand-in for com.bumptech.glide.request.transition.Transition, called under its shrunk name g.c.a.t.m.d_2.
package g.c.a.t.m;

import com.bumptech.glide.request.transition.Transition;

/** How a target shows a newly loaded resource. */
public interface d_2<R> extends Transition<R> {
}
