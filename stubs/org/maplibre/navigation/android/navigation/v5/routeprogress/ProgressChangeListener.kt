// Stand-in for MapLibre Navigation (org.maplibre.navigation:navigation-core-android, the v5 API;
// not served): the listeners of a navigation session.
package org.maplibre.navigation.android.navigation.v5.routeprogress

import android.location.Location

interface ProgressChangeListener {
    fun onProgressChange(location: Location, routeProgress: RouteProgress)
}
