// Stand-in for io.reactivex.Flowable under its shrunk name: a real Flowable that hands each
// subscription on to the real one it wraps and offers the shrunk operator names.
package h.b;

import java.util.concurrent.TimeUnit;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;

import io.reactivex.Flowable;
import io.reactivex.Scheduler;
import io.reactivex.functions.Action;

public class c<T> extends Flowable<T> {
    private final Publisher<T> source;

    protected c(Publisher<T> source) {
        this.source = source;
    }

    static <T> c<T> wrap(Publisher<T> source) {
        return source instanceof c ? (c<T>) source : new c<>(source);
    }

    @Override
    protected void subscribeActual(Subscriber<? super T> subscriber) {
        source.subscribe(subscriber);
    }

    /** intervalRange(start, count, initialDelay, period, unit). */
    public static c<Long> j(long start, long count, long initialDelay, long period, TimeUnit unit) {
        return wrap(Flowable.intervalRange(start, count, initialDelay, period, unit));
    }

    /** doOnComplete(action). */
    public final c<T> f(Action onComplete) {
        return wrap(doOnComplete(onComplete));
    }

    /** doOnNext(consumer). */
    public final c<T> h(h.b.n.c<? super T> onNext) {
        return wrap(doOnNext(onNext));
    }

    /** observeOn(scheduler). */
    public final c<T> l(Scheduler scheduler) {
        return wrap(observeOn(scheduler));
    }

    /** onBackpressureBuffer(). */
    public final c<T> q() {
        return wrap(onBackpressureBuffer());
    }

    /** subscribe(). */
    public final h.b.l.b r() {
        return h.b.l.b.of(subscribe());
    }

    /** subscribeOn(scheduler). */
    public final c<T> v(Scheduler scheduler) {
        return wrap(subscribeOn(scheduler));
    }
}
