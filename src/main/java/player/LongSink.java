/*
 * Accepts long values with a scheduler and a callback. The nested helper supplies omitted
 * arguments before calling add.
 */
package player;

import callback.Callback;
import scheduler.Scheduler;
import scheduler.Schedulers;

public interface LongSink {
    void add(long j, Scheduler scheduler, Callback callback);

    public static final class LongSinkDefaults {
        // Fills in the arguments whose bits are set in the mask.
        public static void addDefault(LongSink longSink, long j, Scheduler scheduler, Callback callback, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: add");
            }
            // Bit 2 picks Schedulers.defaultScheduler() and bit 4 drops the callback. Bit 1 is not
            // checked, so j is passed as given.
            if ((i & 2) != 0) {
                scheduler = Schedulers.defaultScheduler();
            }
            if ((i & 4) != 0) {
                callback = null;
            }
            longSink.add(j, scheduler, callback);
        }
    }
}
