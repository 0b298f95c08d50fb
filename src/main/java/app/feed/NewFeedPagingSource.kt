/*
 * Loads feed entries page by page from the web client, using a string cursor and passing the user
 * id, coordinates, page size and optional section. Each successful page is handed to
 * onEntriesLoaded before it is returned. Any exception is logged and turned into a load error.
 */
package app.feed

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.ixrivik.riserkit.model.mapping.FeedEntry
import com.ixrivik.riserkit.network.webclient.FeedWebClient
import com.ixrivik.riserkit.network.webclient.WebClientSection
import timber.log.Timber

class NewFeedPagingSource(
    private val feedWebClient: FeedWebClient,
    private val userIdProvider: () -> Long?,
    private val onEntriesLoaded: (List<FeedEntry>) -> Unit,
    private val coordinatesProvider: suspend () -> FeedCoordinates,
    private val webClientSection: WebClientSection?,
) : PagingSource<String, FeedEntry>() {

    /**
     * Always returning null means a refresh starts again from the first page rather than near the
     * last viewed position.
     */
    override fun getRefreshKey(state: PagingState<String, FeedEntry>): String? = null

    override suspend fun load(params: LoadParams<String>): LoadResult<String, FeedEntry> {
        // With no user id, this returns an empty page with no next key, which ends paging without
        // calling the server.
        val userId = userIdProvider() ?: return LoadResult.Page(emptyList(), null, null)

        return try {
            val coordinates = coordinatesProvider()
            val pageIndex = params.key
            val pageSize = params.loadSize

            val response = feedWebClient.userFeed(
                userId = userId,
                after = pageIndex,
                limit = pageSize,
                latitude = coordinates.latitude,
                longitude = coordinates.longitude,
                section = webClientSection,
            )

            onEntriesLoaded(response.data)

            // The server's cursor is used only while hasMore is true. A null key stops any further
            // appends.
            val nextKey = if (response.hasMore) {
                response.after
            } else {
                null
            }

            LoadResult.Page(
                data = response.data,
                prevKey = null,
                nextKey = nextKey,
            )
        } catch (error: Exception) {
            Timber.e(error, "Failed to load feed")
            LoadResult.Error(error)
        }
    }
}
