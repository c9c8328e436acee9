// Stand-in for io.reactivex.disposables.CompositeDisposable under its shrunk name: hands on to a
// real CompositeDisposable.
package h.b.l;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class a implements b {
    private final CompositeDisposable set = new CompositeDisposable();

    public boolean add(Disposable d) {
        return set.add(d);
    }

    public boolean b(b d) {
        return set.add(d);
    }

    /** Disposes everything held and empties the container, which stays usable. */
    public void e() {
        set.clear();
    }

    @Override
    public void dispose() {
        set.dispose();
    }

    @Override
    public boolean isDisposed() {
        return set.isDisposed();
    }
}
