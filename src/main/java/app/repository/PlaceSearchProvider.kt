package app.repository

import app.network.api.ApiResult
import com.ixrivik.riserkit.datasource.model.definition.placesearch.PlaceDetail
import com.ixrivik.riserkit.datasource.model.definition.placesearch.PlaceEntry

/**
 * Place search for the planner: suggestions, their details, reverse lookup and the search history.
 */
interface PlaceSearchProvider {
    suspend fun searchPlaces(query: String, language: String, lat: Double?, lon: Double?): ApiResult<List<PlaceEntry>>

    suspend fun fetchPlaceDetail(id: String): ApiResult<PlaceDetail>

    suspend fun fetchMapPlace(lat: Double, lon: Double): ApiResult<String?>

    suspend fun fetchHistory(query: String?): ApiResult<List<PlaceEntry>>

    suspend fun addHistoryEntry(entry: PlaceEntry.HistoryEntry)
}
