// Stand-in for io.reactivex.Observer under its shrunk name: a real Observer whose callbacks go to
// the shrunk names f (onNext), a (onError) and i (onSubscribe).
package h.b;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public interface h_2<T> extends Observer<T> {
    void a(Throwable e);

    void f(T value);

    void i(h.b.l.b d);

    @Override
    default void onNext(T value) {
        f(value);
    }

    @Override
    default void onError(Throwable e) {
        a(e);
    }

    @Override
    default void onSubscribe(Disposable d) {
        i(h.b.l.b.of(d));
    }
}
