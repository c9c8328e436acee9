// Stand-in for com.bumptech.glide.request.target.SimpleTarget, called under its shrunk name g.c.a.t.l.h_2;
// a subclass of it.
package g.c.a.t.l;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import g.c.a.t.m.d_2;

/** A target that hands the loaded resource to {@link #b}. */
public abstract class h_2<R> extends SimpleTarget<R> {

    /** Called with the loaded resource (onResourceReady). */
    public abstract void b(R resource, d_2<? super R> transition);

    @Override
    public final void onResourceReady(R resource, Transition<? super R> transition) {
        b(resource, transition == null ? null : new d_2<R>() {
            @Override
            public boolean transition(R current, ViewAdapter adapter) {
                return transition.transition(current, adapter);
            }
        });
    }
}
