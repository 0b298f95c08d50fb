/*
 * Declares a typed numeric emitter that takes a value, a scheduler and a callback, plus a helper
 * that fills in omitted arguments before emitting.
 */
package player;

import callback.Callback;
import scheduler.Scheduler;
import scheduler.Schedulers;

public interface Dispatcher<T extends Number> {
    void emit(T t, Scheduler scheduler, Callback callback);

    public static final class DispatcherDefaults {
        // Fills in the arguments whose bits are set in the mask.
        public static void emitDefault(Dispatcher dispatcher, Number number, Scheduler scheduler, Callback callback, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: record");
            }
            // Bit 2 substitutes Schedulers.defaultScheduler() and bit 4 nulls the callback, while
            // a non-null obj aborts first. For example, mask 6 ends in emit(number, default
            // scheduler, null).
            if ((i & 2) != 0) {
                scheduler = Schedulers.defaultScheduler();
            }
            if ((i & 4) != 0) {
                callback = null;
            }
            dispatcher.emit(number, scheduler, callback);
        }
    }
}
