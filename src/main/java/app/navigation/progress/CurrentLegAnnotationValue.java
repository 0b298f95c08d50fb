/*
 * Holds one immutable snapshot of annotation values at a position on the current leg, and compares
 * and hashes it by all seven fields. Instances come only from the nested Builder. Callers chain
 * its setters, and build() checks that index, distanceToAnnotation and distance were supplied
 * before calling the private constructor, while the other four fields may stay null. Equality
 * accepts any CurrentLegAnnotation and reads the other side through its getters, so it compares
 * field by field against other subclasses too.
 */
package app.navigation.progress;

import org.maplibre.navigation.android.navigation.v5.models.MaxSpeed;

import app.navigation.progress.CurrentLegAnnotation.CurrentLegAnnotationBuilder;

/**
 * Immutable value implementation of {@link CurrentLegAnnotation}, created through {@link Builder}.
 */
final class CurrentLegAnnotationValue extends CurrentLegAnnotation {

  private final int index;
  private final double distanceToAnnotation;
  /**
   * Boxed, yet never null in a built instance, because setDistance rejects null and build()
   * refuses a missing distance; equals and hashCode dereference it without a check for that
   * reason.
   */
  private final Double distance;
  private final Double duration;
  private final Double speed;
  private final MaxSpeed maxspeed;
  private final String congestion;

  /**
   * Private, so Builder.build() is the only caller; the references it passes are stored as given,
   * with no copy.
   */
  private CurrentLegAnnotationValue(int index, double distanceToAnnotation, Double distance, Double duration, Double speed, MaxSpeed maxspeed, String congestion) {
    this.index = index;
    this.distanceToAnnotation = distanceToAnnotation;
    this.distance = distance;
    this.duration = duration;
    this.speed = speed;
    this.maxspeed = maxspeed;
    this.congestion = congestion;
  }

  /**
   * A string describing the congestion along the current annotation.
   *
   * @return the congestion, may be null
   */
  @Override
  public String getCongestion() {
    return congestion;
  }

  /**
   * The distance of the current annotation.
   *
   * @return the distance, never null
   */
  @Override
  public Double getDistance() {
    return distance;
  }

  /**
   * Returns the distance to the current annotation along the route geometry.
   *
   * @return double representing the distance to the annotation
   */
  @Override
  public double getDistanceToAnnotation() {
    return distanceToAnnotation;
  }

  /**
   * The duration of the current annotation.
   *
   * @return the duration, may be null
   */
  @Override
  public Double getDuration() {
    return duration;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any CurrentLegAnnotation qualifies, not only this class, so the comparison goes through the
    // other object's getters.
    if (o instanceof CurrentLegAnnotation) {
      CurrentLegAnnotation that = (CurrentLegAnnotation) o;
      // Doubles compare by raw bit pattern, so NaN equals NaN and 0.0 differs from -0.0, which
      // matches how hashCode mixes them in; the four optional fields use null-safe checks.
      return (this.index == that.getIndex())
        && (Double.doubleToLongBits(this.distanceToAnnotation) == Double.doubleToLongBits(that.getDistanceToAnnotation()))
        && (this.distance.equals(that.getDistance()))
        && ((this.duration == null) ? (that.getDuration() == null) : this.duration.equals(that.getDuration()))
        && ((this.speed == null) ? (that.getSpeed() == null) : this.speed.equals(that.getSpeed()))
        && ((this.maxspeed == null) ? (that.getMaxspeed() == null) : this.maxspeed.equals(that.getMaxspeed()))
        && ((this.congestion == null) ? (that.getCongestion() == null) : this.congestion.equals(that.getCongestion()));
    }
    return false;
  }

  /**
   * Returns the index of the current annotation.
   *
   * @return integer index
   */
  @Override
  public int getIndex() {
    return index;
  }

  /**
   * The maximum speed along the current annotation.
   *
   * @return a {@link MaxSpeed} object, may be null
   */
  @Override
  public MaxSpeed getMaxspeed() {
    return maxspeed;
  }

  /**
   * The speed along the current annotation.
   *
   * @return the speed, may be null
   */
  @Override
  public Double getSpeed() {
    return speed;
  }

  @Override
  public int hashCode() {
    // Mixes the fields in declaration order: multiply the running int by 1000003, then XOR in the
    // field's hash, with null contributing 0, and overflow wrapping silently. Example: with index
    // 2, 1 * 1000003 = 1000003, then 1000003 ^ 2 = 1000001.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= index;
    h$ *= 1000003;
    // Folds the 64-bit pattern into 32 bits by XORing the high half onto the low half; the
    // compound assignment narrows the long result to int, keeping its low 32 bits.
    h$ ^= (Double.doubleToLongBits(distanceToAnnotation) >>> 32) ^ Double.doubleToLongBits(distanceToAnnotation);
    h$ *= 1000003;
    h$ ^= distance.hashCode();
    h$ *= 1000003;
    h$ ^= (duration == null) ? 0 : duration.hashCode();
    h$ *= 1000003;
    h$ ^= (speed == null) ? 0 : speed.hashCode();
    h$ *= 1000003;
    h$ ^= (maxspeed == null) ? 0 : maxspeed.hashCode();
    h$ *= 1000003;
    h$ ^= (congestion == null) ? 0 : congestion.hashCode();
    return h$;
  }

  @Override
  public String toString() {
    // Unset optional fields print as null.
    return "CurrentLegAnnotation{"
      + "index=" + index + ", "
      + "distanceToAnnotation=" + distanceToAnnotation + ", "
      + "distance=" + distance + ", "
      + "duration=" + duration + ", "
      + "speed=" + speed + ", "
      + "maxspeed=" + maxspeed + ", "
      + "congestion=" + congestion
      + "}";
  }

  /**
   * Each build() copies the current field values into a new instance, so setter calls made
   * afterwards do not change instances already built.
   */
  static final class Builder extends CurrentLegAnnotationBuilder {
    private int index;
    private double distanceToAnnotation;
    private Double distance;
    private Double duration;
    private Double speed;
    private MaxSpeed maxspeed;
    private String congestion;
    // bit 1: index set, bit 2: distanceToAnnotation set
    private byte initBits;

    @Override
    public CurrentLegAnnotation build() {
      // Primitives need flags because their default 0 cannot be told apart from a set value, while
      // distance uses null as its marker. Example: if only setIndex was called, initBits is 1 and
      // 1 & 3 = 1, so build() throws.
      if ((initBits & 3) == 3 && (distance != null)) {
        return new CurrentLegAnnotationValue(this.index, this.distanceToAnnotation, this.distance, this.duration, this.speed, this.maxspeed, this.congestion);
      }
      // Collects every missing property, each with a leading space, so one exception names them
      // all, e.g. "Missing required properties: distanceToAnnotation distance".
      StringBuilder missing = new StringBuilder();
      if ((initBits & 1) == 0) {
        missing.append(" index");
      }
      if ((initBits & 2) == 0) {
        missing.append(" distanceToAnnotation");
      }
      if (distance == null) {
        missing.append(" distance");
      }
      throw new IllegalStateException("Missing required properties:" + missing);
    }

    /**
     * Optional: null is stored as is and no flag is set, and the same holds for duration, maxspeed
     * and speed.
     */
    @Override
    public CurrentLegAnnotationBuilder setCongestion(String congestion) {
      this.congestion = congestion;
      return this;
    }

    @Override
    public CurrentLegAnnotationBuilder setDistance(Double distance) {
      // Failing early here means distance can only end up null if this setter is never called,
      // which build() then reports.
      if (distance == null) {
        throw new NullPointerException("Null distance");
      }
      this.distance = distance;
      return this;
    }

    @Override
    public CurrentLegAnnotationBuilder setDistanceToAnnotation(double distanceToAnnotation) {
      this.distanceToAnnotation = distanceToAnnotation;
      // Records that the value was supplied even when it is 0.0, which the field alone could not
      // show.
      initBits |= 2;
      return this;
    }

    @Override
    public CurrentLegAnnotationBuilder setDuration(Double duration) {
      this.duration = duration;
      return this;
    }

    @Override
    public CurrentLegAnnotationBuilder setIndex(int index) {
      this.index = index;
      initBits |= 1;
      return this;
    }

    @Override
    public CurrentLegAnnotationBuilder setMaxspeed(MaxSpeed maxspeed) {
      this.maxspeed = maxspeed;
      return this;
    }

    @Override
    public CurrentLegAnnotationBuilder setSpeed(Double speed) {
      this.speed = speed;
      return this;
    }
  }
}
