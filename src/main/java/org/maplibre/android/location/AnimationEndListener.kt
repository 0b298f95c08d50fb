package org.maplibre.android.location

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import org.maplibre.android.maps.MapLibreMap

/**
 * On cancel, Android calls onAnimationCancel and then onAnimationEnd; the callback gets onCancel
 * alone, so a cancelled animation is never also reported as finished.
 */
class AnimationEndListener(private val callback: MapLibreMap.CancelableCallback?) : AnimatorListenerAdapter() {

    private var cancelled = false

    override fun onAnimationCancel(animation: Animator) {
        cancelled = true
        callback?.onCancel()
    }

    override fun onAnimationEnd(animation: Animator) {
        if (!cancelled) callback?.onFinish()
    }
}
