/*
 * Animates DoubleArray values using DoubleArrayEvaluator and reports the end or a cancellation to
 * the optional callback through AnimationEndListener.
 */
package org.maplibre.android.location

import android.animation.TypeEvaluator
import org.maplibre.android.maps.MapLibreMap

class DoubleArrayAnimator(
  values: Array<DoubleArray>,
  updateListener: MapLibreAnimator.AnimationsValueChangeListener<DoubleArray>,
  callback: MapLibreMap.CancelableCallback?
) : MapLibreAnimator<DoubleArray>(values, updateListener, Int.MAX_VALUE) {
  override fun provideEvaluator(): TypeEvaluator<DoubleArray> {
    return DoubleArrayEvaluator()
  }

  init {
    // The listener is added at construction, so each instance reports to the callback without
    // further setup.
    addListener(AnimationEndListener(callback))
  }
}
