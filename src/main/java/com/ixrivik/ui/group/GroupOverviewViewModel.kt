/*
 * Keeps the state of a groups screen with two tabs, pending invites and a group search, and
 * exposes it as one StateFlow of UiState that actions replace by copying. Construction starts a
 * load of the user's groups and invites. It also starts a watcher that turns raw search text into
 * a debounced, trimmed query. That query and the search-active flag drive discoverPaging, while
 * myGroupsPaging pages a fixed source that gets its location from resolveLocation. Invite
 * decisions mark the group pending, call the repository and then reload both lists.
 */
package com.ixrivik.ui.group

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.Pager
import androidx.paging.cachedIn
import app.datasource.GroupRepository
import app.environment.EventTracker2
import app.environment.RiserKitEnvironment
import app.group.DiscoverGroupsPagingSource
import app.group.SearchGroupsPagingSource
import com.ixrivik.riserkit.model.mapping.GroupDetail
import com.ixrivik.riserkit.model.mapping.Location
import com.ixrivik.riserkit.usertracking.userevents.GroupInviteAccept
import com.ixrivik.riserkit.usertracking.userevents.GroupInviteDecline
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class GroupOverviewViewModel(
    private val groupRepository: GroupRepository,
    private val riserKitEnvironment: RiserKitEnvironment,
) : ViewModel() {
    data class UiState(
        val selectedTab: Tab = Tab.MyGroups,
        val myGroupsState: GroupListState = GroupListState(),
        val searchState: SearchState = SearchState(),
    )

    /**
     * Starts with myGroupsState loading, so the screen shows progress before the first load from
     * init writes a result.
     */
    private val _uiState = MutableStateFlow(
        UiState(
            myGroupsState = GroupListState(isLoading = true)
        )
    )
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    /**
     * pendingInviteActions is keyed by group id, and onInviteDecision refuses a second decision
     * for a group while its key is present.
     */
    data class GroupListState(
        val isLoading: Boolean = false,
        val hasLoaded: Boolean = false,
        val invites: List<GroupDetail> = emptyList(),
        val groups: List<GroupDetail> = emptyList(),
        val pendingInviteActions: Map<Long, InviteAction> = emptyMap(),
        val errorMessage: String? = null,
    )

    enum class Tab {
        MyGroups,
        Discover
    }

    /**
     * query holds the text as typed, while debouncedQuery is written only by observeSearchQuery
     * (trimmed, 300 ms after typing stops) and is what discoverPaging reads.
     */
    data class SearchState(
        val isActive: Boolean = false,
        val query: String = "",
        val debouncedQuery: String = "",
    )

    private fun observeSearchQuery() {
        viewModelScope.launch {
            uiState
                .map { it.searchState.query }
                .distinctUntilChanged()
                .debounce(300)
                .collectLatest { query ->
                    val trimmed = query.trim()
                    _uiState.update {
                        // Returning the same state when the trimmed value is unchanged means "cafe
                        // " after "cafe" triggers nothing downstream.
                        if (it.searchState.debouncedQuery != trimmed) {
                            it.copy(searchState = it.searchState.copy(debouncedQuery = trimmed))
                        } else {
                            it
                        }
                    }
                }
        }
    }

    private fun loadMyGroups() {
        viewModelScope.launch {
            _uiState.update {
                it.copy(
                    myGroupsState = it.myGroupsState.copy(
                        isLoading = true,
                        errorMessage = null
                    )
                )
            }

            // Without a cached user id no request can be made, so the list is marked loaded, empty
            // and in error instead of staying in loading.
            val userId = riserKitEnvironment.cachedUserId
            if (userId == null) {
                _uiState.update {
                    it.copy(
                        myGroupsState = it.myGroupsState.copy(
                            isLoading = false,
                            hasLoaded = true,
                            groups = emptyList(),
                            errorMessage = "Missing user context."
                        )
                    )
                }
                return@launch
            }

            try {
                // Both requests run at once inside coroutineScope. If either throws, the other is
                // cancelled and the exception reaches the catch below, which keeps the previous
                // groups and invites.
                val (groups, invites) = coroutineScope {
                    val groupsDeferred = async { groupRepository.getGroups(userId) }
                    val invitesDeferred = async { groupRepository.updateGroupInvites(userId) }

                    groupsDeferred.await() to invitesDeferred.await()
                }

                _uiState.update {
                    it.copy(
                        myGroupsState = withInvitesReplaced(
                            previous = it.myGroupsState,
                            groups = groups,
                            invites = invites
                        )
                    )
                }
            } catch (e: Exception) {
                _uiState.update {
                    it.copy(
                        myGroupsState = it.myGroupsState.copy(
                            isLoading = false,
                            hasLoaded = true,
                            errorMessage = e.message ?: "Unknown error"
                        )
                    )
                }
            }
        }
    }

    // MARK: - Actions

    fun onInviteDecision(groupId: Long, action: InviteAction) {
        // Returns silently when there is no user, when this group already has a decision in
        // flight, or when the id is not among the current invites, so a double tap sends one
        // request.
        val userId = riserKitEnvironment.cachedUserId ?: return
        val state = _uiState.value.myGroupsState

        if (state.pendingInviteActions.containsKey(groupId)) return
        if (state.invites.none { it.id == groupId }) return

        viewModelScope.launch {
            // The group is marked pending before any network call, so the guard above already
            // blocks repeats while the request runs.
            _uiState.update {
                it.copy(
                    myGroupsState = it.myGroupsState.withItemAction(
                        groupId = groupId,
                        action = action
                    )
                )
            }

            try {
                when (action) {
                    InviteAction.Accept -> {
                        groupRepository.acceptInvite(groupId)
                        EventTracker2.track(GroupInviteAccept.INSTANCE)
                    }

                    InviteAction.Decline -> {
                        groupRepository.removeMember(groupId = groupId, userId = userId)
                        EventTracker2.track(GroupInviteDecline.INSTANCE)
                    }
                }

                // Runs only after the accept or decline call and its tracking event succeed. The
                // reload that follows fetches fresh groups and invites.
                groupRepository.removeGroupFromList(groupId)
                _uiState.update {
                    it.copy(myGroupsState = it.myGroupsState.applyInviteResponse(groupId))
                }
                loadMyGroups()
            } catch (e: Exception) {
                // A failure is recorded for this group through withItemError rather than in the
                // list-wide errorMessage.
                _uiState.update {
                    it.copy(
                        myGroupsState = it.myGroupsState.withItemError(
                            groupId = groupId,
                            errorMessage = e.message ?: "Unknown error"
                        )
                    )
                }
            }
        }
    }

    fun refresh() {
        loadMyGroups()
    }

    fun selectTab(tab: Tab) {
        _uiState.update { it.copy(selectedTab = tab) }
    }

    /**
     * Typing also marks search active, so text entered without openSearch still reaches
     * discoverPaging.
     */
    fun onSearchQueryChanged(query: String) {
        _uiState.update {
            it.copy(searchState = it.searchState.copy(query = query, isActive = true))
        }
    }

    fun openSearch() {
        _uiState.update { it.copy(searchState = it.searchState.copy(isActive = true)) }
    }

    fun closeSearch() {
        // Resetting to the default SearchState clears both queries and sets isActive to false,
        // which switches discoverPaging to empty data.
        _uiState.update { it.copy(searchState = SearchState()) }
    }

    /**
     * Reloads only when the My Groups tab is shown with no search open. On the Discover tab or
     * while searching it does nothing.
     */
    fun refreshIfStale() {
        if (!_uiState.value.searchState.isActive &&
            _uiState.value.selectedTab == Tab.MyGroups
        )
            loadMyGroups()
    }

    // MARK: - Paging

    companion object

    /**
     * Uses one Pager whose source factory receives resolveLocation as its location provider.
     * cachedIn keeps loaded pages in viewModelScope, so later collectors reuse them instead of
     * reloading.
     */
    val myGroupsPaging: Flow<PagingData<GroupDetail>> = Pager(
        config = PagingConfig(
            pageSize = 10,
            prefetchDistance = 5,
            enablePlaceholders = false,
            initialLoadSize = 10
        ),
        pagingSourceFactory = {
            DiscoverGroupsPagingSource(
                groupRepository = groupRepository,
                locationProvider = ::resolveLocation
            )
        }
    ).flow.cachedIn(viewModelScope)

    /**
     * Reacts only when the active flag or the debounced query changes. flatMapLatest drops the
     * previous Pager on each change, so results for an old query stop arriving.
     */
    val discoverPaging: Flow<PagingData<GroupDetail>> = uiState
        .map { it.searchState.isActive to it.searchState.debouncedQuery }
        .distinctUntilChanged()
        .flatMapLatest { (isActive, query) ->
            val trimmed = query.trim()
            // An inactive search, or a query that is empty or only spaces, yields empty paging
            // data without calling the repository.
            if (!isActive || trimmed.isBlank()) {
                flowOf(PagingData.empty())
            } else {
                Pager(
                    config = PagingConfig(
                        pageSize = 10,
                        prefetchDistance = 5,
                        enablePlaceholders = false,
                        initialLoadSize = 10
                    ),
                    pagingSourceFactory = {
                        SearchGroupsPagingSource(
                            groupRepository = groupRepository,
                            query = trimmed
                        )
                    }
                ).flow
            }
        }.cachedIn(viewModelScope)

    /**
     * Runs after every property above has been initialised, so observeSearchQuery can read
     * uiState.
     */
    init {
        loadMyGroups()
        observeSearchQuery()
    }

    private suspend fun resolveLocation(): Location? {
        // The current location value is used when present. Only when it is null is the last stored
        // location loaded, and that result may itself be null.
        riserKitEnvironment.locationRepository.location.value?.let { return it }
        return riserKitEnvironment.locationRepository.loadLastLocation()
    }

    enum class InviteAction {
        Accept,
        Decline
    }
}
