// Stand-in for org.maplibre.gl:android-sdk (MapLibre Native, native renderer: can't run on a JVM):
// what the location component is activated with.
package org.maplibre.android.location

import android.content.Context
import org.maplibre.android.maps.Style

class LocationComponentActivationOptions private constructor(builder: Builder) {
    val context: Context = builder.context
    val style: Style = builder.style
    val locationComponentOptions: LocationComponentOptions? = builder.locationComponentOptions
    val useDefaultLocationEngine: Boolean = builder.useDefaultLocationEngine

    class Builder(internal val context: Context, internal val style: Style) {
        internal var locationComponentOptions: LocationComponentOptions? = null
        internal var useDefaultLocationEngine = true

        fun locationComponentOptions(options: LocationComponentOptions): Builder = apply { locationComponentOptions = options }
        fun useDefaultLocationEngine(use: Boolean): Builder = apply { useDefaultLocationEngine = use }
        fun build(): LocationComponentActivationOptions = LocationComponentActivationOptions(this)
    }

    companion object {
        @JvmStatic
        fun builder(context: Context, style: Style): Builder = Builder(context, style)
    }
}
