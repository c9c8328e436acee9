// Stand-in for Play services' com.google.android.gms.tasks.Task: here always already complete.
package com.google.android.gms.tasks;

import android.app.Activity;

/** A finished operation: a result, or the exception it failed with. */
public class Task<T> {
    private final T result;
    private final Exception exception;

    private Task(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public static <T> Task<T> succeeded(T result) {
        return new Task<>(result, null);
    }

    public static <T> Task<T> failed(Exception exception) {
        return new Task<>(null, exception);
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    public Exception getException() {
        return exception;
    }

    /** The result; the failure is thrown when it is of type type, else wrapped in an IllegalStateException. */
    public <X extends Throwable> T getResult(Class<X> type) throws X {
        if (exception == null) {
            return result;
        }
        if (type.isInstance(exception)) {
            throw type.cast(exception);
        }
        // Play services throws a RuntimeExecutionException here, not an IllegalStateException.
        throw new IllegalStateException(exception);
    }

    /** Calls the listener on the activity's main thread. */
    public Task<T> addOnCompleteListener(Activity activity, OnCompleteListener<T> listener) {
        activity.runOnUiThread(() -> listener.onComplete(this));
        return this;
    }
}
