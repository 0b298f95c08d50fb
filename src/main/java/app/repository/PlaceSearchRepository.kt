package app.repository

import app.geocoding.GeocodingService
import app.localstore.PlaceSearchStore
import app.network.api.ApiResult
import app.network.api.getOrThrow
import app.network.api.safeCall
import com.ixrivik.riserkit.datasource.model.definition.placesearch.PlaceDetail
import com.ixrivik.riserkit.datasource.model.definition.placesearch.PlaceEntry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Place search of the route planner: suggestions and coordinates from the geocoding service, the
 * places picked before from the local history.
 */
class PlaceSearchRepository(
    private val onlineSource: GeocodingService,
    private val store: PlaceSearchStore
) : PlaceSearchProvider {

    override suspend fun searchPlaces(query: String, language: String, lat: Double?, lon: Double?): ApiResult<List<PlaceEntry>> =
        withContext(Dispatchers.IO) {
            ApiResult.of {
                val suggestions = safeCall(onlineSource.getSuggestions(query, lat, lon, language)).getOrThrow()
                suggestions.orEmpty().map { PlaceEntry.ApiEntry(it.text, it.magicKey) }
            }
        }

    override suspend fun fetchPlaceDetail(id: String): ApiResult<PlaceDetail> =
        withContext(Dispatchers.IO) {
            ApiResult.of { safeCall(onlineSource.geocode(id)).getOrThrow() ?: error("No place for $id") }
        }

    override suspend fun fetchMapPlace(lat: Double, lon: Double): ApiResult<String?> =
        withContext(Dispatchers.IO) {
            ApiResult.of {
                val places = safeCall(onlineSource.reverseGeocoding(latitude = lat, longitude = lon)).getOrThrow()
                places?.firstOrNull()?.properties?.shortLabel
            }
        }

    /**
     * The history, newest first; a query keeps only the places whose name contains it.
     */
    override suspend fun fetchHistory(query: String?): ApiResult<List<PlaceEntry>> =
        withContext(Dispatchers.IO) {
            ApiResult.of {
                store.loadPlaces().filter { query == null || it.name.contains(query, ignoreCase = true) }
            }
        }

    override suspend fun addHistoryEntry(entry: PlaceEntry.HistoryEntry) {
        withContext(Dispatchers.IO) {
            val places = store.loadPlaces().filter { it.name != entry.name }
            store.savePlaces(listOf(entry) + places.take(MAX_HISTORY - 1))
        }
    }

    companion object {
        private const val MAX_HISTORY = 20
    }
}
