/* Stand-in for Google Play Games and Google sign-in: sign-in always succeeds for one local player, and the leaderboards keep submitted scores in memory and page them back. */
package com.google.android.gms.tasks;

public class Task<T> {

    private final T result;

    public Task(T result) {
        this.result = result;
    }

    /**
     * Never throws, unlike Play services, which throws a failed task's exception.
     */
    public <X extends Throwable> T getResult(Class<X> exceptionType) throws X {
        return result;
    }
}
