/*
 * Supplies a paged list of the users blocked by the id given to setUserId, and lets each one be
 * unblocked. Whenever the id changes a new pager starts, and each entry becomes an item marked
 * UNBLOCK. followingState combines those pages with a per-id status map, so a row vanishes once
 * its unblock succeeds. unblockUser marks the id LOADING, calls the repository, then records NONE
 * on success; on failure it drops the entry and emits the exception to errorState.
 */
package com.ixrivik.ui.follower

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.filter
import androidx.paging.map
import app.datasource.FollowerRepository
import app.format.getDisplayName
import app.ui.follower.FollowPagingSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import timber.log.Timber

class BlockedUserViewModel(private val followerRepository: FollowerRepository) : ViewModel() {

    /**
     * An id absent from this map stays listed, LOADING keeps it listed while its call runs, and
     * any other status hides it.
     */
    private val followingStates = MutableStateFlow<Map<Long, FollowerAdapter.FollowStatus>>(emptyMap())
    private val userIdState = MutableStateFlow<Long?>(null)
    private val errorState = MutableStateFlow<Exception?>(null)

    private val errors = errorState.asStateFlow()

    /**
     * Sent to getBlockedUsers as a separate argument, next to the Long id taken from userIdState.
     */
    var userId: String? = null

    private val pageItems = channelFlow {
        launch {
            // collectLatest cancels the running pager when a new id arrives; a null id stops the
            // old one and sends nothing.
            userIdState.collectLatest { userId ->
                if (userId != null) {
                    Pager(PagingConfig(20)) {
                        FollowPagingSource { cursors, limit ->
                            followerRepository.getBlockedUsers(userId, cursors, this@BlockedUserViewModel.userId, limit)
                        }
                    }.flow.map { page ->
                        page.map { followership ->
                            FollowerAdapter.FollowerItem(
                                    followership.id,
                                    followership.getDisplayName(),
                                    followership.photoUrlThumb,
                                    followership.accountType,
                                    FollowerAdapter.FollowStatus.UNBLOCK
                            )
                        }
                    }.cachedIn(viewModelScope)
                        .collectLatest { send(it) }
                }
            }
        }

    }

    val followingState: Flow<PagingData<FollowerAdapter.FollowerItem>> =
        pageItems.combine(followingStates) { paging, states ->
            paging.filter {
                val state = states[it.id]
                // For example, after id 7 unblocks successfully the map holds 7 to NONE, so that
                // row is filtered out.
                state == null || state == FollowerAdapter.FollowStatus.LOADING   // Filter due to unblocked -- keep loading
            }
    }

    fun setUserId(userId: Long?) {
        viewModelScope.launch { userIdState.emit(userId) }
    }

    fun unblockUser(followingId: Long) {

        viewModelScope.launch {

            val next1 = followingStates.value.toMutableMap()
            next1[followingId] = FollowerAdapter.FollowStatus.LOADING
            followingStates.emit(next1)

            val newStatus = try {
                followerRepository.unBlockUser(followingId)
                FollowerAdapter.FollowStatus.NONE
            } catch (e: Exception) {
                Timber.e(e, "Failed to unblock used")
                errorState.emit(e)
                null
            }

            // Read again after the suspending call so that statuses written meanwhile by other
            // unblock calls are kept.
            val next2 = followingStates.value.toMutableMap()
            if (newStatus != null) {
                next2[followingId] = newStatus
            } else {
                // Dropping the entry brings the row back as a plain listed user, so the unblock
                // can be tried again.
                next2.remove(followingId)
            }
            followingStates.emit(next2)
        }
    }
}
