// Stand-in for okhttp3.CacheControl under its shrunk name: wraps the real value.
package l;

import okhttp3.CacheControl;

public final class e_2 {
    /** Use only the cache (CacheControl.FORCE_CACHE). */
    public static final e_2 n = new e_2(CacheControl.FORCE_CACHE);

    final CacheControl cacheControl;

    e_2(CacheControl cacheControl) {
        this.cacheControl = cacheControl;
    }

    @Override
    public String toString() {
        return cacheControl.toString();
    }
}
