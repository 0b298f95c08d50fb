// Stand-in for org.maplibre.gl:android-sdk (MapLibre Native, native renderer: can't run on a JVM):
// how the location puck looks and how tracking behaves, as set through the builder.
package org.maplibre.android.location

import android.content.Context

class LocationComponentOptions private constructor(builder: Builder) {
    val accuracyAlpha = builder.accuracyAlpha
    val accuracyColor = builder.accuracyColor
    val foregroundName = builder.foregroundName
    val enableStaleState = builder.enableStaleState
    val staleStateTimeout = builder.staleStateTimeout
    val padding: IntArray? = builder.padding
    val trackingGesturesManagement = builder.trackingGesturesManagement
    val trackingInitialMoveThreshold = builder.trackingInitialMoveThreshold
    val accuracyAnimationEnabled = builder.accuracyAnimationEnabled
    val pulseEnabled = builder.pulseEnabled

    fun toBuilder(): Builder = Builder().also {
        it.accuracyAlpha = accuracyAlpha
        it.accuracyColor = accuracyColor
        it.foregroundName = foregroundName
        it.enableStaleState = enableStaleState
        it.staleStateTimeout = staleStateTimeout
        it.padding = padding
        it.trackingGesturesManagement = trackingGesturesManagement
        it.trackingInitialMoveThreshold = trackingInitialMoveThreshold
        it.accuracyAnimationEnabled = accuracyAnimationEnabled
        it.pulseEnabled = pulseEnabled
    }

    class Builder internal constructor() {
        internal var accuracyAlpha = 0.15f
        internal var accuracyColor = 0x4A90E2
        internal var foregroundName: String? = null
        internal var enableStaleState = true
        internal var staleStateTimeout = 30_000L
        internal var padding: IntArray? = null
        internal var trackingGesturesManagement = false
        internal var trackingInitialMoveThreshold = 0f
        internal var accuracyAnimationEnabled = true
        internal var pulseEnabled = false

        fun accuracyAlpha(accuracyAlpha: Float): Builder = apply { this.accuracyAlpha = accuracyAlpha }
        fun accuracyColor(accuracyColor: Int): Builder = apply { this.accuracyColor = accuracyColor }
        fun foregroundName(foregroundName: String?): Builder = apply { this.foregroundName = foregroundName }
        fun enableStaleState(enabled: Boolean): Builder = apply { enableStaleState = enabled }
        fun staleStateTimeout(timeout: Long): Builder = apply { staleStateTimeout = timeout }
        fun padding(padding: IntArray?): Builder = apply { this.padding = padding }
        fun trackingGesturesManagement(enabled: Boolean): Builder = apply { trackingGesturesManagement = enabled }
        fun trackingInitialMoveThreshold(threshold: Float): Builder = apply { trackingInitialMoveThreshold = threshold }
        fun accuracyAnimationEnabled(enabled: Boolean): Builder = apply { accuracyAnimationEnabled = enabled }
        fun pulseEnabled(enabled: Boolean): Builder = apply { pulseEnabled = enabled }
        fun build(): LocationComponentOptions = LocationComponentOptions(this)
    }

    companion object {
        @JvmStatic
        fun builder(context: Context): Builder = Builder()
    }
}
