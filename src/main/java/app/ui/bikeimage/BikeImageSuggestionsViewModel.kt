/*
 * Exposes a paged stream of bike image suggestions that restarts whenever a new, non-blank URL is
 * set. Each distinct URL builds a fresh Pager whose sources read the current location at load
 * time, and the stream is cached in viewModelScope so collectors share loaded pages across
 * configuration changes.
 */
package app.ui.bikeimage

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.environment.RiserKitEnvironment
import app.feed.resolveFeedCoordinates
import com.ixrivik.riserkit.model.mapping.FeedBikeImageSuggestion
import com.ixrivik.riserkit.network.webclient.FeedWebClient
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest

@OptIn(ExperimentalCoroutinesApi::class)
class BikeImageSuggestionsViewModel(
    private val feedWebClient: FeedWebClient,
) : ViewModel() {

    /**
     * Null until updateQuery is first called, so items emits nothing before then.
     */
    private val query = MutableStateFlow<String?>(null)

    /**
     * flatMapLatest cancels the previous URL's pager, and distinctUntilChanged stops a repeated
     * URL from resetting paging.
     */
    val items: Flow<PagingData<FeedBikeImageSuggestion>> =
        query
            .filterNotNull()
            .distinctUntilChanged()
            .flatMapLatest { currentUrl ->
                Pager(
                    config = PagingConfig(
                        pageSize = DEFAULT_PAGE_SIZE,
                        prefetchDistance = DEFAULT_PAGE_SIZE / 2,
                        enablePlaceholders = false,
                        initialLoadSize = DEFAULT_PAGE_SIZE,
                    ),
                    pagingSourceFactory = {
                        BikeImageSuggestionsPagingSource(
                            feedWebClient = feedWebClient,
                            url = currentUrl,
                            coordinatesProvider = {
                                resolveFeedCoordinates(RiserKitEnvironment.current.locationRepository)
                            },
                        )
                    },
                ).flow
            }
            .cachedIn(viewModelScope)

    fun updateQuery(url: String) {
        // Blank URLs are ignored, leaving the current stream running.
        if (url.isBlank()) return
        query.value = url
    }

    private companion object {
        /**
         * With 20, loading begins once the user is within 10 items of the loaded end.
         */
        private const val DEFAULT_PAGE_SIZE = 20
    }
}
