/*
 * Sink for metrics: string tags, counters raised by an amount, and named value maps; the static
 * helper forwards to increment after filling in an omitted amount.
 */
package app.diagnostics;

import java.util.Map;

public interface MetricRecorder {
   void setTag(String key, String value);

   void increment(String name, long amount);

   void recordValues(String name, Map<String, ? extends Object> values);

   // Kotlin default-argument bridge: bit 2 of mask means amount was omitted and defaults to 1
   public static void increment$default(MetricRecorder recorder, String name, long amount, int mask, Object handler) {
      if (handler != null) {
         throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: increment");
      } else {
         // Only bit 2 is tested, so a mask of 2 or 3 both turn any passed amount, say 0, into 1
         // before the call.
         if ((mask & 2) != 0) {
            amount = 1L;
         }

         recorder.increment(name, amount);
      }
   }
}
