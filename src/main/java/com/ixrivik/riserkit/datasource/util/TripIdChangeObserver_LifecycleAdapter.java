/*
 * Forwards lifecycle events to a TripIdChangeObserver: only ON_DESTROY leads to a call, to
 * onDestroy, and the catch-all pass with onAny true does nothing.
 */
package com.ixrivik.riserkit.datasource.util;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class TripIdChangeObserver_LifecycleAdapter implements GeneratedAdapter {
    final TripIdChangeObserver observer;

    TripIdChangeObserver_LifecycleAdapter(TripIdChangeObserver observer) {
        this.observer = observer;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_DESTROY) {
            // With a logger present, onDestroy runs only if the logger approves the call; without
            // one it runs on every ON_DESTROY.
            if (!hasLogger || logger.approveCall("onDestroy", 1)) {
                observer.onDestroy();
            }
        }
    }
}
