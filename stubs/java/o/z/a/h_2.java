// Stand-in for retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory under its shrunk name: o.u
// always answers with a cold io.reactivex.Observable, so this only marks that choice.
package o.z.a;

public final class h_2 {
    private h_2() {
    }

    public static h_2 d() {
        return new h_2();
    }
}
