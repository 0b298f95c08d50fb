/*
 * Backs a user-search screen: suggested users loaded at start form the fallback list, search
 * results replace it while a query is non-empty, and per-user follow statuses are overlaid on
 * whichever list is shown. The current list and a map of status overrides by user id are combined
 * into the paged items, so a status change re-emits the list without reloading it. Follow actions
 * mark an entry LOADING, run the repository call, then store the result or drop the override.
 */
package com.ixrivik.ui.follower

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.datasource.FollowerRepository
import app.environment.RiserKitEnvironment
import app.format.getDisplayName
import androidx.paging.PagingData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import timber.log.Timber

class FindUserViewModel(
    private val followerRepository: FollowerRepository,
) : ViewModel() {
    /**
     * Status overrides keyed by user id; an entry here replaces the item's own status in items.
     */
    private val actionStates = MutableStateFlow<Map<Long, FollowerAdapter.FollowStatus>>(emptyMap())
    private val usersState = MutableStateFlow<List<FollowerAdapter.FollowerItem>>(emptyList())
    /**
     * Suggested users, shown whenever the query is null or empty; filled only by
     * loadSuggestedUser.
     */
    private var users: List<FollowerAdapter.FollowerItem> = emptyList()
    var query: String? = null
        private set
    private val errorState = MutableStateFlow<Exception?>(null)
    val error: MutableStateFlow<Exception?> = errorState

    private val loadingState = MutableStateFlow(false)
    val isLoading = loadingState.asStateFlow()

    public val items =
        combine(
            usersState,
            actionStates,
        ) { usersList, statuses ->
            PagingData.from(
                usersList.map {
                    val status = statuses[it.id]
                    // Example: with statuses holding 7 to LOADING, item 7 is copied with LOADING
                    // and every other item passes unchanged.
                    status?.let { status -> it.copy(status = status) } ?: it
                },
            )
        }

    init {
        loadSuggestedUser()
    }

    private fun loadSuggestedUser() {
        viewModelScope.launch {
            // Without a cached user id, or if the suggestion call throws, users stays empty and
            // nothing is logged or emitted.
            val userId = RiserKitEnvironment.current.cachedUserId ?: return@launch
            val suggested =
                try {
                    followerRepository.getUserSuggestions(userId)
                } catch (ex: Exception) {
                    return@launch
                }
            users =
                suggested.map {
                    FollowerAdapter.FollowerItem(
                        it.id,
                        it.getDisplayName(),
                        it.photoUrlThumb,
                        it.accountType,
                        resolveFollowerStatus(it, false, FollowerAdapter.FollowStatus.UNFOLLOW),
                    )
                }
            // Publishes suggestions only if no search is active, so a late load does not overwrite
            // search results.
            if (query.isNullOrEmpty()) clear()
        }
    }

    // Shows the entry as loading while [block] runs; a result equal to [action] drops the override again.
    private suspend fun actionRequest(
        id: Long,
        action: FollowerAdapter.FollowStatus,
        block: suspend () -> FollowerAdapter.FollowStatus,
    ) {
        var items = actionStates.value.toMutableMap()
        items[id] = FollowerAdapter.FollowStatus.LOADING
        actionStates.emit(items)
        val response =
            try {
                block()
            } catch (ex: Exception) {
                Timber.e(ex, "Failed to responsed to action")
                errorState.emit(ex)
                action
            }
        // Re-reads the map rather than reusing the earlier copy, so overrides set for other ids
        // while block ran are kept; after a failure the response equals action, so the override is
        // removed and the item shows its own status again.
        items = actionStates.value.toMutableMap()
        if (response == action) {
            items.remove(id)
        } else {
            items[id] = response
        }

        actionStates.emit(items)
    }

    suspend fun searchUser(query: String) {
        this.query = query
        if (query.isEmpty()) {
            loadingState.emit(false)
            // An empty query restores the suggestions without calling the repository.
            usersState.emit(users)
            return
        }
        val received = try {
            followerRepository.searchUser(query)
        } catch (ex: Exception) {
            Timber.e(ex, "Failed to search user")
            errorState.emit(ex)
            // On failure the query is already updated but the shown list stays as it was.
            return
        }
        val data =
            received.map {
                FollowerAdapter.FollowerItem(
                    it.id,
                    it.getDisplayName(),
                    it.photoUrlThumb,
                    it.accountType,
                    resolveFollowerStatus(it, false, FollowerAdapter.FollowStatus.UNFOLLOW),
                )
            }
        // isLoading becomes true exactly when the search returned no users, false otherwise.
        loadingState.emit(data.isEmpty())
        usersState.emit(data)
    }

    fun adaptAction(
        id: Long,
        followerAction: FollowerAdapter.FollowStatus,
    ) {
        viewModelScope.launch {
            actionRequest(id, followerAction) {
                basicAdaptation(followerRepository, id, followerAction)
            }
        }
    }

    fun clear() {
        viewModelScope.launch {
            // Runs inside a coroutine, so query stays set until this body is dispatched.
            query = null
            loadingState.emit(false)
            usersState.emit(users)
        }
    }
}
