/*
 * Pages users for the Paging library by passing the cursor key and load size to the injected
 * request.
 */
package app.ui.follower

import com.ixrivik.riserkit.model.mapping.PaginationResponse
import com.ixrivik.riserkit.model.mapping.User
import androidx.paging.PagingSource
import androidx.paging.PagingState

class FollowPagingSource(
    private val request: suspend (String?, Int) -> PaginationResponse<User>
) : PagingSource<String, User>() {

    override suspend fun load(params: LoadParams<String>): LoadResult<String, User> {
        return try {
            val response = request(params.key, params.loadSize)
            // Paging only goes forward: prevKey is null, and nextKey is the after cursor while
            // hasMore is true, otherwise null ends the list.
            return LoadResult.Page(response.data, null, if (response.hasMore) response.after else null)
        } catch (exception: Exception) {
            // Any request exception becomes an error page instead of propagating.
            LoadResult.Error(exception)
        }
    }

    /**
     * A null refresh key makes a refresh restart from the first page.
     */
    override fun getRefreshKey(state: PagingState<String, User>): String? {
        return null
    }
}
