package app.location2

import androidx.lifecycle.LiveData
import com.ixrivik.riserkit.model.mapping.Location

/**
 * The last known location of the rider, kept across app starts (PersistentLastLocationManager).
 */
interface LastLocationSource {
    val location: LiveData<Location>

    suspend fun loadLastLocation(): Location?

    fun updateLastLocation(location: android.location.Location)
}
