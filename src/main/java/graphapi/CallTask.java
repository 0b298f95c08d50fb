/*
 * Callable that, when run, passes its stored request batch to com.facebook.i_2.e and returns
 * whatever that call gives back.
 */
package graphapi;

import java.util.concurrent.Callable;

public final class CallTask implements Callable {
    private final com.facebook.i_2.b_2 requestBatch;

    public CallTask(com.facebook.i_2.b_2 requestBatch) {
        this.requestBatch = requestBatch;
    }

    @Override
    public final Object call() {
        return com.facebook.i_2.e(this.requestBatch);
    }
}
