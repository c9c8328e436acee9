// Stand-in for okhttp3.Cache under its shrunk name: holds the real disk cache.
package l;

import java.io.File;

import okhttp3.Cache;

public final class d_2 {
    final Cache cache;

    public d_2(File directory, long maxSize) {
        cache = new Cache(directory, maxSize);
    }
}
