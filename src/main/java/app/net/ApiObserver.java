/*
 * Adapts RxJava's DisposableObserver so subclasses implement onSuccess, which is called for every
 * emitted item; errors are ignored unless onError is overridden, and subclasses must still
 * implement onComplete.
 */
package app.net;

import io.reactivex.observers.DisposableObserver;

/**
 * Observer of an API call with readable callback names: each item goes to onSuccess and a failure
 * to onError, which does nothing unless overridden.
 */
public abstract class ApiObserver<T> extends DisposableObserver<T> {

    public abstract void onSuccess(T value);

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onNext(T value) {
        onSuccess(value);
    }
}
