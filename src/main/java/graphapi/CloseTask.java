/*
 * Runnable that keeps an e_2 task and a response callback from construction and, on run, hands
 * both to the static e_2.e.
 */
package graphapi;

import com.facebook.e_2;

public final class CloseTask implements Runnable {
    public final e_2 task;
    private final com.facebook.a_2.a_3 responseCallback;

    public CloseTask(e_2 task, com.facebook.a_2.a_3 responseCallback) {
        this.task = task;
        this.responseCallback = responseCallback;
    }

    public final void run() {
        e_2.e(this.task, this.responseCallback);
    }
}
