// Stand-in for MapLibre Navigation (org.maplibre.navigation:navigation-core-android, the v5 API;
// not served).
package org.maplibre.navigation.android.navigation.v5.offroute

import android.location.Location

interface OffRouteListener {
    fun userOffRoute(location: Location)
}
