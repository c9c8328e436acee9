// Stand-in for io.reactivex.Observable under its shrunk name: a real Observable that hands each
// subscription on to the real one it wraps and offers the shrunk operator names.
package h.b;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.Scheduler;

public class f_2<T> extends Observable<T> {
    private final ObservableSource<T> source;

    protected f_2(ObservableSource<T> source) {
        this.source = source;
    }

    /** Wraps a real Observable (or any source) as this type. */
    public static <T> f_2<T> wrap(ObservableSource<T> source) {
        return source instanceof f_2 ? (f_2<T>) source : new f_2<>(source);
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        source.subscribe(observer);
    }

    /** interval(initialDelay, period, unit). */
    public static f_2<Long> d(long initialDelay, long period, TimeUnit unit) {
        return wrap(Observable.interval(initialDelay, period, unit));
    }

    /** timer(delay, unit). */
    public static f_2<Long> s(long delay, TimeUnit unit) {
        return wrap(Observable.timer(delay, unit));
    }

    /** subscribe(observer). */
    public final void a(h_2<? super T> observer) {
        subscribe(observer);
    }

    /** observeOn(scheduler). */
    public final f_2<T> f(Scheduler scheduler) {
        return wrap(observeOn(scheduler));
    }

    /** retry(times). */
    public final f_2<T> h(long times) {
        return wrap(retry(times));
    }

    /** subscribe(onNext). */
    public final h.b.l.b l(h.b.n.c<? super T> onNext) {
        return h.b.l.b.of(subscribe(onNext));
    }

    /** subscribe(onNext, onError). */
    public final h.b.l.b m(h.b.n.c<? super T> onNext, h.b.n.c<? super Throwable> onError) {
        return h.b.l.b.of(subscribe(onNext, onError));
    }

    /** subscribeOn(scheduler). */
    public final f_2<T> p(Scheduler scheduler) {
        return wrap(subscribeOn(scheduler));
    }

    /** subscribeWith(observer): subscribes it and returns it. */
    public final <E extends Observer<? super T>> E q(E observer) {
        return subscribeWith(observer);
    }

    /** take(count). */
    public final f_2<T> r(long count) {
        return wrap(take(count));
    }
}
