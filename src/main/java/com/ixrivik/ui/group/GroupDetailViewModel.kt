package com.ixrivik.ui.group

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import app.datasource.FollowerRepository
import app.datasource.GetawayMembership
import app.datasource.EntityRef
import app.datasource.GroupPoiRepository
import app.datasource.GroupRepository
import app.datasource.LikeAndCommentRepository
import app.datasource.UserRepository
import app.group.EntryViewModel
import app.group.GroupMemberUi
import app.group.GroupMutationUiState
import app.group.GroupPostingUi
import app.group.filterPois
import app.group.nearestPoi
import app.group.withoutMember
import app.environment.RiserKitEnvironment
import app.location2.UnitFormatter
import com.ixrivik.riserkit.model.mapping.GroupDetail
import com.ixrivik.riserkit.model.mapping.GroupPoi
import com.ixrivik.riserkit.model.mapping.GroupPoiCategory
import com.ixrivik.riserkit.model.mapping.User
import com.ixrivik.riserkit.model.mapping.UserRanking
import com.ixrivik.riserkit.network.webclient.GroupWebClient.GroupPeriod
import com.ixrivik.ui.follower.FollowerAdapter
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.io.File

/**
 * The group detail screen: the group, its posts and members pages, the viewer's membership, the
 * leaderboard, the POI sheet, the post composer and member removal.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class GroupDetailViewModel(
    internal val groupRepository: GroupRepository,
    private val likeAndCommentRepository: LikeAndCommentRepository,
    private val followerRepository: FollowerRepository,
    internal val userRepository: UserRepository,
    internal val unitFormatter: UnitFormatter,
    internal val currentUserId: Long?,
    private val poiRepository: GroupPoiRepository = RiserKitEnvironment.current.syncComponent.groupPoiRepository,
) : ViewModel() {

    enum class Tab { Posts, Statistics, Members, Share, POI, Admin }

    enum class PoiSheetValue { Collapsed, Expanded }

    data class UiState(
        val isLoading: Boolean = true,
        val error: String? = null,
        val detail: GroupDetail? = null,
        val avatarUrls: List<String> = emptyList(),
        val statistics: StatisticsState = StatisticsState(),
    )

    data class StatisticsState(val period: GroupPeriod = GroupPeriod.Month)

    sealed interface StatisticsAction {
        data class PeriodSelected(val period: GroupPeriod) : StatisticsAction
    }

    data class LeaderboardState(
        val isLoading: Boolean = false,
        val rankings: List<UserRanking> = emptyList(),
        val error: String? = null,
    )

    data class PoiState(
        val sheetValue: PoiSheetValue = PoiSheetValue.Collapsed,
        val pois: List<GroupPoi> = emptyList(),
        val query: String = "",
        val category: GroupPoiCategory? = null,
        val selectedPoiId: String? = null,
        val isLoading: Boolean = false,
        val error: String? = null,
    ) {
        /** The places that match the search text and the chosen category. */
        val visiblePois: List<GroupPoi>
            get() = filterPois(pois, query, category)
    }

    data class ViewerState(val membership: GetawayMembership? = null)

    data class GroupMembershipUiState(val role: GetawayMembership? = null)

    data class FollowingState(val followingIds: Set<Long> = emptySet())

    data class MembersState(
        val nextPageToken: String? = null,
        val sampleAvatarUrls: List<String> = emptyList(),
    )

    data class PostComposerState(val isVisible: Boolean = false, val isSubmitting: Boolean = false)

    sealed interface PostComposerAction {
        data object Open : PostComposerAction
        data object Close : PostComposerAction
        data class Submit(val text: String) : PostComposerAction
    }

    data class PendingRemoval(val userId: Long, val name: String)

    data class RemovalState(val pendingMember: PendingRemoval? = null)

    sealed interface HeaderAction {
        data object Join : HeaderAction
        data object Leave : HeaderAction
    }

    private val currentGroupId = MutableStateFlow<Long?>(null)
    val currentGroupIdFlow: StateFlow<Long?> = currentGroupId.asStateFlow()

    private val uiStateFlow = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = uiStateFlow.asStateFlow()

    internal val membersStateFlow = MutableStateFlow(MembersState())

    private val selectedTabFlow = MutableStateFlow(Tab.Posts)
    val selectedTab: StateFlow<Tab> = selectedTabFlow.asStateFlow()

    private val leaderboardFlow = MutableStateFlow(LeaderboardState())
    val leaderboard: StateFlow<LeaderboardState> = leaderboardFlow.asStateFlow()

    private val poiStateFlow = MutableStateFlow(PoiState())
    val poiState: StateFlow<PoiState> = poiStateFlow.asStateFlow()

    private val membershipFlow = MutableStateFlow(GroupMembershipUiState())
    val viewerState: Flow<ViewerState> = combine(membershipFlow, uiStateFlow) { membership, _ ->
        ViewerState(membership.role)
    }

    private val followingFlow = MutableStateFlow(FollowingState())
    private val followStatuses = MutableStateFlow<Map<Long, FollowerAdapter.FollowStatus>>(emptyMap())

    private val composerStateFlow = MutableStateFlow(PostComposerState())
    val composerState: StateFlow<PostComposerState> = composerStateFlow.asStateFlow()

    private val removalStateFlow = MutableStateFlow(RemovalState())
    val removalState: StateFlow<RemovalState> = removalStateFlow.asStateFlow()

    private val adminStateFlow = MutableStateFlow(createFormState(EntryViewModel.Edit))
    val adminState: StateFlow<GroupMutationUiState> = adminStateFlow.asStateFlow()

    private val messagesFlow = MutableSharedFlow<String>(extraBufferCapacity = 1)
    val messages: Flow<String> = messagesFlow.asSharedFlow()

    /**
     * A new group id drops the pages of the previous group.
     */
    private val postsVersion = MutableStateFlow(0)
    private val membersVersion = MutableStateFlow(0)

    internal val posts: Flow<PagingData<GroupPostingUi>> = combine(currentGroupId.filterNotNull(), postsVersion) { id, _ -> id }
        .transformLatest { SpecialFlatMapLatestSecond(this@GroupDetailViewModel)(this, it) }
        .cachedIn(viewModelScope)

    private val memberPages: Flow<PagingData<User>> = combine(currentGroupId.filterNotNull(), membersVersion) { id, _ -> id }
        .transformLatest { SpecialFlatMapLatestFirst(this@GroupDetailViewModel)(this, it) }
        .cachedIn(viewModelScope)

    val members: Flow<PagingData<GroupMemberUi>> =
        combine(memberPages, followStatuses, membershipFlow, followingFlow) { page, statuses, membership, following ->
            val mapper = MembersUiMapper(statuses, this, membership, following)
            page.map { mapper(it) }
        }

    fun load(groupId: Long) {
        currentGroupId.value = groupId
        viewModelScope.launch {
            uiStateFlow.update { it.copy(isLoading = true, error = null) }
            try {
                val detail = groupRepository.getGroup(groupId)
                val userId = currentUserId
                if (userId != null) {
                    membershipFlow.value =
                        GroupMembershipUiState(groupRepository.getGroupMembershipStatus(groupId, userId))
                }
                uiStateFlow.update { it.copy(isLoading = false, detail = detail) }
                adminStateFlow.value = detail.fromGroupDetail()
                LoadSampleMemberAvatarsTask(detail.sampleMembers.orEmpty(), this@GroupDetailViewModel, groupId).run()
                uiStateFlow.update { it.copy(avatarUrls = membersStateFlow.value.sampleAvatarUrls) }
            } catch (e: Exception) {
                uiStateFlow.update { it.copy(isLoading = false, error = e.message ?: "Unknown error") }
            }
        }
        refreshStatistics()
        loadPois()
    }

    fun retry() {
        currentGroupId.value?.let { load(it) }
    }

    fun selectTab(tab: Tab) {
        selectedTabFlow.value = tab
    }

    fun onPoiSheetChanged(value: PoiSheetValue) {
        poiStateFlow.update { it.copy(sheetValue = value) }
    }

    fun onStatisticsAction(action: StatisticsAction) {
        when (action) {
            is StatisticsAction.PeriodSelected -> {
                uiStateFlow.update { it.copy(statistics = it.statistics.copy(period = action.period)) }
                refreshStatistics()
            }
        }
    }

    fun refreshStatistics() {
        val groupId = currentGroupId.value ?: return
        val period = uiStateFlow.value.statistics.period
        viewModelScope.launch {
            leaderboardFlow.update { it.copy(isLoading = true, error = null) }
            try {
                val rankings = groupRepository.getUserRankings(groupId, period)
                leaderboardFlow.value = LeaderboardState(rankings = rankings)
            } catch (e: Exception) {
                leaderboardFlow.update { it.copy(isLoading = false, error = e.message ?: "Unknown error") }
            }
        }
    }

    fun onHeaderAction(action: HeaderAction) {
        val groupId = currentGroupId.value ?: return
        viewModelScope.launch {
            try {
                when (action) {
                    HeaderAction.Join -> groupRepository.joinGroup(groupId)
                    HeaderAction.Leave -> groupRepository.leaveGroup(groupId, currentUserId ?: return@launch)
                }
                load(groupId)
                membersVersion.update { it + 1 }
            } catch (e: Exception) {
                messagesFlow.tryEmit(e.message ?: "Unknown error")
            }
        }
    }

    fun onComposerAction(action: PostComposerAction) {
        when (action) {
            PostComposerAction.Open -> composerStateFlow.update { it.copy(isVisible = true) }
            PostComposerAction.Close -> composerStateFlow.update { it.copy(isVisible = false) }
            is PostComposerAction.Submit -> submitPosting(action.text)
        }
    }

    /**
     * A blank text or a send already running is ignored; a new posting closes the composer and
     * reloads the posts, a failure keeps it open and shows the message.
     */
    private fun submitPosting(text: String) {
        val groupId = currentGroupId.value ?: return
        if (text.isBlank() || composerStateFlow.value.isSubmitting) return
        viewModelScope.launch {
            composerStateFlow.update { it.copy(isSubmitting = true) }
            try {
                groupRepository.createPosting(groupId, text, null, emptyList())
                composerStateFlow.value = PostComposerState()
                postsVersion.update { it + 1 }
            } catch (e: Exception) {
                composerStateFlow.update { it.copy(isSubmitting = false) }
                messagesFlow.tryEmit(e.message ?: "Unknown error")
            }
        }
    }

    fun onFollow(userId: Long, follow: Boolean) {
        viewModelScope.launch {
            try {
                if (follow) followerRepository.followUser(userId) else followerRepository.unFollowUser(userId)
                followingFlow.update {
                    it.copy(followingIds = if (follow) it.followingIds + userId else it.followingIds - userId)
                }
                followStatuses.update {
                    it + (userId to if (follow) FollowerAdapter.FollowStatus.FOLLOWING else FollowerAdapter.FollowStatus.FOLLOW)
                }
            } catch (e: Exception) {
                messagesFlow.tryEmit(e.message ?: "Unknown error")
            }
        }
    }

    /**
     * A like toggles the posting's like from the engagement it showed.
     */
    fun onPostAction(event: GroupFeedEvent) {
        if (event !is GroupFeedEvent.OnLikeClick) return
        viewModelScope.launch {
            try {
                likeAndCommentRepository.changeLikeByUser(
                    EntityRef.GroupPostingRef(event.postingId, event.groupId),
                    !event.engagement.likedByMe,
                    event.engagement,
                )
            } catch (e: Exception) {
                messagesFlow.tryEmit(e.message ?: "Unknown error")
            }
        }
    }

    fun onMemberAction(action: GroupAction2) {
        when (action) {
            is GroupAction2.FollowRequest ->
                onFollow(action.userId, action.currentStatus != FollowerAdapter.FollowStatus.FOLLOWING)
            is GroupAction2.RemoveMember ->
                removalStateFlow.value = RemovalState(PendingRemoval(action.userId, action.userName))
            is GroupAction2.OpenProfile -> Unit
        }
    }

    fun onPoiAction(action: GroupAction) {
        when (action) {
            GroupAction.ExplorerCollapse -> onPoiSheetChanged(PoiSheetValue.Collapsed)
            GroupAction.ExplorerExpand -> onPoiSheetChanged(PoiSheetValue.Expanded)
            is GroupAction.QueryChanged -> poiStateFlow.update { it.copy(query = action.query) }
            is GroupAction.CategorySelected -> poiStateFlow.update { it.copy(category = action.category) }
            GroupAction.FilterReset -> poiStateFlow.update { it.copy(query = "", category = null) }
            is GroupAction.PoiSelected -> poiStateFlow.update { it.copy(selectedPoiId = action.poiId) }
            // A tap on the map selects the nearest shown place within 500 m, or none.
            is GroupAction.MapTap -> poiStateFlow.update {
                it.copy(selectedPoiId = nearestPoi(it.visiblePois, action.latitude, action.longitude, 500.0)?.id)
            }
            GroupAction.PreviewDismiss -> poiStateFlow.update { it.copy(selectedPoiId = null) }
            GroupAction.Retry -> loadPois()
        }
    }

    private fun loadPois() {
        val groupId = currentGroupId.value ?: return
        viewModelScope.launch {
            poiStateFlow.update { it.copy(isLoading = true, error = null) }
            try {
                val pois = poiRepository.fetchGroupPois(groupId)
                poiStateFlow.update { it.copy(isLoading = false, pois = pois) }
            } catch (e: Exception) {
                poiStateFlow.update { it.copy(isLoading = false, error = e.message ?: "Unknown error") }
            }
        }
    }

    /**
     * The admin form edits a copy of the shown group; Submit saves it and reloads the group.
     */
    fun onAdminAction(action: GroupMutationAction) {
        when (action) {
            is GroupMutationAction.TitleChanged -> adminStateFlow.update { it.copy(title = action.value, errorMessage = null) }
            is GroupMutationAction.DescriptionChanged -> adminStateFlow.update { it.copy(description = action.value, errorMessage = null) }
            is GroupMutationAction.PrivacyChanged -> adminStateFlow.update { it.copy(privacy = action.value, errorMessage = null) }
            is GroupMutationAction.ProfilePicked -> adminStateFlow.update { it.copy(selectedProfilePhotoPath = action.value, errorMessage = null) }
            is GroupMutationAction.CoverPicked -> adminStateFlow.update { it.copy(selectedCoverPhotoPath = action.value, errorMessage = null) }
            is GroupMutationAction.Error -> adminStateFlow.update { it.copy(errorMessage = action.value) }
            GroupMutationAction.Submit -> saveGroup()
        }
    }

    private fun saveGroup() {
        val groupId = currentGroupId.value ?: return
        val state = adminStateFlow.value
        if (state.isSubmitting || !state.isTitleValid) return
        viewModelScope.launch {
            adminStateFlow.update { it.copy(isSubmitting = true, errorMessage = null) }
            try {
                groupRepository.updateGroup(
                    groupId,
                    state.toMutationRequest(currentUserId ?: -1, state.existingProfilePhotoUrl),
                    state.selectedCoverPhotoPath?.let { File(it) },
                    state.selectedProfilePhotoPath?.let { File(it) },
                )
                load(groupId)
            } catch (e: Exception) {
                adminStateFlow.update { it.copy(isSubmitting = false, errorMessage = e.message ?: "Unknown error") }
            }
        }
    }

    fun dismissRemoval() {
        removalStateFlow.value = RemovalState()
    }

    /**
     * The member leaves the shown group only after the server removed them.
     */
    fun confirmRemoval() {
        val member = removalStateFlow.value.pendingMember ?: return
        val groupId = currentGroupId.value ?: return
        removalStateFlow.value = RemovalState()
        viewModelScope.launch {
            try {
                groupRepository.removeMember(groupId, member.userId)
                uiStateFlow.update { state -> state.copy(detail = state.detail?.withoutMember(member.userId)) }
                membersVersion.update { it + 1 }
            } catch (e: Exception) {
                messagesFlow.tryEmit(e.message ?: "Unknown error")
            }
        }
    }
}
