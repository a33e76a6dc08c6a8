/*
 * Implements both the plain and the paged listener, so one object can be handed to either kind of
 * manager call. Each callback sets `done` last, and `await()` polls that flag.
 */
package com.midarel.lib.testing;

import static com.midarel.cloth.testing.AppHarness.waitFor;

import com.midarel.lib.model.base.MspPage;
import com.midarel.lib.ui.inter.MspServerResponseListener;
import com.midarel.lib.ui.inter.ServerResponseListener;

/** Records what a manager call answered: data (and page), a failure code, or "error"; await() waits for it. */
public class Got<T> implements ServerResponseListener<T>, MspServerResponseListener<T> {
    /**
     * `volatile` so that a callback run on another thread is seen by the polling in `await()`.
     */
    public volatile boolean done;
    public T data;
    public MspPage page;
    public String code, msg;

    @Override
    public void onSuccess(T data) {
        this.data = data;
        done = true;
    }

    @Override
    public void onSuccess(T data, MspPage page) {
        this.page = page;
        // The paged form stores the page first and then reuses the plain path, so `done` is still
        // set last.
        onSuccess(data);
    }

    @Override
    public void onFailed(String code, String msg) {
        this.code = code;
        this.msg = msg;
        done = true;
    }

    @Override
    public void onError() {
        // A transport error is recorded as the code "error", so tests read every outcome from the
        // same field.
        code = "error";
        done = true;
    }

    public Got<T> await() {
        waitFor(() -> done);
        return this;
    }
}
