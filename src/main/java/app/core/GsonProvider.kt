/*
 * Supplies one shared Gson, built on the first getGson call, that writes nulls and uses custom
 * adapters for dates, JWTs, place details and geofence geometry.
 */
package app.core

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.ixrivik.riserkit.datasource.model.definition.Geofence
import com.ixrivik.riserkit.datasource.model.definition.Jwt
import com.ixrivik.riserkit.datasource.model.definition.placesearch.PlaceDetail
import com.ixrivik.riserkit.datasource.network.util.adapter.DateTypeAdapter
import com.ixrivik.riserkit.datasource.network.util.adapter.GeofenceGeometryDeserializer
import com.ixrivik.riserkit.datasource.network.util.adapter.JwtDeserialize
import com.ixrivik.riserkit.datasource.network.util.adapter.PlaceDetailDeserialize
import java.util.Date

object GsonProvider {

    /**
     * The JvmName keeps the getter generated for this delegated property from clashing with the
     * public getGson on the JVM.
     */
    @get:JvmName("gsonInstance")
    private val gson: Gson by lazy { createGson() }

    fun getGson(): Gson = gson

    private fun createGson(): Gson {
        return GsonBuilder()
            .apply {
                // Null fields are written as explicit JSON nulls instead of being left out.
                serializeNulls()
                // Dates are read and written with ApiConfig.dateFormat.
                registerTypeAdapter(Date::class.java, DateTypeAdapter(ApiConfig.dateFormat))
                registerTypeAdapter(Jwt::class.java, JwtDeserialize())
                registerTypeAdapter(PlaceDetail::class.java, PlaceDetailDeserialize())
                registerTypeAdapter(
                    Geofence.GeofenceGeometry::class.java,
                    GeofenceGeometryDeserializer()
                )
            }
            .create()
    }
}
