// Stand-in for Aliyun OSS's com.alibaba.sdk.android.oss.internal.OSSAsyncTask.
package com.alibaba.sdk.android.oss.internal;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/** A running request. */
public class OSSAsyncTask<T> {
    /**
     * Only waiting is offered; the SDK's task can also be cancelled and asked for its result.
     */
    private final Future<T> future;

    public OSSAsyncTask(Future<T> future) {
        this.future = future;
    }

    /** Blocks until the request and its callback are done. */
    public void waitUntilFinished() {
        try {
            future.get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (ExecutionException ignored) {
            // The failure already went to the callback.
        }
    }
}
