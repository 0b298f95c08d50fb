package app.location2

import androidx.lifecycle.LiveData
import com.ixrivik.riserkit.model.mapping.Location

/**
 * The last known location of the device: observed, loaded from storage and updated from the
 * location updates.
 */
interface LastLocationSource {
    val location: LiveData<Location>

    suspend fun loadLastLocation(): Location?

    fun updateLastLocation(location: android.location.Location)
}
