// Stand-in for com.bumptech.glide.load.engine.DiskCacheStrategy, called under its shrunk name g.c.a.p.p.j_2;
// holds a real strategy.
package g.c.a.p.p;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

/** What a request keeps in the disk cache. */
public final class j_2 {

    /** Caches both the source data and the decoded resource (ALL). */
    public static final j_2 a_4 = new j_2(DiskCacheStrategy.ALL);

    public final DiskCacheStrategy strategy;

    private j_2(DiskCacheStrategy strategy) {
        this.strategy = strategy;
    }
}
