/*
 * Keeps a running count, min, max and sum of added values and copies them into a
 * HistogramSnapshot.
 */
package app.diagnostics;

public final class StatsAccumulator {
   private long count;
   private double min;
   private double max;
   private double sum;

   /**
    * Infinite starting bounds let the first add set both min and max; with no adds a snapshot
    * carries count 0, +∞ and -∞.
    */
   public StatsAccumulator() {
      this.min = Double.POSITIVE_INFINITY;
      this.max = Double.NEGATIVE_INFINITY;
   }

   public final void add(double value) {
      ++this.count;
      this.min = Math.min(this.min, value);
      this.max = Math.max(this.max, value);
      this.sum += value;
   }

   public final HistogramSnapshot snapshot() {
      return new HistogramSnapshot(this.count, this.min, this.max, this.sum);
   }
}
