/*
 * Builds the Compose screen for a single group. The entry composable turns a UiState into a
 * loading, error, empty or content layout, and places a snackbar host, a post composer sheet, a
 * member-removal dialog and an animated posting-detail overlay above it. In the content layout, a
 * tab body, a collapsing header and an optional create-post button share one pixel offset. On the
 * posts tab a nested-scroll connection moves that offset, and a collapse fraction derived from it
 * sets both the body's top padding and the header's state. Small helpers build the share URL,
 * decide whether posting is allowed, and draw avatars, privacy labels and a back button.
 */
package com.ixrivik.ui.group

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.displayCutout
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.union
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.lerp
import androidx.paging.compose.LazyPagingItems
import coil.compose.AsyncImage
import com.ixrivik.R
import com.ixrivik.riserkit.model.mapping.GroupDetail
import com.ixrivik.riserkit.model.mapping.UserSettings
import com.ixrivik.ui.group.GroupDetailViewModel.LeaderboardState
import com.ixrivik.ui.group.GroupDetailViewModel.PoiSheetValue
import com.ixrivik.ui.group.GroupDetailViewModel.PoiState
import com.ixrivik.ui.group.GroupDetailViewModel.PostComposerAction
import com.ixrivik.ui.group.GroupDetailViewModel.PostComposerState
import com.ixrivik.ui.group.GroupDetailViewModel.RemovalState
import com.ixrivik.ui.group.GroupDetailViewModel.StatisticsAction
import com.ixrivik.ui.group.GroupDetailViewModel.StatisticsState
import com.ixrivik.ui.group.GroupDetailViewModel.HeaderAction
import com.ixrivik.ui.group.GroupDetailViewModel.Tab
import com.ixrivik.ui.group.GroupDetailViewModel.UiState
import com.ixrivik.ui.group.GroupDetailViewModel.ViewerState
import app.datasource.GetawayMembership
import app.datasource.GetawayVisibility
import app.group.GroupMutationUiState
import app.group.GroupAdminSection
import app.group.GroupDetailComposables
import app.group.GroupMemberUi
import app.group.GroupPostingUi
import groupui.GroupShareTab
import groupui.expandedHeaderHeight
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import privacyui.privacyIcon
import app.notification.labelRes
import app.environment.RiserKitEnvironment

/**
 * Centres the message and a retry button in a column, applying the caller's padding first and then
 * a fixed 24dp inset.
 */
@Composable
private fun ErrorState(contentPadding: PaddingValues, message: String, onRetry: () -> Unit) {
    Column(
        modifier = Modifier.fillMaxSize().padding(contentPadding).padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(text = message, style = MaterialTheme.typography.bodyMedium)
        Button(onClick = onRetry, content = GroupDetailComposables.retryLambda)
    }
}

/**
 * Lays out the loaded group. The tab body is drawn first, the collapsing header is drawn over its
 * top edge, and the create-post button sits at the bottom end. Header collapse is tracked as a
 * pixel offset that only the posts tab's nested scrolling changes. A tab switch resets that
 * offset.
 */
@Composable
private fun GroupDetailContent(
    detail: GroupDetail,
    avatarUrls: List<String>,
    statistics: StatisticsState,
    posts: LazyPagingItems<GroupPostingUi>,
    members: LazyPagingItems<GroupMemberUi>,
    selectedTab: Tab,
    onTabSelected: (Tab) -> Unit,
    leaderboard: LeaderboardState,
    poiState: PoiState,
    viewerState: ViewerState,
    adminState: GroupMutationUiState,
    onStatisticsAction: (StatisticsAction) -> Unit,
    onStatisticsUserClick: (Long) -> Unit,
    onPostAction: (GroupFeedEvent) -> Unit,
    onMemberAction: (GroupAction2) -> Unit,
    onRefreshStatistics: () -> Unit,
    onHeaderAction: (HeaderAction) -> Unit,
    onPoiAction: (GroupAction) -> Unit,
    onAdminAction: (GroupMutationAction) -> Unit,
    onOpenComposer: () -> Unit,
    mapType: UserSettings.MapType,
    onMapTypeClick: () -> Unit,
    onBack: () -> Unit,
) {
    // The union of the two insets takes the larger value on each side, so the header clears both
    // the status bar and any display cutout.
    val topInset = WindowInsets.statusBars.union(WindowInsets.displayCutout).asPaddingValues().calculateTopPadding()
    val isPostsTab = selectedTab == Tab.Posts
    // The list state is created here rather than inside the posts content so the tab-change effect
    // below can read how far the posts list is scrolled.
    val listState = rememberLazyListState()
    // Current header offset in pixels, between -collapseRange (collapsed) and 0 (expanded).
    var headerOffset by remember { mutableFloatStateOf(0f) }
    BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
        val maxWidth = maxWidth
        // A group without a title falls back to the generic groups string, and this value is also
        // what gets measured below.
        val title = detail.title ?: stringResource(R.string.Groups)
        // A null note is measured as an empty string, and measurement uses the current available
        // width so wrapping matches the header.
        val headerMeasurement = rememberHeaderMeasurement(title, detail.note ?: "", maxWidth)
        // The expanded height depends on the measured title and note heights, the overflow flag
        // and whether a non-blank note exists, so it changes with width and text.
        val expandedHeight = expandedHeaderHeight(
            maxWidth,
            headerMeasurement.metrics.titleHeight,
            headerMeasurement.metrics.noteHeight,
            headerMeasurement.metrics.hasOverflow,
            !detail.note.isNullOrBlank(),
        )
        // The collapsed height never goes below 176dp. If collapsedHeaderHeight returns 150dp for
        // this inset, 176dp is used.
        val collapsedHeight = maxOf(176.dp, collapsedHeaderHeight(topInset))
        // The range can be zero or negative when the expanded header is not taller than the
        // collapsed one, which is why every clamp below uses coerceAtLeast(0f).
        val collapseRange = with(LocalDensity.current) { (expandedHeight - collapsedHeight).toPx() }
        // The tab-change effect is keyed only on the tab, so it reads the range through this
        // updated state to get the current value rather than the one captured at launch.
        val latestCollapseRange by rememberUpdatedState(collapseRange)
        // The connection is rebuilt whenever the range changes, so its clamp always uses the
        // current range.
        val nestedScrollConnection = remember(collapseRange) {
            object : NestedScrollConnection {
                /**
                 * The header takes vertical scroll before the list does. With range 300, offset 0
                 * and a drag of -120, the offset becomes -120 and all of it is consumed. A further
                 * -250 clamps the offset at -300, consumes -180 and leaves -70 for the list.
                 * Positive drags re-expand the header before the list moves.
                 */
                override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
                    val previous = headerOffset
                    headerOffset = (previous + available.y).coerceIn(-collapseRange.coerceAtLeast(0f), 0f)
                    // Only the delta the header actually absorbed is reported as consumed, so the
                    // remainder still reaches the list.
                    return Offset(0f, headerOffset - previous)
                }
            }
        }
        // When the range changes, for example with a new width or note, the stored offset is
        // re-clamped so it never points past full collapse.
        LaunchedEffect(collapseRange) {
            headerOffset = headerOffset.coerceIn(-collapseRange.coerceAtLeast(0f), 0f)
        }
        // Switching to posts while the list is past its first item starts fully collapsed, so the
        // header does not cover scrolled content. Any other tab, or posts at the top, starts
        // expanded.
        LaunchedEffect(selectedTab) {
            headerOffset = if (selectedTab == Tab.Posts && listState.firstVisibleItemIndex > 0) {
                -latestCollapseRange
            } else {
                0f
            }
        }
        // 0 means expanded and 1 means collapsed. With range 300 and offset -150 the fraction is
        // 0.5. A range of zero or less counts as fully collapsed.
        val collapseFraction = if (collapseRange > 0f) (-headerOffset / collapseRange).coerceIn(0f, 1f) else 1f
        // This interpolates linearly between the two heights. At fraction 0.5, with 400dp expanded
        // and 176dp collapsed, the padding is 288dp.
        val contentTopPadding = lerp(expandedHeight, collapsedHeight, collapseFraction)
        // The create-post button appears only on the posts tab and only for an owner or member.
        val showCreatePost = canPostInTab(selectedTab, viewerState.membership)
        // Only the posts tab gets the nested-scroll connection, so other tabs never move the
        // header offset.
        GroupDetailContentBody(
            detail.id,
            selectedTab,
            posts,
            members,
            listState,
            contentTopPadding,
            statistics,
            leaderboard,
            poiState,
            adminState,
            onStatisticsAction,
            onStatisticsUserClick,
            onPostAction,
            onMemberAction,
            onRefreshStatistics,
            onPoiAction,
            onAdminAction,
            mapType,
            onMapTypeClick,
            Modifier.fillMaxSize().then(if (isPostsTab) Modifier.nestedScroll(nestedScrollConnection) else Modifier),
        )
        // Composed after the body so it draws on top, pinned to the top centre.
        GroupDetailHeader(
            maxWidth,
            detail,
            avatarUrls,
            selectedTab,
            onTabSelected,
            viewerState,
            onHeaderAction,
            collapseFraction,
            onBack,
            headerMeasurement,
            expandedHeight,
            collapsedHeight,
            topInset,
            Modifier.fillMaxWidth().align(Alignment.TopCenter),
        )
        if (showCreatePost) {
            ExtendedFloatingActionButton(
                text = GroupDetailComposables.createPostingLambda,
                icon = GroupDetailComposables.iconLambda,
                onClick = onOpenComposer,
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .windowInsetsPadding(WindowInsets.navigationBars)
                    .padding(end = 16.dp, bottom = 16.dp),
                containerColor = MaterialTheme.colorScheme.primary,
                contentColor = MaterialTheme.colorScheme.onPrimary,
            )
        }
    }
}

/**
 * Shows the body for the selected tab inside a box that carries the caller's modifier. The posts
 * content receives the top padding as an argument together with the shared list state. Every other
 * tab is pushed down with a top padding modifier instead.
 */
@Composable
private fun GroupDetailContentBody(
    groupId: Long,
    selectedTab: Tab,
    posts: LazyPagingItems<GroupPostingUi>,
    members: LazyPagingItems<GroupMemberUi>,
    listState: LazyListState,
    topPadding: Dp,
    statistics: StatisticsState,
    leaderboard: LeaderboardState,
    poiState: PoiState,
    adminState: GroupMutationUiState,
    onStatisticsAction: (StatisticsAction) -> Unit,
    onStatisticsUserClick: (Long) -> Unit,
    onPostAction: (GroupFeedEvent) -> Unit,
    onMemberAction: (GroupAction2) -> Unit,
    onRefreshStatistics: () -> Unit,
    onPoiAction: (GroupAction) -> Unit,
    onAdminAction: (GroupMutationAction) -> Unit,
    mapType: UserSettings.MapType,
    onMapTypeClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Box(modifier = modifier) {
        when (selectedTab) {
            Tab.Posts -> GroupPostsContent(posts, listState, topPadding, onPostAction, Modifier.fillMaxSize())
            Tab.Statistics -> GroupStatisticsTab(
                statistics,
                leaderboard,
                onStatisticsAction,
                onStatisticsUserClick,
                onRefreshStatistics,
                Modifier.fillMaxSize().padding(top = topPadding),
            )
            Tab.Members -> GroupMembersSection(members, onMemberAction, Modifier.fillMaxSize().padding(top = topPadding))
            // The share link is built from a fixed base and the group id through buildGroupUrl.
            Tab.Share -> GroupShareTab(
                buildGroupUrl("https://app.example/", groupId),
                Modifier.fillMaxSize().padding(top = topPadding),
            )
            Tab.POI -> GroupPoiTab(
                poiState,
                onPoiAction,
                mapType,
                onMapTypeClick,
                Modifier.fillMaxSize().padding(top = topPadding),
            )
            Tab.Admin -> GroupAdminSection(adminState, onAdminAction, Modifier.fillMaxSize().padding(top = topPadding))
        }
    }
}

/**
 * Entry composable for the group screen. It layers the feed, a snackbar host, the composer sheet
 * when visible, the removal dialog when a member is pending, and the posting-detail overlay, in
 * that drawing order. Messages from the flow are shown as snackbars.
 */
@Composable
internal fun GroupDetailDebugScreen(
    groupId: Long,
    uiState: UiState,
    posts: LazyPagingItems<GroupPostingUi>,
    members: LazyPagingItems<GroupMemberUi>,
    selectedTab: Tab,
    onTabSelected: (Tab) -> Unit,
    leaderboard: LeaderboardState,
    poiState: PoiState,
    viewerState: ViewerState,
    composerState: PostComposerState,
    adminState: GroupMutationUiState,
    removalState: RemovalState,
    onStatisticsAction: (StatisticsAction) -> Unit,
    onStatisticsUserClick: (Long) -> Unit,
    onPostAction: (GroupFeedEvent) -> Unit,
    onMemberAction: (GroupAction2) -> Unit,
    onRefreshStatistics: () -> Unit,
    onHeaderAction: (HeaderAction) -> Unit,
    onDismissRemoval: () -> Unit,
    onConfirmRemoval: () -> Unit,
    messages: Flow<String>,
    onPoiAction: (GroupAction) -> Unit,
    onComposerAction: (PostComposerAction) -> Unit,
    onAdminAction: (GroupMutationAction) -> Unit,
    mapType: UserSettings.MapType,
    onMapTypeClick: () -> Unit,
    postingDetail: GroupPostingDetailDestination?,
    onClosePostingDetail: () -> Unit,
    onBack: () -> Unit,
    onRetry: () -> Unit,
) {
    // This handler is enabled only while a posting detail is set, and on back it calls the close
    // callback.
    BackHandler(enabled = postingDetail != null) { onClosePostingDetail() }
    val snackbarHostState = remember { SnackbarHostState() }
    // Keeps the last shown posting so the overlay can finish its exit animation.
    var shownPostingId by rememberSaveable { mutableStateOf(postingDetail?.postingId) }
    // The id is copied only when a posting is set, never cleared. When the destination becomes
    // null, the previous id stays so the overlay still has content while it animates out. It is
    // saveable, so it survives configuration changes.
    LaunchedEffect(postingDetail?.postingId) {
        if (postingDetail != null) {
            shownPostingId = postingDetail.postingId
        }
    }
    // collectLatest cancels a pending showSnackbar when a new message arrives, so the newest
    // message replaces the one on screen. A different flow instance restarts collection.
    LaunchedEffect(messages) {
        messages.collectLatest { message ->
            snackbarHostState.showSnackbar(message)
        }
    }
    Box(modifier = Modifier.fillMaxSize()) {
        GroupDetailFeedScreen(
            uiState,
            posts,
            members,
            selectedTab,
            onTabSelected,
            leaderboard,
            poiState,
            viewerState,
            adminState,
            onStatisticsAction,
            onStatisticsUserClick,
            onPostAction,
            onMemberAction,
            onRefreshStatistics,
            onHeaderAction,
            onPoiAction,
            onAdminAction,
            { onComposerAction(PostComposerAction.Open) },
            mapType,
            onMapTypeClick,
            onBack,
            onRetry,
        )
        SnackbarHost(
            hostState = snackbarHostState,
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .windowInsetsPadding(WindowInsets.navigationBars)
                .padding(16.dp),
        )
        // The composer gets the cached user id from the current environment along with its state
        // and action callback.
        if (composerState.isVisible) {
            PostComposerSheet(composerState, RiserKitEnvironment.current.cachedUserId, onComposerAction)
        }
        val pendingMember = removalState.pendingMember
        // Dismissing the dialog and pressing cancel both call onDismissRemoval. Only the confirm
        // button calls onConfirmRemoval.
        if (pendingMember != null) {
            AlertDialog(
                onDismissRequest = onDismissRemoval,
                confirmButton = {
                    TextButton(onClick = onConfirmRemoval, content = GroupDetailComposables.removeLambda)
                },
                dismissButton = {
                    TextButton(onClick = onDismissRemoval, content = GroupDetailComposables.cancelLambda)
                },
                text = {
                    Text(
                        text = stringResource(
                            R.string.Do_you_want_to_remove__0025_0040_from_the_group,
                            pendingMember.name,
                        ),
                        style = MaterialTheme.typography.bodyMedium,
                    )
                },
            )
        }
        // Enter and exit both last 220ms: the overlay slides by a fifth of its height while
        // fading.
        AnimatedVisibility(
            visible = postingDetail != null,
            enter = slideInVertically(tween(220, easing = FastOutSlowInEasing)) { it / 5 } +
                fadeIn(tween(220, easing = FastOutSlowInEasing)),
            exit = slideOutVertically(tween(220, easing = FastOutSlowInEasing)) { it / 5 } +
                fadeOut(tween(220, easing = FastOutSlowInEasing)),
            label = "group-posting-detail-overlay",
        ) {
            // The overlay reads the remembered id rather than the destination, because the
            // destination is already null while the exit animation runs.
            val postingId = shownPostingId
            if (postingId != null) {
                GroupPostingDetailScreen(groupId, postingId, onClosePostingDetail, onPostAction)
            }
        }
    }
}

/**
 * Chooses what to show from the UiState. Loading wins over an error, an error wins over loaded
 * detail, and with none of the three the empty state appears. The three fallback states add their
 * own back button, since only the content path passes onBack to the header.
 */
@Composable
private fun GroupDetailFeedScreen(
    uiState: UiState,
    posts: LazyPagingItems<GroupPostingUi>,
    members: LazyPagingItems<GroupMemberUi>,
    selectedTab: Tab,
    onTabSelected: (Tab) -> Unit,
    leaderboard: LeaderboardState,
    poiState: PoiState,
    viewerState: ViewerState,
    adminState: GroupMutationUiState,
    onStatisticsAction: (StatisticsAction) -> Unit,
    onStatisticsUserClick: (Long) -> Unit,
    onPostAction: (GroupFeedEvent) -> Unit,
    onMemberAction: (GroupAction2) -> Unit,
    onRefreshStatistics: () -> Unit,
    onHeaderAction: (HeaderAction) -> Unit,
    onPoiAction: (GroupAction) -> Unit,
    onAdminAction: (GroupMutationAction) -> Unit,
    onOpenComposer: () -> Unit,
    mapType: UserSettings.MapType,
    onMapTypeClick: () -> Unit,
    onBack: () -> Unit,
    onRetry: () -> Unit,
) {
    // The POI sheet counts as expanded only while the POI tab is selected, so a stale sheet value
    // on another tab does not capture back.
    val poiSheetExpanded = selectedTab == Tab.POI && poiState.sheetValue == PoiSheetValue.Expanded
    val notOnPosts = selectedTab != Tab.Posts
    // Back first collapses the POI sheet, then returns to the posts tab.
    BackHandler(enabled = poiSheetExpanded || notOnPosts) {
        if (poiSheetExpanded) {
            onPoiAction(GroupAction.ExplorerCollapse)
        } else if (notOnPosts) {
            onTabSelected(Tab.Posts)
        }
    }
    if (uiState.isLoading) {
        // Empty padding lets the fallback states fill the whole screen, with the back button
        // placed below the status bar.
        LoadingState(PaddingValues())
        BackButtonOverlay(onBack, Modifier.statusBarsPadding().padding(start = 15.dp, top = 8.dp))
    } else if (uiState.error != null) {
        ErrorState(PaddingValues(), uiState.error, onRetry)
        BackButtonOverlay(onBack, Modifier.statusBarsPadding().padding(start = 15.dp, top = 8.dp))
    } else if (uiState.detail != null) {
        GroupDetailContent(
            uiState.detail,
            uiState.avatarUrls,
            uiState.statistics,
            posts,
            members,
            selectedTab,
            onTabSelected,
            leaderboard,
            poiState,
            viewerState,
            adminState,
            onStatisticsAction,
            onStatisticsUserClick,
            onPostAction,
            onMemberAction,
            onRefreshStatistics,
            onHeaderAction,
            onPoiAction,
            onAdminAction,
            onOpenComposer,
            mapType,
            onMapTypeClick,
            onBack,
        )
    } else {
        EmptyState(PaddingValues())
        BackButtonOverlay(onBack, Modifier.statusBarsPadding().padding(start = 15.dp, top = 8.dp))
    }
}

/**
 * Shows a centred indeterminate progress indicator inside the given padding.
 */
@Composable
private fun LoadingState(contentPadding: PaddingValues) {
    Box(
        modifier = Modifier.fillMaxSize().padding(contentPadding),
        contentAlignment = Alignment.Center,
    ) {
        CircularProgressIndicator()
    }
}

/**
 * Draws 24dp circular avatars in a row, each shifted left by 6dp per index so they overlap. The
 * third avatar (index 2) moves -12dp. Offset does not change measurement, so the row still
 * reserves the full 24dp per avatar. Each image is cropped to a circle over a surfaceVariant
 * background.
 */
@Composable
fun OverlappingAvatarRow(avatarUrls: List<String>) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        avatarUrls.forEachIndexed { index, url ->
            Box(
                modifier = Modifier
                    .size(24.dp)
                    .offset(x = (index * -6).dp)
                    .clip(CircleShape)
                    .background(MaterialTheme.colorScheme.surfaceVariant),
            ) {
                AsyncImage(
                    model = url,
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize().clip(CircleShape),
                    contentScale = ContentScale.Crop,
                )
            }
        }
    }
}

/**
 * Shows the visibility's label text followed by its 18dp icon, which is drawn at 80% alpha of
 * onSurface.
 */
@Composable
fun PrivacyLabel(privacy: GetawayVisibility) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = stringResource(privacy.labelRes()),
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.bodyMedium,
        )
        Icon(
            imageVector = privacyIcon(privacy),
            contentDescription = null,
            modifier = Modifier.size(18.dp),
            tint = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.8f),
        )
    }
}

/**
 * Plain concatenation with no separator handling, so the base must end with a slash. A base of
 * "b/" and id 42 give "b/groups/42".
 */
fun buildGroupUrl(baseUrl: String, groupId: Long): String {
    return baseUrl + "groups/" + groupId
}

/**
 * Returns false on any tab other than posts. On posts, only Owner or Member may post, and a null
 * role returns false.
 */
fun canPostInTab(selectedTab: Tab, role: GetawayMembership?): Boolean {
    if (selectedTab != Tab.Posts) {
        return false
    }
    return role == GetawayMembership.Owner || role == GetawayMembership.Member
}

/**
 * Back button whose icon uses the surface colour by default, drawn over an onSurface circle at
 * 0.85 alpha, so the colours are inverted from the theme. When visible is false, only the
 * background is dropped and the icon and click still remain.
 */
@Composable
fun BackButtonOverlay(
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
    visible: Boolean = true,
    alpha: Float = 0.85f,
    tint: Color = MaterialTheme.colorScheme.surface,
) {
    // When enabled, the button gets a translucent circular background.
    val background = if (visible) {
        Modifier
            .clip(CircleShape)
            .background(MaterialTheme.colorScheme.onSurface.copy(alpha = alpha))
    } else {
        Modifier
    }
    IconButton(onClick = onBack, modifier = modifier.then(background)) {
        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null, tint = tint)
    }
}

/**
 * Shows a fixed centred message inside the given padding when there is no detail, no error and no
 * loading.
 */
@Composable
private fun EmptyState(contentPadding: PaddingValues) {
    Box(
        modifier = Modifier.fillMaxSize().padding(contentPadding),
        contentAlignment = Alignment.Center,
    ) {
        Text("No group data.")
    }
}
