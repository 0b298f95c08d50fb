/*
 * Loads forward-only pages of bike image suggestions for one fixed URL, using the server's cursor
 * string as the page key. Each load resolves coordinates, requests a page, drops suggestions
 * lacking a large photo URL, and turns any exception into a logged error result.
 */
package app.ui.bikeimage

import androidx.paging.PagingSource
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import androidx.paging.PagingState
import app.feed.FeedCoordinates
import com.ixrivik.riserkit.model.mapping.FeedBikeImageSuggestion
import com.ixrivik.riserkit.network.webclient.FeedWebClient
import timber.log.Timber

internal class BikeImageSuggestionsPagingSource(
    private val feedWebClient: FeedWebClient,
    private val url: String,
    private val coordinatesProvider: suspend () -> FeedCoordinates,
) : PagingSource<String, FeedBikeImageSuggestion>() {

    override suspend fun load(
        params: LoadParams<String>,
    ): LoadResult<String, FeedBikeImageSuggestion> =
        try {
            // Coordinates are resolved on every load, so later pages may use a newer location than
            // the first.
            val (latitude, longitude) = coordinatesProvider()
            val response = feedWebClient.bikeImageSuggestions(
                url = url,
                after = params.key,
                limit = params.loadSize,
                latitude = latitude,
                longitude = longitude,
            )

            // Filtering can leave fewer items than loadSize; nextKey is null once the server
            // reports no more.
            LoadResult.Page(
                data = response.data
                    .filter { it.bike.photoLargeUrl.isNotBlank() },
                prevKey = null,
                nextKey = if (response.hasMore) response.after else null,
            )
        } catch (throwable: Exception) {
            Timber.e(throwable, "Failed to load bike image suggestions page")
            LoadResult.Error(throwable)
        }

    /**
     * Null makes each refresh restart from the first page.
     */
    override fun getRefreshKey(
        state: PagingState<String, FeedBikeImageSuggestion>,
    ): String? =
        null
}
