/*
 * Holds an immutable snapshot of progress along one route leg: step index, remaining distance on
 * the leg and on the step, the current step's progress and points, the leg annotation, and the
 * step's intersections. The nested Builder gathers the twelve values through chained setters and
 * tracks the three primitives with a bit mask. Its build() refuses to create an instance until
 * nine required properties are present, so only upcomingStepPoints, currentLegAnnotation and
 * upcomingIntersection may be null. Several getters and every Builder method are package-private,
 * so only code in this package can build instances or read the intersections, route leg and step
 * distance.
 */
package app.navigation.progress;

import android.util.Pair;

import java.util.List;

import org.maplibre.geojson.Point;
import org.maplibre.navigation.android.navigation.v5.models.RouteLeg;
import org.maplibre.navigation.android.navigation.v5.models.StepIntersection;

import app.navigation.progress.RouteLegProgress.RouteLegProgressBuilder;

/**
 * Immutable value implementation of {@link RouteLegProgress}, created through {@link Builder}.
 */
final class RouteLegProgressValue extends RouteLegProgress {

  private final int stepIndex;
  private final double distanceRemaining;
  /**
   * Never null in a built instance; equals and hashCode call it directly.
   */
  private final StepProgress currentStepProgress;
  /**
   * The lists given to the builder are kept without a copy, so if a caller later modifies one, the
   * getters, equals and hashCode all see the change.
   */
  private final List<Point> currentStepPoints;
  private final List<Point> upcomingStepPoints;
  private final CurrentLegAnnotation currentLegAnnotation;
  private final RouteLeg routeLeg;
  private final double stepDistanceRemaining;
  private final List<StepIntersection> intersections;
  private final StepIntersection currentIntersection;
  private final StepIntersection upcomingIntersection;
  /**
   * Each Pair joins an intersection with its Double distance, and list equality relies on
   * android.util.Pair comparing both members.
   */
  private final List<Pair<StepIntersection, Double>> intersectionDistancesAlongStep;

  /**
   * Only Builder.build() calls this, after its checks, so the six required object fields arrive
   * non-null and all three primitive flags were set.
   */
  private RouteLegProgressValue(int stepIndex, double distanceRemaining, StepProgress currentStepProgress, List<Point> currentStepPoints, List<Point> upcomingStepPoints, CurrentLegAnnotation currentLegAnnotation, RouteLeg routeLeg, double stepDistanceRemaining, List<StepIntersection> intersections, StepIntersection currentIntersection, StepIntersection upcomingIntersection, List<Pair<StepIntersection, Double>> intersectionDistancesAlongStep) {
    this.stepIndex = stepIndex;
    this.distanceRemaining = distanceRemaining;
    this.currentStepProgress = currentStepProgress;
    this.currentStepPoints = currentStepPoints;
    this.upcomingStepPoints = upcomingStepPoints;
    this.currentLegAnnotation = currentLegAnnotation;
    this.routeLeg = routeLeg;
    this.stepDistanceRemaining = stepDistanceRemaining;
    this.intersections = intersections;
    this.currentIntersection = currentIntersection;
    this.upcomingIntersection = upcomingIntersection;
    this.intersectionDistancesAlongStep = intersectionDistancesAlongStep;
  }

  /**
   * Returns the current intersection.
   *
   * @return a {@link StepIntersection} object, never null
   */
  @Override
  StepIntersection getCurrentIntersection() {
    return currentIntersection;
  }

  /**
   * The annotation for the current position on the leg.
   *
   * @return a {@link CurrentLegAnnotation}, may be null
   */
  @Override
  public CurrentLegAnnotation getCurrentLegAnnotation() {
    return currentLegAnnotation;
  }

  /**
   * Provides a reference to geometry points along the current step.
   *
   * @return a list of Point along the current step
   */
  @Override
  public List<Point> getCurrentStepPoints() {
    return currentStepPoints;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any RouteLegProgress and reads it through getters, including package-private ones
    // that RouteLegProgress declares in this package.
    if (o instanceof RouteLegProgress) {
      RouteLegProgress that = (RouteLegProgress) o;
      // Required fields use direct equals calls and the three optional ones null-safe checks.
      // Doubles compare by bit pattern, so NaN matches NaN and 0.0 does not match -0.0. The lists
      // compare element by element in order, following List.equals.
      return (this.stepIndex == that.getStepIndex())
        && (Double.doubleToLongBits(this.distanceRemaining) == Double.doubleToLongBits(that.getDistanceRemaining()))
        && (this.currentStepProgress.equals(that.getCurrentStepProgress()))
        && (this.currentStepPoints.equals(that.getCurrentStepPoints()))
        && ((this.upcomingStepPoints == null) ? (that.getUpcomingStepPoints() == null) : this.upcomingStepPoints.equals(that.getUpcomingStepPoints()))
        && ((this.currentLegAnnotation == null) ? (that.getCurrentLegAnnotation() == null) : this.currentLegAnnotation.equals(that.getCurrentLegAnnotation()))
        && (this.routeLeg.equals(that.getRouteLeg()))
        && (Double.doubleToLongBits(this.stepDistanceRemaining) == Double.doubleToLongBits(that.getStepDistanceRemaining()))
        && (this.intersections.equals(that.getIntersections()))
        && (this.currentIntersection.equals(that.getCurrentIntersection()))
        && ((this.upcomingIntersection == null) ? (that.getUpcomingIntersection() == null) : this.upcomingIntersection.equals(that.getUpcomingIntersection()))
        && (this.intersectionDistancesAlongStep.equals(that.getIntersectionDistancesAlongStep()));
    }
    return false;
  }

  /**
   * Contains information about the current step.
   *
   * @return a {@link StepProgress} object
   */
  @Override
  public StepProgress getCurrentStepProgress() {
    return currentStepProgress;
  }

  /**
   * The distance remaining on the leg.
   *
   * @return a double value representing the remaining distance
   */
  @Override
  public double getDistanceRemaining() {
    return distanceRemaining;
  }

  @Override
  public int hashCode() {
    // The same multiply-by-1000003-then-XOR mix over all twelve fields in declaration order.
    // Example: with stepIndex 0, the value after the first two lines is 1000003, since XOR with 0
    // leaves it unchanged, as a null optional field does too.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= stepIndex;
    h$ *= 1000003;
    // The high 32 bits of the double's pattern are XORed onto the low 32 bits, and the compound
    // assignment narrows the result to int.
    h$ ^= (Double.doubleToLongBits(distanceRemaining) >>> 32) ^ Double.doubleToLongBits(distanceRemaining);
    h$ *= 1000003;
    h$ ^= currentStepProgress.hashCode();
    h$ *= 1000003;
    // List.hashCode visits every element, so each hashCode call walks the full point and
    // intersection lists; no result is stored.
    h$ ^= currentStepPoints.hashCode();
    h$ *= 1000003;
    h$ ^= (upcomingStepPoints == null) ? 0 : upcomingStepPoints.hashCode();
    h$ *= 1000003;
    h$ ^= (currentLegAnnotation == null) ? 0 : currentLegAnnotation.hashCode();
    h$ *= 1000003;
    h$ ^= routeLeg.hashCode();
    h$ *= 1000003;
    h$ ^= (Double.doubleToLongBits(stepDistanceRemaining) >>> 32) ^ Double.doubleToLongBits(stepDistanceRemaining);
    h$ *= 1000003;
    h$ ^= intersections.hashCode();
    h$ *= 1000003;
    h$ ^= currentIntersection.hashCode();
    h$ *= 1000003;
    h$ ^= (upcomingIntersection == null) ? 0 : upcomingIntersection.hashCode();
    h$ *= 1000003;
    h$ ^= intersectionDistancesAlongStep.hashCode();
    return h$;
  }

  /**
   * Pairs each intersection of the current step with its distance along the step.
   *
   * @return list of Pair's
   */
  @Override
  List<Pair<StepIntersection, Double>> getIntersectionDistancesAlongStep() {
    return intersectionDistancesAlongStep;
  }

  /**
   * Returns a list of intersections along the current step.
   *
   * @return a list of {@link StepIntersection}s
   */
  @Override
  List<StepIntersection> getIntersections() {
    return intersections;
  }

  /**
   * The leg currently being traveled along.
   *
   * @return {@link RouteLeg} object
   */
  @Override
  RouteLeg getRouteLeg() {
    return routeLeg;
  }

  /**
   * The remaining distance left until the end of the current step.
   *
   * @return distance remaining
   */
  @Override
  double getStepDistanceRemaining() {
    return stepDistanceRemaining;
  }

  /**
   * The index of the step the user is currently on.
   *
   * @return the current step index
   */
  @Override
  public int getStepIndex() {
    return stepIndex;
  }

  /**
   * Returns the next intersection the user is approaching.
   *
   * @return a {@link StepIntersection} object, may be null
   */
  @Override
  StepIntersection getUpcomingIntersection() {
    return upcomingIntersection;
  }

  /**
   * Geometry points along the upcoming step.
   *
   * @return a list of point geometry along the upcoming step, may be null
   */
  @Override
  public List<Point> getUpcomingStepPoints() {
    return upcomingStepPoints;
  }

  @Override
  public String toString() {
    // Prints the full point lists and the route leg, so the text can get long.
    return "RouteLegProgress{"
      + "stepIndex=" + stepIndex + ", "
      + "distanceRemaining=" + distanceRemaining + ", "
      + "currentStepProgress=" + currentStepProgress + ", "
      + "currentStepPoints=" + currentStepPoints + ", "
      + "upcomingStepPoints=" + upcomingStepPoints + ", "
      + "currentLegAnnotation=" + currentLegAnnotation + ", "
      + "routeLeg=" + routeLeg + ", "
      + "stepDistanceRemaining=" + stepDistanceRemaining + ", "
      + "intersections=" + intersections + ", "
      + "currentIntersection=" + currentIntersection + ", "
      + "upcomingIntersection=" + upcomingIntersection + ", "
      + "intersectionDistancesAlongStep=" + intersectionDistancesAlongStep
      + "}";
  }

  /**
   * Every setter returns this builder for chaining. The getters let code read values already set
   * during assembly, before build() is called.
   */
  static final class Builder extends RouteLegProgressBuilder {
    private int stepIndex;
    private double distanceRemaining;
    private StepProgress currentStepProgress;
    private List<Point> currentStepPoints;
    private List<Point> upcomingStepPoints;
    private CurrentLegAnnotation currentLegAnnotation;
    private RouteLeg routeLeg;
    private double stepDistanceRemaining;
    private List<StepIntersection> intersections;
    private StepIntersection currentIntersection;
    private StepIntersection upcomingIntersection;
    private List<Pair<StepIntersection, Double>> intersectionDistancesAlongStep;
    // bit 0: stepIndex, bit 1: distanceRemaining, bit 2: stepDistanceRemaining
    private byte initBits;

    @Override
    RouteLegProgress build() {
      // Compares the whole byte with 0b111, which works because no setter sets any other bit.
      // Example: after only setStepIndex and setStepDistanceRemaining, initBits is 0b101 = 5, not
      // 7, so build() throws and names distanceRemaining along with any missing objects.
      if (initBits == 0b111
        && (currentStepProgress != null)
        && (currentStepPoints != null)
        && (routeLeg != null)
        && (intersections != null)
        && (currentIntersection != null)
        && (intersectionDistancesAlongStep != null)) {
        return new RouteLegProgressValue(this.stepIndex, this.distanceRemaining, this.currentStepProgress, this.currentStepPoints, this.upcomingStepPoints, this.currentLegAnnotation, this.routeLeg, this.stepDistanceRemaining, this.intersections, this.currentIntersection, this.upcomingIntersection, this.intersectionDistancesAlongStep);
      }
      // Appends names in declaration order, each with a leading space, so a fresh builder's
      // exception names all nine required properties at once.
      StringBuilder missing = new StringBuilder();
      if ((initBits & (1 << 0)) == 0) {
        missing.append(" stepIndex");
      }
      if ((initBits & (1 << 1)) == 0) {
        missing.append(" distanceRemaining");
      }
      if (currentStepProgress == null) {
        missing.append(" currentStepProgress");
      }
      if (currentStepPoints == null) {
        missing.append(" currentStepPoints");
      }
      if (routeLeg == null) {
        missing.append(" routeLeg");
      }
      if ((initBits & (1 << 2)) == 0) {
        missing.append(" stepDistanceRemaining");
      }
      if (intersections == null) {
        missing.append(" intersections");
      }
      if (currentIntersection == null) {
        missing.append(" currentIntersection");
      }
      if (intersectionDistancesAlongStep == null) {
        missing.append(" intersectionDistancesAlongStep");
      }
      throw new IllegalStateException("Missing required properties:" + missing);
    }

    /**
     * Each required object setter rejects null with NullPointerException, so such a property can
     * be unset but never explicitly null.
     */
    @Override
    RouteLegProgressBuilder setCurrentIntersection(StepIntersection currentIntersection) {
      if (currentIntersection == null) {
        throw new NullPointerException("Null currentIntersection");
      }
      this.currentIntersection = currentIntersection;
      return this;
    }

    /**
     * Throws IllegalStateException rather than returning null, so reading an unset required value
     * during assembly fails at the read itself.
     */
    @Override
    StepIntersection getCurrentIntersection() {
      if (currentIntersection == null) {
        throw new IllegalStateException("Property \"currentIntersection\" has not been set");
      }
      return currentIntersection;
    }

    /**
     * Optional: null is accepted and build() does not check it.
     */
    @Override
    RouteLegProgressBuilder setCurrentLegAnnotation(CurrentLegAnnotation currentLegAnnotation) {
      this.currentLegAnnotation = currentLegAnnotation;
      return this;
    }

    @Override
    RouteLegProgressBuilder setCurrentStepPoints(List<Point> currentStepPoints) {
      if (currentStepPoints == null) {
        throw new NullPointerException("Null currentStepPoints");
      }
      this.currentStepPoints = currentStepPoints;
      return this;
    }

    @Override
    RouteLegProgressBuilder setCurrentStepProgress(StepProgress currentStepProgress) {
      if (currentStepProgress == null) {
        throw new NullPointerException("Null currentStepProgress");
      }
      this.currentStepProgress = currentStepProgress;
      return this;
    }

    @Override
    RouteLegProgressBuilder setDistanceRemaining(double distanceRemaining) {
      this.distanceRemaining = distanceRemaining;
      // Sets bit 1 even for 0.0, so build() counts an explicit zero as supplied.
      initBits |= (1 << 1);
      return this;
    }

    @Override
    RouteLegProgressBuilder setIntersectionDistancesAlongStep(List<Pair<StepIntersection, Double>> intersectionDistancesAlongStep) {
      if (intersectionDistancesAlongStep == null) {
        throw new NullPointerException("Null intersectionDistancesAlongStep");
      }
      this.intersectionDistancesAlongStep = intersectionDistancesAlongStep;
      return this;
    }

    /**
     * Same rule as the other required getters: throws until the matching setter has been called.
     */
    @Override
    List<Pair<StepIntersection, Double>> getIntersectionDistancesAlongStep() {
      if (intersectionDistancesAlongStep == null) {
        throw new IllegalStateException("Property \"intersectionDistancesAlongStep\" has not been set");
      }
      return intersectionDistancesAlongStep;
    }

    @Override
    RouteLegProgressBuilder setIntersections(List<StepIntersection> intersections) {
      if (intersections == null) {
        throw new NullPointerException("Null intersections");
      }
      this.intersections = intersections;
      return this;
    }

    @Override
    List<StepIntersection> getIntersections() {
      if (intersections == null) {
        throw new IllegalStateException("Property \"intersections\" has not been set");
      }
      return intersections;
    }

    @Override
    RouteLegProgressBuilder setRouteLeg(RouteLeg routeLeg) {
      if (routeLeg == null) {
        throw new NullPointerException("Null routeLeg");
      }
      this.routeLeg = routeLeg;
      return this;
    }

    @Override
    RouteLeg getRouteLeg() {
      if (routeLeg == null) {
        throw new IllegalStateException("Property \"routeLeg\" has not been set");
      }
      return routeLeg;
    }

    /**
     * The flag decides, not the value. An explicit setStepDistanceRemaining(0.0) returns 0.0,
     * while the default 0.0 before any call throws.
     */
    @Override
    double getStepDistanceRemaining() {
      if ((initBits & (1 << 2)) == 0) {
        throw new IllegalStateException("Property \"stepDistanceRemaining\" has not been set");
      }
      return stepDistanceRemaining;
    }

    @Override
    RouteLegProgressBuilder setStepDistanceRemaining(double stepDistanceRemaining) {
      this.stepDistanceRemaining = stepDistanceRemaining;
      initBits |= (1 << 2);
      return this;
    }

    /**
     * Likewise, stepIndex 0 set explicitly is returned, while the unset default 0 throws.
     */
    @Override
    int getStepIndex() {
      if ((initBits & (1 << 0)) == 0) {
        throw new IllegalStateException("Property \"stepIndex\" has not been set");
      }
      return stepIndex;
    }

    @Override
    RouteLegProgressBuilder setStepIndex(int stepIndex) {
      this.stepIndex = stepIndex;
      initBits |= (1 << 0);
      return this;
    }

    @Override
    RouteLegProgressBuilder setUpcomingIntersection(StepIntersection upcomingIntersection) {
      this.upcomingIntersection = upcomingIntersection;
      return this;
    }

    /**
     * Unlike the other Builder getters, this one never throws. It returns null both when unset and
     * when null was set, so the two cases look the same to callers.
     */
    @Override
    StepIntersection getUpcomingIntersection() {
        return this.upcomingIntersection;
    }

    /**
     * Optional: null is stored and passes build().
     */
    @Override
    RouteLegProgressBuilder setUpcomingStepPoints(List<Point> upcomingStepPoints) {
      this.upcomingStepPoints = upcomingStepPoints;
      return this;
    }
  }
}
