package org.maplibre.android.location

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import org.maplibre.android.maps.MapLibreMap

/**
 * On cancel, Android calls onAnimationCancel and then onAnimationEnd, so the callback gets
 * onCancel followed by onFinish.
 */
class AnimationEndListener(private val callback: MapLibreMap.CancelableCallback?) : AnimatorListenerAdapter() {

    override fun onAnimationCancel(animation: Animator) {
        callback?.onCancel()
    }

    override fun onAnimationEnd(animation: Animator) {
        callback?.onFinish()
    }
}
