// Stand-in for org.maplibre.gl:android-sdk (the MapLibre Native AAR stays off the class path): its
// location engine API, on the platform LocationManager.
package org.maplibre.android.location.engine

import android.content.Context

object LocationEngineDefault {
    fun getDefaultLocationEngine(context: Context): LocationEngine =
        LocationEngineProxy(MapLibreFusedLocationEngineImpl(context.applicationContext))
}
