package app.datasource

import com.ixrivik.riserkit.model.mapping.PaginationResponse

// Requests pages until the server reports no more data or returns the same cursor again.
suspend fun <T> collectAllPages(fetchPage: suspend (after: String?) -> PaginationResponse<T>): List<T> {
    val items = mutableListOf<T>()
    var after: String? = null
    // The first page is always requested with a null cursor.
    do {
        val response = fetchPage(after)
        items.addAll(response.data)
        val nextAfter = response.after
        // A repeated cursor ends the loop, so an echoing server cannot loop forever. The items
        // from that last page are still kept.
        after = if (response.hasMore && nextAfter != null && nextAfter != after) {
            nextAfter
        } else {
            null
        }
    } while (after != null)
    return items
}
