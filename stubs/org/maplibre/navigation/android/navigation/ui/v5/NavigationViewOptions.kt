// Stand-in for MapLibre Navigation UI (org.maplibre.navigation:navigation-ui-android, the ui.v5 API;
// not served): what a navigation screen is started with.
package org.maplibre.navigation.android.navigation.ui.v5

import org.maplibre.navigation.android.navigation.v5.models.DirectionsRoute

class NavigationViewOptions private constructor(
    private val directionsRoute: DirectionsRoute?,
    private val shouldSimulateRoute: Boolean,
    private val lightThemeResId: Int?,
    private val darkThemeResId: Int?
) {
    fun directionsRoute(): DirectionsRoute? = directionsRoute
    fun shouldSimulateRoute(): Boolean = shouldSimulateRoute
    fun lightThemeResId(): Int? = lightThemeResId
    fun darkThemeResId(): Int? = darkThemeResId

    class Builder {
        private var directionsRoute: DirectionsRoute? = null
        private var shouldSimulateRoute = false
        private var lightThemeResId: Int? = null
        private var darkThemeResId: Int? = null

        fun directionsRoute(route: DirectionsRoute?) = apply { directionsRoute = route }
        fun shouldSimulateRoute(simulate: Boolean) = apply { shouldSimulateRoute = simulate }
        fun lightThemeResId(resId: Int?) = apply { lightThemeResId = resId }
        fun darkThemeResId(resId: Int?) = apply { darkThemeResId = resId }
        fun build() = NavigationViewOptions(directionsRoute, shouldSimulateRoute, lightThemeResId, darkThemeResId)
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
