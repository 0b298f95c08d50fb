/*
 * Paged list state: loaded items, next-page cursor and loading flags.
 */
package app.feed

data class SuggestionsState<T>(
    val items: List<T> = emptyList(),
    val after: String? = null,
    val hasMore: Boolean = true,
    val isLoading: Boolean = false,
    val hasLoaded: Boolean = false
)
