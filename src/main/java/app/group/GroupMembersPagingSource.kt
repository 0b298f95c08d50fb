/*
 * Pages group members forward through a cursor-based request function. Each load passes the
 * current cursor and the page size, and the response's after cursor becomes the next key while
 * hasMore is true.
 */
package app.group

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.ixrivik.riserkit.model.mapping.PaginationResponse
import com.ixrivik.riserkit.model.mapping.User

internal class GroupMembersPagingSource(
    private val request: suspend (after: String?, limit: Int) -> PaginationResponse<User>,
) : PagingSource<String, User>() {

    override suspend fun load(params: LoadParams<String>): LoadResult<String, User> {
        return try {
            val after = params.key
            val response = request(
                after,
                params.loadSize,
            )
            LoadResult.Page(
                data = response.data,
                prevKey = null,
                nextKey = if (response.hasMore) response.after else null,
            )
        } catch (e: Exception) {
            // Any exception becomes an error result instead of propagating, so the pager can show
            // it and retry.
            LoadResult.Error(e)
        }
    }

    /**
     * With a null refresh key, every refresh starts again from the first page.
     */
    override fun getRefreshKey(state: PagingState<String, User>): String? = null
}
