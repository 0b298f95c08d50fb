package geocoding

import app.datasource.RiserClient
import app.network.api.ApiResult
import app.network.api.getOrNull
import app.repository.PlaceSearchProvider
import com.ixrivik.riserkit.datasource.model.definition.placesearch.PlaceEntry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import java.util.Locale

/**
 * Geocoder over the app's place search (the backend's geo endpoints): each suggestion is resolved
 * to its point.
 */
class AddressGeocoder(
    private val places: PlaceSearchProvider = RiserClient.instance.syncManager.getPlaceSearchRepository()
) : Geocoder {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    override fun search(query: String, lat: Double?, lon: Double?): List<Address> = runBlocking {
        val entries = places.searchPlaces(query, Locale.getDefault().language, lat, lon).getOrNull().orEmpty()
        entries.filterIsInstance<PlaceEntry.ApiEntry>().mapNotNull { entry ->
            places.fetchPlaceDetail(entry.id).getOrNull()?.let { detail ->
                Address(detail.lat, detail.lng, entry.displayName ?: "")
            }
        }
    }

    override fun reverse(lat: Double, lon: Double, onSuccess: (Address) -> Unit, onError: (Error) -> Unit) {
        scope.launch {
            when (val result = places.fetchMapPlace(lat, lon)) {
                is ApiResult.Success -> onSuccess(Address(lat, lon, result.value ?: PlaceEntry.MapEntry(lat, lon).displayName ?: ""))
                is ApiResult.Failure -> onError(Error(result.throwable))
            }
        }
    }

    override fun destroy() {
        scope.cancel()
    }
}
