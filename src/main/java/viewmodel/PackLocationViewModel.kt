/*
 * Turns location updates into a nearby pack rides query whose results are exposed through the
 * packs MediatorLiveData. Each accepted location replaces the previous query source, so only the
 * newest query feeds packs. Updates closer than 20 m to the last accepted location are ignored.
 */
package viewmodel

import android.location.Location

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel

import app.api3.QuanoMexDatasource
import app.location.LocationListener2
import app.repository.Resource

import com.ixrivik.riserkit.datasource.model.definition.quanomex.PackLocation
import com.ixrivik.riserkit.datasource.model.definition.quanomex.Quanomex

class PackLocationViewModel : ViewModel(), LocationListener2 {

    val packs = MediatorLiveData<Resource<List<Quanomex>>>()


    private var lastLocation: Location? = null
    private var packsSource: LiveData<Resource<List<Quanomex>>>? = null

    init {
        // postValue is used so packs starts in a loading state whichever thread builds the
        // ViewModel.
        packs.postValue(Resource.LoadingResource(null))
    }

    private val quanomexRepository = QuanoMexDatasource(null)

    override fun onLocationChanged(location: Location) {
        val last = lastLocation
        // The first location is always accepted. Later ones must be at least 20 m from the last
        // accepted one, so slow drift never starts a query.
        if (last != null && last.distanceTo(location) < 20f) {
            return
        }
        updateLocation(location)
    }

    private fun updateLocation(location: Location) {
        lastLocation = location
        refreshPacks()
    }

    private fun refreshPacks() {
        val lastLocation = this.lastLocation ?: return

        // Detaching the old source first stops a slower earlier query from overwriting newer
        // results.
        val currentSource = packsSource
        if (currentSource != null) {
            packs.removeSource(currentSource)
        }

        // Arguments: latitude, longitude, altitude, accuracy, speed, bearing
        val packLocation = PackLocation(
            lastLocation.latitude.toFloat(),
            lastLocation.longitude.toFloat(),
            if (lastLocation.hasAltitude()) lastLocation.altitude.toFloat() else -1f,
            if (lastLocation.hasAccuracy()) lastLocation.accuracy else -1f,
            if (lastLocation.hasSpeed()) lastLocation.speed else -1f,
            if (lastLocation.hasBearing()) lastLocation.bearing else -1f
        )

        // packsSource is replaced even when the call returns null; in that case nothing is
        // attached and packs keeps its last value.
        quanomexRepository.nearbyPackRides(packLocation).also { packsSource = it }
            ?.apply { packs.addSource(this) { postPacks(it) } }
    }

    private fun postPacks(it: Resource<List<Quanomex>>) {
        packs.postValue(it)
    }


    override fun onCleared() {
        quanomexRepository.shutdown()
        super.onCleared()
    }

    /**
     * Pure lookup over the given list: returns the first pack with a member whose id matches, or
     * null.
     */
    fun findQuanomexByMember(packList: List<Quanomex>, myUserId: Long): Quanomex? {
        return packList.find { it.packMembers.any { it.id == myUserId } }
    }
}
