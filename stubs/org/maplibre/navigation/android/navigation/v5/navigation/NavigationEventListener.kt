// Stand-in for MapLibre Navigation (org.maplibre.navigation:navigation-core-android, the v5 API;
// not served).
package org.maplibre.navigation.android.navigation.v5.navigation

interface NavigationEventListener {
    fun onRunning(running: Boolean)
}
