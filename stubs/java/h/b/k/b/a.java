// Stand-in for io.reactivex.android.schedulers.AndroidSchedulers under its shrunk name.
package h.b.k.b;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

public final class a {
    /** The main-thread scheduler. */
    public static Scheduler a() {
        return AndroidSchedulers.mainThread();
    }
}
