/* Stand-in for Google Play Games and Google sign-in: sign-in always succeeds for one local player, and the leaderboards keep submitted scores in memory and page them back. */
package com.google.android.gms.common.api;

import java.util.concurrent.TimeUnit;

/** A result that is already there: the callback gets it at once. */
public class PendingResult<R> {

    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public void setResultCallback(ResultCallback<? super R> callback) {
        callback.onResult(result);
    }

    public void setResultCallback(ResultCallback<? super R> callback, long time, TimeUnit unit) {
        // Ignores the timeout; answers at once.
        callback.onResult(result);
    }
}
