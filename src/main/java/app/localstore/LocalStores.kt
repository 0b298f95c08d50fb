/*
 * Holds the app's local stores, building each one lazily on first access and reusing it
 * afterwards. Only eventStore uses the event database, and the other stores take the Context.
 */
package app.localstore

import android.content.Context
import com.ixrivik.riserkit.datasource.localstore.RiserEventDatabase

class LocalStores(context: Context, riserEventDatabase: RiserEventDatabase) {

    val geofenceStore by lazy { createGeofenceStore(context) }
    val placeSearchStore by lazy { createPlaceSearchStore(context) }
    /**
     * Typed as the PlannedRouteStore interface, so callers cannot reach members specific to the
     * file store.
     */
    val plannedRouteStore: PlannedRouteStore by lazy { createPlannedRouteStore(context) }
    val eventStore by lazy { createEventStore(riserEventDatabase) }

    private fun createEventStore(riserEventDatabase: RiserEventDatabase): EventStore =
            EventStore(riserEventDatabase.riserEventDao())

    private fun createGeofenceStore(context: Context): GeofenceSharedPrefStore =
            GeofenceSharedPrefStore(context)

    private fun createPlaceSearchStore(context: Context) = PlaceSearchStore(context)

    private fun createPlannedRouteStore(context: Context): PlannedRouteFileStore =
            PlannedRouteFileStore(context)
}
