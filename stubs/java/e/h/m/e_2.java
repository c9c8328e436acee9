// Stand-in for androidx.core.util.Pools.Pool, called under its shrunk name e.h.m.e_2.
package e.h.m;

/** An object pool. */
public interface e_2<T> {

    /** Takes an object from the pool, or null if it is empty. */
    T a();

    /** Returns {@code instance} to the pool; false if the pool is full. */
    boolean b(T instance);
}
