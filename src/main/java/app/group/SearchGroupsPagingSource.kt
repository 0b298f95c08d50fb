/*
 * Pages group search results for one fixed query. Cursor strings returned by the repository serve
 * as page keys. Each load fetches one page and chains forward only. Failures are logged and
 * returned as error results rather than thrown.
 */
package app.group

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.datasource.GroupRepository
import com.ixrivik.riserkit.model.mapping.GroupDetail
import timber.log.Timber

class SearchGroupsPagingSource(
    private val groupRepository: GroupRepository,
    private val query: String
) : PagingSource<String, GroupDetail>() {
    override suspend fun load(params: LoadParams<String>): LoadResult<String, GroupDetail> {
        return try {
            // params.key is null on the first load, so the repository receives no cursor for the
            // opening page.
            val response = groupRepository.searchGroups(query, params.key)
            LoadResult.Page(
                data = response.data,
                prevKey = null,
                nextKey = if (response.hasMore) response.after else null
            )
        } catch (e: Exception) {
            Timber.e(e, "Failed to load search groups page")
            // Returning LoadResult.Error instead of rethrowing hands the failure to Paging's load
            // state, where the UI can show a retry.
            LoadResult.Error(e)
        }
    }

    /**
     * A null refresh key makes every refresh reload from the first page instead of resuming near
     * the current scroll position.
     */
    override fun getRefreshKey(state: PagingState<String, GroupDetail>): String? = null
}
