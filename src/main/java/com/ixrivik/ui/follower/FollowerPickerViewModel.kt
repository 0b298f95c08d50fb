/*
 * Builds the picker's paged follower list and lays a per-id selection map over it. A Pager loads
 * User pages of 20 through FollowPagingSource and turns each User into an unselected PickerItem.
 * It caches the result in viewModelScope. followingState combines that cached data with
 * followingMap, so a change to either one re-maps every item's selected flag. The map is seeded by
 * initSelected, changed by toggleFollowing and read by getSelectedIds.
 */
package com.ixrivik.ui.follower

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixrivik.riserkit.model.mapping.User
import com.ixrivik.ui.follower.FollowerPickerAdapter.PickerItem
import app.datasource.FollowerRepository
import app.environment.RiserKitEnvironment
import app.format.getDisplayName
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.cachedIn
import androidx.paging.map
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import app.ui.follower.FollowPagingSource

class FollowerPickerViewModel(
    private val followerRepository: FollowerRepository,
) : ViewModel() {

    /**
     * Maps ids to their selected state. Ids that are not in the map keep selected false from
     * loading. After a second toggle an entry can be false, which is why getSelectedIds filters.
     */
    private val followingMap = MutableStateFlow<Map<Long, Boolean>>(emptyMap())
    private val errorFlow = MutableStateFlow<Exception?>(null)

    val error = errorFlow

    /**
     * Read inside the loader each time a page loads, so a new value affects only pages loaded
     * after it is set.
     */
    var query: String? = null

    /**
     * Caching before the combine lets a selection change re-map pages already loaded instead of
     * fetching them again.
     */
    private val pageItems: Flow<PagingData<PickerItem>> = Pager(
        config = PagingConfig(20),
        pagingSourceFactory = { createPager() },
    )
        .flow
        .map { pagingData ->
            pagingData.map { following ->
                PickerItem(
                    id = following.id,
                    name = following.getDisplayName(),
                    icon = following.photoUrlThumb,
                    userType = following.accountType,
                    selected = false,
                )
            }
        }
        .cachedIn(viewModelScope)

    // Applies the current selection state to each paged item
    val followingState = combine(
        pageItems,
        followingMap,
    ) { pagingData, followingMap ->
        pagingData.map {
            // Null means the id was never seeded or toggled, so the item stays as loaded.
            val selected = followingMap[it.id]
            if (selected == null) {
                return@map it
            }

            it.copy(selected = selected)
        }
    }

    private fun createPager(): PagingSource<String, User> {
        return FollowPagingSource { searchTerm, page ->
            val userId = RiserKitEnvironment.current.cachedUserId ?: 0L
            followerRepository.getFollowing(userId, searchTerm, query, page)
        }
    }

    /**
     * For example, {5=true, 7=false} gives [5].
     */
    fun getSelectedIds(): List<Long> {
        return followingMap.value
            .filter { it.value }
            .keys
            .toList()
    }

    /**
     * Replaces the whole map, so any earlier selection not in the array is dropped. Duplicate ids
     * collapse into one entry.
     */
    fun initSelected(itemIds: LongArray) {
        viewModelScope.launch {
            val result = itemIds.associateWith { true }

            followingMap.emit(result)
        }
    }

    /**
     * For example, an absent id 7 becomes true, and a true entry becomes false. A new map is built
     * and emitted because StateFlow skips values equal to the current one, and a map mutated in
     * place would compare equal.
     */
    suspend fun toggleFollowing(id: Long) {
        val followingMap = followingMap.value.toMutableMap()
        val selected = followingMap.getOrDefault(id, false)
        followingMap[id] = !selected

        this.followingMap.emit(followingMap)
    }
}
