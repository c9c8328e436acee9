// Stand-in for io.reactivex.disposables.Disposable under its shrunk name; c() is dispose().
package h.b.l;

import io.reactivex.disposables.Disposable;

public interface b extends Disposable {
    /** Disposes this resource. */
    default void c() {
        dispose();
    }

    /** The given real Disposable as this type. */
    static b of(final Disposable d) {
        if (d instanceof b) {
            return (b) d;
        }
        return new b() {
            @Override
            public void dispose() {
                d.dispose();
            }

            @Override
            public boolean isDisposed() {
                return d.isDisposed();
            }
        };
    }
}
