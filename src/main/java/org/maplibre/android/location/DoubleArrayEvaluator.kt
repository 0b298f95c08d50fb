package org.maplibre.android.location

import android.animation.TypeEvaluator

/** This evaluator can be used to perform type interpolation between DoubleArray values.  */
class DoubleArrayEvaluator : TypeEvaluator<DoubleArray> {
    /**
     * Holds the result of [evaluate]; the same array is reused and returned on every call.
     */
    private val result = DoubleArray(4)

    /**
     * Linearly interpolates the first four components of the start and end DoubleArray values,
     * with `fraction` representing the proportion between the start and end values.
     *
     * @param fraction   The fraction from the starting to the ending values
     * @param startValue The start DoubleArray
     * @param endValue   The end DoubleArray
     * @return The shared result array holding the interpolated values
     */
    override fun evaluate(
        fraction: Float,
        startValue: DoubleArray,
        endValue: DoubleArray
    ): DoubleArray {
        // Only indices 0 to 3 are read, so shorter arrays throw and any longer entries are
        // ignored. For example, start 10, end 20 and fraction 0.25 give 12.5.
        result[0] = startValue[0] + (endValue[0] - startValue[0]) * fraction
        result[1] = startValue[1] + (endValue[1] - startValue[1]) * fraction
        result[2] = startValue[2] + (endValue[2] - startValue[2]) * fraction
        result[3] = startValue[3] + (endValue[3] - startValue[3]) * fraction
        // The next call overwrites this array, so callers that keep a value must copy it first.
        return result
    }
}
