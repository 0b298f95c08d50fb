/*
 * Singleton holder for a fixed time constant: sixty seconds per minute.
 */
package app.time;

public final class TimeConstants {
   public static final TimeConstants instance = new TimeConstants();

   private TimeConstants() {
   }

   public static final int secondsPerMinute() {
      return 60;
   }
}
