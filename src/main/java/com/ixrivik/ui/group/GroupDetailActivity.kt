package com.ixrivik.ui.group

import com.ixrivik.riserkit.usertracking.userevents.TripUserEvent
import com.ixrivik.ui.tripdetail.TripActivity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.paging.compose.collectAsLazyPagingItems
import app.datasource.EntityRef
import app.datasource.RiserClient
import app.environment.RiserKitEnvironment
import app.ui.ensureLoggedIn
import app.viewmodel.ViewModelFactory
import com.ixrivik.riserkit.model.mapping.UserSettings
import com.ixrivik.ui.profile.ProfileActivity
import likelist.LikeListBottomSheetFragment
import ui.theme.RiserTheme

/**
 * The native group page: hosts the Compose group detail screen and opens a posting over it when
 * started with one.
 */
class GroupDetailActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        ensureLoggedIn()
        val groupId = intent.getLongExtra(KEY_GROUP_ID, -1L)
        val initialPostingId = intent.getLongExtra(KEY_POSTING_ID, -1L).takeIf { it > -1L }

        setContent {
            val viewModel: GroupDetailViewModel = viewModel(
                factory = ViewModelFactory(RiserClient.instance, RiserKitEnvironment.current)
            )
            // Loaded once per view model; a configuration change keeps the loaded group.
            remember(viewModel) { viewModel.load(groupId) }
            val uiState by viewModel.uiState.collectAsStateWithLifecycle()
            val selectedTab by viewModel.selectedTab.collectAsStateWithLifecycle()
            val leaderboard by viewModel.leaderboard.collectAsStateWithLifecycle()
            val poiState by viewModel.poiState.collectAsStateWithLifecycle()
            val viewerState by viewModel.viewerState.collectAsStateWithLifecycle(GroupDetailViewModel.ViewerState())
            val composerState by viewModel.composerState.collectAsStateWithLifecycle()
            val adminState by viewModel.adminState.collectAsStateWithLifecycle()
            val removalState by viewModel.removalState.collectAsStateWithLifecycle()
            val posts = viewModel.posts.collectAsLazyPagingItems()
            val members = viewModel.members.collectAsLazyPagingItems()
            var postingDetail by remember {
                mutableStateOf(initialPostingId?.let { GroupPostingDetailDestination(it, true) })
            }
            var mapType by remember { mutableStateOf(UserSettings.MapType.entries.first()) }

            RiserTheme {
                GroupDetailDebugScreen(
                    groupId = groupId,
                    uiState = uiState,
                    posts = posts,
                    members = members,
                    selectedTab = selectedTab,
                    onTabSelected = viewModel::selectTab,
                    leaderboard = leaderboard,
                    poiState = poiState,
                    viewerState = viewerState,
                    composerState = composerState,
                    adminState = adminState,
                    removalState = removalState,
                    onStatisticsAction = viewModel::onStatisticsAction,
                    onStatisticsUserClick = { userId -> ProfileActivity.start(this, userId) },
                    onPostAction = { event ->
                        when (event) {
                            is GroupFeedEvent.CardDetailOpen ->
                                postingDetail = GroupPostingDetailDestination(event.postingId, false)
                            is GroupFeedEvent.UserDetailOpen -> ProfileActivity.start(this, event.userId)
                            is GroupFeedEvent.OnTripOpenClick ->
                                TripActivity.launch(this, event.tripId, TripUserEvent.Companion.SOURCE.group)
                            is GroupFeedEvent.OnLikeListClick -> LikeListBottomSheetFragment.show(
                                this, EntityRef.GroupPostingRef(event.postingId, event.groupId)
                            )
                            else -> viewModel.onPostAction(event)
                        }
                    },
                    onMemberAction = { action ->
                        if (action is GroupAction2.OpenProfile) {
                            ProfileActivity.start(this, action.userId)
                        } else {
                            viewModel.onMemberAction(action)
                        }
                    },
                    onRefreshStatistics = viewModel::refreshStatistics,
                    onHeaderAction = viewModel::onHeaderAction,
                    onDismissRemoval = viewModel::dismissRemoval,
                    onConfirmRemoval = viewModel::confirmRemoval,
                    messages = viewModel.messages,
                    onPoiAction = viewModel::onPoiAction,
                    onComposerAction = viewModel::onComposerAction,
                    onAdminAction = viewModel::onAdminAction,
                    mapType = mapType,
                    onMapTypeClick = {
                        val types = UserSettings.MapType.entries
                        mapType = types[(types.indexOf(mapType) + 1) % types.size]
                    },
                    postingDetail = postingDetail,
                    onClosePostingDetail = { postingDetail = null },
                    onBack = { finish() },
                    onRetry = viewModel::retry,
                )
            }
        }
    }

    companion object {
        private const val KEY_GROUP_ID = "KEY_GROUP_ID"
        private const val KEY_POSTING_ID = "KEY_POSTING_ID"

        fun intent(context: Context, groupId: Long): Intent =
            Intent(context, GroupDetailActivity::class.java).putExtra(KEY_GROUP_ID, groupId)

        /**
         * The target is a posting of the group, opened over the group page.
         */
        fun intentWithTarget(context: Context, groupId: Long, targetId: Long): Intent =
            intent(context, groupId).putExtra(KEY_POSTING_ID, targetId)

        fun start(context: Context, groupId: Long) {
            context.startActivity(intent(context, groupId))
        }

        fun startPosting(context: Context, groupId: Long, postingId: Long) {
            context.startActivity(intentWithTarget(context, groupId, postingId))
        }
    }
}
