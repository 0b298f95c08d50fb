/*
 * Loads pages of nearby groups for the Paging library, keyed by an opaque cursor string. Each load
 * reads the current location, passes it with the cursor and load size to the repository search,
 * and turns the response into a forward-only page. Any exception is logged and returned as a load
 * error.
 */
package app.group

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.ixrivik.riserkit.model.mapping.GroupDetail
import com.ixrivik.riserkit.model.mapping.Location
import app.datasource.GroupRepository
import timber.log.Timber

internal class DiscoverGroupsPagingSource(
    private val groupRepository: GroupRepository,
    private val locationProvider: suspend () -> Location?,
) : PagingSource<String, GroupDetail>() {
    override suspend fun load(params: LoadParams<String>): LoadResult<String, GroupDetail> {
        return try {
            val location = locationProvider()
            val response = groupRepository.searchNearbyGroups(
                lat = location?.latitude,
                lng = location?.longitude,
                cursor = params.key,
                limit = params.loadSize,
            )
            LoadResult.Page(
                data = response.data,
                prevKey = null,
                nextKey = if (response.hasMore) response.after else null,
            )
        } catch (exception: Exception) {
            Timber.e(exception, "Failed to load discover groups page")
            LoadResult.Error(exception)
        }
    }

    /**
     * Returning null makes every refresh start again from the first page.
     */
    override fun getRefreshKey(state: PagingState<String, GroupDetail>): String? = null
}
