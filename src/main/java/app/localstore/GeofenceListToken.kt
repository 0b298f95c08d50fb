/*
 * Keeps List<Geofence> visible to Gson at runtime despite generic type erasure.
 */
package app.localstore

import com.google.gson.reflect.TypeToken
import com.ixrivik.riserkit.datasource.model.definition.Geofence

internal class GeofenceListToken : TypeToken<List<Geofence>>()
