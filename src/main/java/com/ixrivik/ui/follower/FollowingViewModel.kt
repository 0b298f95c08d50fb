/*
 * Exposes a paged list of the users a chosen user follows, with per-user follow status overridden
 * while follow actions run. Each user id sets up a new pager whose items become FollowerItems, are
 * cached in viewModelScope and are then combined with an override map. An action marks its id
 * LOADING and runs the repository call. Afterwards it drops the override when the result equals
 * the requested action, or stores the result otherwise. Failures are logged and also published on
 * the error flow.
 */
package com.ixrivik.ui.follower

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import app.datasource.FollowerRepository
import app.environment.RiserKitEnvironment
import app.format.getDisplayName
import app.ui.follower.FollowPagingSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import timber.log.Timber

class FollowingViewModel(private val followerRepository: FollowerRepository) : ViewModel() {

    // Follow status overrides per user id, laid over the paged items
    private val followingMap = MutableStateFlow<Map<Long, FollowerAdapter.FollowStatus>>(emptyMap())

    /**
     * Starts as null, so nothing loads until setUserId gives an id. StateFlow ignores an equal id,
     * so setting the same id again does not restart paging.
     */
    private val userIdFlow = MutableStateFlow<Long?>(null)
    private val errorFlow = MutableStateFlow<Exception?>(null)
    val error = errorFlow

    /**
     * Read inside the load lambda on every page load, so a new value takes effect on the next load
     * or refresh; changing it triggers nothing by itself.
     */
    var searchQuery: String? = null

    /**
     * collectLatest cancels the previous user's pager when a new id arrives, and channelFlow lets
     * that inner collection send into this flow.
     */
    private val pageItems = channelFlow {
        launch {
            userIdFlow.collectLatest { userId ->
                if (userId == null) {
                    // A null id stops the old pager but sends nothing, so downstream keeps the
                    // last PagingData it received.
                    return@collectLatest
                }
                // Worked out once per user id and reused for every item's status.
                val isCurrentUser = RiserKitEnvironment.current.isCurrentUser(userId)
                Pager(PagingConfig(pageSize = 20)) {
                    FollowPagingSource { cursor, total ->
                        followerRepository.getFollowing(
                            userId,
                            cursor,
                            this@FollowingViewModel.searchQuery,
                            total
                        )
                    }
                }.flow
                    .map { pagingData ->
                        pagingData.map {
                            FollowerAdapter.FollowerItem(
                                id = it.id,
                                name = it.getDisplayName(),
                                icon = it.photoUrlThumb,
                                userType = it.accountType,
                                status = resolveFollowerStatus(
                                    user = it,
                                    isCurrentUser = isCurrentUser,
                                    defaultStatus = FollowerAdapter.FollowStatus.UNFOLLOW
                                )
                            )
                        }
                    }
                    .cachedIn(viewModelScope)
                    .collectLatest {
                        send(it)
                    }
            }
        }
    }

    /**
     * Re-maps on every change to either flow. For example, overrides {42: LOADING} show user 42 as
     * LOADING and leave every other item unchanged.
     */
    val followingState: Flow<PagingData<FollowerAdapter.FollowerItem>> = pageItems
        .combine(followingMap) { pagingData, map ->
            return@combine pagingData.map {
                val status = map[it.id] ?: return@map it
                it.copy(status = status)
            }
        }

    private suspend fun actionRequest(
        id: Long,
        action: FollowerAdapter.FollowStatus,
        block: suspend () -> FollowerAdapter.FollowStatus
    ) {
        // Copies the map because a StateFlow only emits a value that is not equal to the current
        // one.
        var map = followingMap.value.toMutableMap()
        map[id] = FollowerAdapter.FollowStatus.LOADING
        followingMap.emit(map)
        val state = try {
            block()
        } catch (e: Exception) {
            Timber.e(e, "Failed to responsed to action")
            errorFlow.emit(e)
            // A failure returns the requested action, so the override is removed below and the
            // item falls back to its paged status.
            action
        }
        // Re-read after the suspending call because other actions may have changed the map
        // meanwhile.
        map = followingMap.value.toMutableMap()
        if (state == action) {
            map.remove(id)
        } else {
            map[id] = state
        }
        followingMap.emit(map)
    }

    /**
     * success runs only when basicAdaptation returns without throwing.
     */
    fun adaptAction(id: Long, followerAction: FollowerAdapter.FollowStatus, success: () -> Unit) {
        viewModelScope.launch {
            actionRequest(id, followerAction) {
                basicAdaptation(followerRepository, id, followerAction).also {
                    success()
                }
            }
        }

    }

    fun setUserId(id: Long?) {
        viewModelScope.launch {
            userIdFlow.emit(id)
        }
    }
}
