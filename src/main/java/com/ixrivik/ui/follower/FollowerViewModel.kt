/*
 * Exposes a paged follower list for one user id and lays per-user action results over it. Setting
 * a user id starts a new Pager whose items are mapped to adapter items. followerActions holds
 * overrides keyed by user id that either hide an item or replace its status. adaptAction marks the
 * target LOADING, runs the repository call, and then keeps or drops the override depending on the
 * status it returns.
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
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import timber.log.Timber

class FollowerViewModel (
    private val followerRepository : FollowerRepository,
) : ViewModel() {
    /**
     * A HIDE entry removes that user's item from the list, and any other entry replaces its
     * status. An empty map lets the paged data pass through unchanged.
     */
    private val followerActions = MutableStateFlow<Map<Long, FollowerAdapter.FollowStatus>>(mapOf())
    /**
     * Starts null, so nothing is paged until setUserId supplies an id. StateFlow skips an equal
     * value, so setting the same id again does not reload.
     */
    private val userIdFlow = MutableStateFlow<Long?>(null)
    /**
     * Read each time a page is fetched, so a change only affects later loads and does not trigger
     * a reload by itself.
     */
    var searchQuery: String? = null
    private val _error = MutableStateFlow<Exception?>(null)
    val error = _error

    /**
     * channelFlow is cold, so each collector of followingState runs its own collection of
     * userIdFlow.
     */
    private val pageItems: Flow<PagingData<FollowerAdapter.FollowerItem>> = channelFlow {
        launch {
            // A new user id restarts paging from scratch
            userIdFlow.collectLatest { userId ->
                userId ?: return@collectLatest

                // collectLatest cancels the previous user's Pager collection when a new id
                // arrives. A null id cancels it without sending anything new.
                val flow = Pager(
                    config = PagingConfig(pageSize = 20),
                    pagingSourceFactory = {
                        FollowPagingSource { query, page ->
                            followerRepository.getFollowers(
                                userId,
                                query,
                                searchQuery,
                                page,
                            )
                        }
                    }
                ).flow

                flow
                    .map {
                        it.map {
                            FollowerAdapter.FollowerItem(
                                id = it.id,
                                name = it.getDisplayName(),
                                icon = it.photoUrlThumb,
                                userType = it.accountType,
                                status = resolveFollowerStatus(
                                    it,
                                    false,
                                    FollowerAdapter.FollowStatus.REMOVE,
                                )
                            )
                        }
                    }
                    .cachedIn(viewModelScope)
                    .collectLatest { send(it) }
            }
        }
    }

    val followingState: Flow<PagingData<FollowerAdapter.FollowerItem>> =
        pageItems.combine(followerActions) { pages, actions ->
            if (actions.isEmpty()) pages
            else pages
                .filter { actions[it.id] != FollowerAdapter.FollowStatus.HIDE }
                .map {
                    // Statuses other than HIDE, LOADING included, replace the status that came
                    // from paging.
                    actions[it.id]?.let { requestItemState ->
                        it.copy(status = requestItemState)
                    } ?: it
                }
        }

    private suspend fun actionRequest(
        userId: Long,
        action: FollowerAdapter.FollowStatus,
        block: suspend () -> FollowerAdapter.FollowStatus,
    ) {
        // Starts from a copy of the current map so that overrides for other users are kept.
        val tmpState = followerActions.value.toMutableMap().apply {
            this[userId] = FollowerAdapter.FollowStatus.LOADING
        }

        followerActions.emit(tmpState)

        // On failure the requested action becomes the result, so the entry is dropped and the item
        // shows its paged status again.
        val workingState = try {
            block()
        } catch (e: Exception) {
            Timber.e(e, "Failed to responsed to action")
            _error.emit(e)
            action
        }

        // An unchanged state needs no override, so the entry is dropped
        val resultState = followerActions
            .value
            .toMutableMap()
            .apply {
                // The map is re-read after block because other actions may have changed it
                // meanwhile. For example, action REMOVE returning HIDE stores HIDE and the item
                // disappears, while returning REMOVE drops the entry.
                if (workingState == action) {
                    remove(userId)
                } else {
                    put(userId, workingState)
                }
            }

        followerActions.emit(resultState)
    }

    fun adaptAction(
        userId: Long,
        followerAction: FollowerAdapter.FollowStatus,
        success: () -> Unit,
    ){
        viewModelScope.launch {
            actionRequest(
                userId = userId,
                action = followerAction,
            ) {
                val resultState = basicAdaptation(
                    followerRepository = followerRepository,
                    userId = userId,
                    followerAction = followerAction,
                )
                // Runs only when basicAdaptation returns without throwing, and before the
                // resulting override is stored.
                success()
                resultState
            }
        }
    }

    fun setUserId(id: Long?) {
        viewModelScope.launch {
            userIdFlow.emit(id)
        }
    }
}
