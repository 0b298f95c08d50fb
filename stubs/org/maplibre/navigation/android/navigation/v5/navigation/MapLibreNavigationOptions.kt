// Stand-in for MapLibre Navigation (org.maplibre.navigation:navigation-core-android, the v5 API;
// not served): the thresholds a navigation session works with.
package org.maplibre.navigation.android.navigation.v5.navigation

import org.maplibre.navigation.android.navigation.v5.navigation.notification.NavigationNotification

class MapLibreNavigationOptions private constructor(builder: Builder) {
    /** Within this many metres of a step's end the next step begins. */
    val maneuverZoneRadius: Double = builder.maneuverZoneRadius

    /** Farther than this many metres from the route the rider is off it. */
    val offRouteThreshold: Double = builder.offRouteThreshold

    val enableOffRouteDetection: Boolean = builder.enableOffRouteDetection
    val defaultMilestonesEnabled: Boolean = builder.defaultMilestonesEnabled
    val enableFasterRouteDetection: Boolean = builder.enableFasterRouteDetection

    /** Updated with every progress and told when navigation stops. */
    val navigationNotification: NavigationNotification? = builder.navigationNotification

    fun toBuilder(): Builder = Builder().maneuverZoneRadius(maneuverZoneRadius).offRouteThreshold(offRouteThreshold)
        .enableOffRouteDetection(enableOffRouteDetection).defaultMilestonesEnabled(defaultMilestonesEnabled)
        .enableFasterRouteDetection(enableFasterRouteDetection).navigationNotification(navigationNotification)

    class Builder {
        internal var maneuverZoneRadius = 40.0
        internal var offRouteThreshold = 50.0
        internal var enableOffRouteDetection = true
        internal var defaultMilestonesEnabled = true
        internal var enableFasterRouteDetection = false
        internal var navigationNotification: NavigationNotification? = null

        fun maneuverZoneRadius(value: Double) = apply { maneuverZoneRadius = value }
        fun offRouteThreshold(value: Double) = apply { offRouteThreshold = value }
        fun enableOffRouteDetection(value: Boolean) = apply { enableOffRouteDetection = value }
        fun defaultMilestonesEnabled(value: Boolean) = apply { defaultMilestonesEnabled = value }
        fun enableFasterRouteDetection(value: Boolean) = apply { enableFasterRouteDetection = value }
        fun navigationNotification(value: NavigationNotification?) = apply { navigationNotification = value }
        fun build() = MapLibreNavigationOptions(this)
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
