package app.net;

/**
 * Observer of an API call with readable callback names: each item goes to onSuccess and a failure
 * to onError, which does nothing unless overridden.
 */
public abstract class ApiObserver<T> extends h.b.p.a<T> {

    public abstract void onSuccess(T value);

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void f(T value) {
        onSuccess(value);
    }

    @Override
    public void a(Throwable e) {
        onError(e);
    }
}
