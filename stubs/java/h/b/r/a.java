// Stand-in for io.reactivex.schedulers.Schedulers under its shrunk name.
package h.b.r;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

public final class a {
    /** The I/O scheduler. */
    public static Scheduler b() {
        return Schedulers.io();
    }
}
