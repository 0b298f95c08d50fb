/*
 * Emits a typed number together with a scheduler and a callback.
 */
package player;

import callback.Callback;
import scheduler.Scheduler;

public interface NumberDispatcher<T extends Number> {
    void emit(T t, Scheduler scheduler, Callback callback);
}
