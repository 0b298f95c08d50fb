/*
 * Tracks paginated suggestion lists for feed entries in one StateFlow map, holding one
 * SuggestionsState per entry gid. load checks the entry's current state, marks it loading
 * synchronously, then fetches a page on the given scope. It merges the result on success, or
 * clears the loading flag on failure.
 */
package app.feed

import com.ixrivik.riserkit.model.mapping.FeedSuggestionsEntry
import com.ixrivik.riserkit.model.mapping.PaginationResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import logging.Logger2

/**
 * Loads suggestion pages per feed entry and exposes their state keyed by the entry's gid.
 */
class SuggestionsLoader<T>(
    private val scope: CoroutineScope,
    private val logMessage: String,
    private val request: suspend (url: String, after: String?) -> PaginationResponse<T>,
) {
    private val state = MutableStateFlow<Map<String, SuggestionsState<T>>>(emptyMap())

    val suggestionsFlow: StateFlow<Map<String, SuggestionsState<T>>> = state.asStateFlow()

    fun load(entry: FeedSuggestionsEntry, loadMore: Boolean) {
        // Entries without suggestion metadata or a URL are ignored.
        val metadata = entry.suggestions ?: return
        val url = metadata.url ?: return
        val key = entry.gid
        val current = state.value[key] ?: SuggestionsState()
        // Because isLoading is set before launching, a repeated call while a request is in flight
        // returns here. A first-page load runs only once, even after a failed request, since
        // hasLoaded stays true.
        if (current.isLoading) return
        if (!loadMore && current.hasLoaded) return
        if (loadMore && !current.hasMore) return

        state.update {
            it + (key to current.copy(isLoading = true, hasLoaded = true))
        }

        scope.launch {
            try {
                // For example, a first page returning after "p2" with hasMore true lets
                // load(entry, true) request with "p2" and append its items, while first-page items
                // replace the list.
                val response = request(url, if (loadMore) current.after else null)
                state.update { existing ->
                    val updated = current.copy(
                        items = if (loadMore) current.items + response.data else response.data,
                        after = response.after,
                        isLoading = false,
                        hasMore = response.hasMore,
                        hasLoaded = true,
                    )
                    existing + (key to updated)
                }
            } catch (error: Exception) {
                Logger2.e(error, logMessage)
                state.update { existing ->
                    existing + (key to current.copy(isLoading = false, hasLoaded = true))
                }
            }
        }
    }
}
