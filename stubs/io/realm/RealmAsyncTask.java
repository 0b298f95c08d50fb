// Stand-in for Realm Java (io.realm:realm-android-library 10.15.1), which cannot run on a JVM: handle of an
// asynchronous transaction. The stand-in commits the transaction before returning the handle.
package io.realm;

public final class RealmAsyncTask {
    private volatile boolean cancelled;

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
