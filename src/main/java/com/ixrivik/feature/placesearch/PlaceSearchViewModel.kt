/*
 * Backs a place search screen by keeping one LiveData list of entries, which starts as saved
 * history and is replaced by API search results as the user types. It also turns a chosen list
 * entry into a SearchResult with coordinates. requestHistoryResult and search share searchJob and
 * lastQuery, so each cancels the previous job before launching its own. searchResultFromListEntry
 * returns a new LiveData per call: API and map entries are fetched through the repository, while
 * history and favourite entries convert at once.
 */
package com.ixrivik.feature.placesearch

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.network.api.ApiResult
import app.network.api.getOrNull
import app.network.api.getOrThrow

import app.repository.PlaceSearchRepository
import app.repository.Resource

import com.ixrivik.navigation.PlaceSearchActivity
import com.ixrivik.riserkit.datasource.model.definition.placesearch.PlaceDetail
import com.ixrivik.riserkit.datasource.model.definition.placesearch.PlaceEntry
import com.ixrivik.riserkit.model.mapping.Location

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import java.io.Serializable
import java.util.Locale
import java.util.UUID

class PlaceSearchViewModel(private val placeSearchRepository: PlaceSearchRepository) : ViewModel() {

    val results: MutableLiveData<Resource<List<PlaceEntry>>> = MutableLiveData()
    var selectedResult: SearchResult? = null

    var locationBias: PlaceSearchActivity.CurrentLocation? = null
    var currentLocation: Location? = null
    private var searchJob: Job? = null

    private val language = Locale.getDefault().language

    /**
     * Text of the last started query; requestHistoryResult resets it, and search returns early
     * when asked for the same text again, so typing the same query twice launches only one
     * request.
     */
    private var lastQuery: String = ""

    init { requestHistoryResult() }

    fun addToHistory(searchResult: SearchResult) {
        viewModelScope.launch {
            // A null name is stored as an empty display name.
            placeSearchRepository.addHistoryEntry(PlaceEntry.HistoryEntry(searchResult.name ?: "", searchResult.lat, searchResult.lon))
        }
    }

    fun searchResultFromListEntry(listEntry: PlaceEntry): LiveData<Resource<SearchResult>> =
        MutableLiveData<Resource<SearchResult>>().also { liveData ->
            when (listEntry) {
                is PlaceEntry.ApiEntry -> {
                    // Loading is set synchronously so an observer attached right after this call
                    // sees it before the coroutine runs.
                    liveData.value = Resource.LoadingResource(null)
                    viewModelScope.launch {
                        liveData.value = Resource.LoadingResource(null)
                        val detail = placeSearchRepository.fetchPlaceDetail(listEntry.id)
                        liveData.value = Resource.of { listEntry.toApiResult(detail) }
                    }
                }
                is PlaceEntry.MapEntry -> {
                    liveData.value = Resource.LoadingResource(null)
                    viewModelScope.launch {
                        liveData.value = Resource.LoadingResource(null)
                        val placeName = placeSearchRepository.fetchMapPlace(listEntry.lat, listEntry.lon)
                        liveData.value = Resource.of { placeName.toMapResult(listEntry) }
                    }
                }
                is PlaceEntry.HistoryEntry -> liveData.value = Resource.of { listEntry.toHistorySearchResult() }
                is PlaceEntry.FavouriteEntry -> liveData.value = Resource.of { listEntry.toFavouriteSearchResult() }
            }
        }

    fun requestHistoryResult() {
        // The previous list is kept as loading content so the screen does not empty while history
        // is fetched.
        results.value = Resource.LoadingResource(results.value?.value)
        searchJob?.cancel()
        searchJob = viewModelScope.launch {
            lastQuery = ""
            val result = placeSearchRepository.fetchHistory(null).getOrNull()
            // A failed or null history fetch leaves an empty success list.
            results.value = if (result != null) Resource.LoadingResource(result) else Resource.SuccessResource(listOf())
        }
    }

    fun search(query: String) {
        if (query == lastQuery) return
        results.value = Resource.LoadingResource(results.value?.value)
        searchJob?.cancel()
        searchJob = viewModelScope.launch {
            lastQuery = query
            // Debounce typing before querying the search API.
            delay(300L)
            val places = placeSearchRepository.searchPlaces(
                query, language,
                lat = locationBias?.latitude,
                lon = locationBias?.longitude
            )
            results.value = Resource.of { places.getOrThrow() }
        }
    }

    /**
     * Takes the name from the list entry but the coordinates from the fetched detail; getOrThrow
     * raises inside Resource.of when the detail fetch failed.
     */
    private fun PlaceEntry.ApiEntry.toApiResult(d: ApiResult<PlaceDetail>) = d.getOrThrow().let { SearchResult(name = displayName, lat = it.lat, lon = it.lng) }
    /**
     * If the reverse lookup fails or returns no name, the entry's own displayName is used, so a
     * map pick still yields a named result.
     */
    private fun ApiResult<String?>.toMapResult(entry: PlaceEntry.MapEntry) = SearchResult(name = getOrNull() ?: entry.displayName, lat = entry.lat, lon = entry.lon)
    private fun PlaceEntry.HistoryEntry.toHistorySearchResult() = SearchResult(name = displayName, lat = lat, lon = lon)
    private fun PlaceEntry.FavouriteEntry.toFavouriteSearchResult() = SearchResult(name = displayName, lat = lat, lon = lon)

    /**
     * Each instance gets a random id, so two results with equal name and coordinates are still not
     * equal.
     */
    data class SearchResult(
        val id: String = UUID.randomUUID().toString(),
        val name: String?,
        val lat: Double,
        val lon: Double
    ) : Serializable
}
