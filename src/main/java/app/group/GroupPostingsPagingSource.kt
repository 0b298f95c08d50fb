/*
 * Pages a group's postings forward only, using a string cursor from the repository. Each load
 * passes the current key and the requested load size to the repository and turns the response into
 * a Paging page. Failures are logged and returned as an error result rather than thrown.
 */
package app.group

import androidx.paging.PagingSource
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import androidx.paging.PagingState
import app.datasource.GroupRepository
import com.ixrivik.riserkit.model.mapping.GroupPosting
import timber.log.Timber

class GroupPostingsPagingSource(
    private val groupRepository: GroupRepository,
    private val groupId: Long
) : PagingSource<String, GroupPosting>() {

    /**
     * On the first load params.key is null, and it is passed to the repository unchanged as the
     * cursor.
     */
    override suspend fun load(params: LoadParams<String>): LoadResult<String, GroupPosting> {
        return try {
            val response = groupRepository.getGroupPostings(
                groupId = groupId,
                cursor = params.key,
                size = params.loadSize
            )
            // prevKey is always null, so pages are never prepended; nextKey is null once hasMore
            // is false, which ends paging.
            LoadResult.Page(
                data = response.data,
                prevKey = null,
                nextKey = if (response.hasMore) response.after else null
            )
        } catch (e: Exception) {
            // Any exception is logged with the groupId and wrapped in LoadResult.Error so Paging
            // can show the error state.
            Timber.e(e, "Failed to load group postings page for groupId=%s", groupId)
            LoadResult.Error(e)
        }
    }

    /**
     * A null refresh key makes every refresh start again from the first page.
     */
    override fun getRefreshKey(state: PagingState<String, GroupPosting>): String? = null
}
