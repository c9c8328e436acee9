// Stand-in for io.reactivex.observers.DisposableObserver under its shrunk name: a real
// DisposableObserver with the shrunk callback names; c() disposes it.
package h.b.p;

import io.reactivex.observers.DisposableObserver;

public abstract class a<T> extends DisposableObserver<T> implements h.b.h_2<T>, h.b.l.b {
    /** The subscription is kept by DisposableObserver itself. */
    @Override
    public void i(h.b.l.b d) {
    }
}
