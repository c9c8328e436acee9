// Stand-in for androidx.core.util.Pools.SynchronizedPool, called under its shrunk name e.h.m.g_2; a subclass of it.
package e.h.m;

import androidx.core.util.Pools;

/** A thread-safe pool of at most the given size. */
public class g_2<T> extends Pools.SynchronizedPool<T> implements e_2<T> {

    public g_2(int maxPoolSize) {
        super(maxPoolSize);
    }

    @Override
    public T a() {
        return acquire();
    }

    @Override
    public boolean b(T instance) {
        return release(instance);
    }
}
