package app.feed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.paging.LoadState
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.paging.compose.itemKey
import app.datasource.EntityRef
import com.ixrivik.riserkit.model.mapping.LikeCommentData
import com.ixrivik.riserkit.model.mapping.UserType
import com.ixrivik.ui.follower.FindUserActivity
import com.ixrivik.ui.notification.NotificationActivity
import com.ixrivik.ui.referral.ReferralActivity
import viewmodel.MainViewModel

/**
 * The feed tab: header with filters, then the paged feed items of the selected filter; pulling
 * down reloads from the first page, reaching the end loads the next one.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun showFeedScreen(
    viewModel: NewFeedViewModel,
    infoViewModel: MainViewModel,
    onInteraction: (AppAction) -> Unit,
) {
    val context = LocalContext.current
    val items = viewModel.feedItems.collectAsLazyPagingItems()
    val likeStates by viewModel.likeStates.collectAsState()
    val filter by viewModel.filterState.filters.collectAsState()
    val account by infoViewModel.accountTypeFlow.collectAsState(initial = Pair(null, UserType.BASIC.key))
    val unreadCount by viewModel.unreadNotificationCount.collectAsState(initial = 0)

    LaunchedEffect(viewModel) {
        viewModel.filterState.refreshes.collect { items.refresh() }
    }

    PullToRefreshBox(
        isRefreshing = items.loadState.refresh is LoadState.Loading,
        onRefresh = { viewModel.refresh() },
        modifier = Modifier.fillMaxSize(),
    ) {
        LazyColumn(modifier = Modifier.fillMaxSize()) {
            item(key = "header") {
                NewFeedHeader(
                    avatarUrl = account.first,
                    userType = account.second,
                    userId = viewModel.environment.cachedUserId,
                    selectedFilter = filter,
                    onHeightChanged = {},
                    offsetY = 0.dp,
                    onFilterSelected = { viewModel.setFilter(it) },
                    onInviteFriendsClick = { ReferralActivity.start(context) },
                    onSearchClick = { FindUserActivity.start(context) },
                    onNotificationsClick = { NotificationActivity.start(context) },
                    unreadNotificationCount = unreadCount,
                )
            }
            items(count = items.itemCount, key = items.itemKey { it.gid }) { index ->
                val item = items[index] ?: return@items
                FeedItemContent(item, viewModel, likeStates, onInteraction)
            }
            if (items.loadState.append is LoadState.Loading) {
                item(key = "append") {
                    Box(modifier = Modifier.fillMaxWidth().padding(16.dp), contentAlignment = Alignment.Center) {
                        CircularProgressIndicator()
                    }
                }
            }
        }
    }
}

@Composable
private fun FeedItemContent(
    item: FeedItem,
    viewModel: NewFeedViewModel,
    likeStates: Map<EntityRef, LikeCommentData>,
    onInteraction: (AppAction) -> Unit,
) {
    when (item) {
        is FeedItem.Trip -> {
            val data = likeStates[EntityRef.TripRef(item.tripId)] ?: item.engagement
            TripCard(
                item = item,
                data = data,
                onLikeClick = { viewModel.toggleTripLike(item.tripId, data) },
                onCommentClick = { onInteraction(AppAction.OpenLikeList(EntityRef.TripRef(item.tripId))) },
                onInteraction = onInteraction,
            )
        }
        is FeedItem.Posting -> {
            val data = likeStates[EntityRef.PostingRef(item.postingId)] ?: item.engagement
            PostingCard(
                item = item,
                data = data,
                onFooterClick = { viewModel.togglePostingLike(item.postingId, data) },
                onFooterLongClick = { onInteraction(AppAction.OpenLikeList(EntityRef.PostingRef(item.postingId))) },
                onInteraction = onInteraction,
            )
        }
        is FeedItem.GroupPosting -> {
            val data = likeStates[EntityRef.PostingRef(item.postingId)] ?: item.engagement
            GroupPostingCard(
                item = item,
                data = data,
                onFooterClick = { viewModel.togglePostingLike(item.postingId, data) },
                onFooterLongClick = { onInteraction(AppAction.OpenLikeList(EntityRef.PostingRef(item.postingId))) },
                onInteraction = onInteraction,
            )
        }
        is FeedItem.Bike -> BikeCard(
            item = item,
            data = likeStates[EntityRef.BikeRef(item.bikeId)] ?: item.engagement,
            onCommentClick = { onInteraction(AppAction.OpenLikeList(EntityRef.BikeRef(item.bikeId))) },
            onAction = onInteraction,
        )
        is FeedItem.Helmet -> HelmetCard(
            item = item,
            data = likeStates[EntityRef.HelmetRef(item.helmetId)] ?: item.engagement,
            onCommentClick = { onInteraction(AppAction.OpenLikeList(EntityRef.HelmetRef(item.helmetId))) },
            onAction = onInteraction,
        )
        is FeedItem.Intercom -> IntercomCard(
            item = item,
            data = likeStates[EntityRef.IntercomRef(item.intercomId)] ?: item.engagement,
            onAction = onInteraction,
        )
        is FeedItem.Achievement -> AchievementCard(item = item, onAction = onInteraction)
        is FeedItem.Getaway -> GetawayCard(item = item, onAction = onInteraction)
        is FeedItem.Post -> PostCard(item = item, onAction = onInteraction)
        is FeedItem.Offer -> OfferCard(item = item, onInteraction = onInteraction)
        is FeedItem.GroupPromotion -> GroupPromotionCard(item = item, onInteraction = onInteraction)
        is FeedItem.SuggestedUsers -> SuggestedUsersRow(item = item, viewModel = viewModel, onInteraction = onInteraction)
        is FeedItem.SuggestedGroups -> SuggestedGroupsRow(item = item, viewModel = viewModel, onInteraction = onInteraction)
        is FeedItem.SuggestedPostings -> SuggestedPostingsRow(item = item, viewModel = viewModel, onInteraction = onInteraction)
        is FeedItem.SuggestedTrips -> SuggestedTripsRow(item = item, viewModel = viewModel, likeState = likeStates, onInteraction = onInteraction)
        is FeedItem.SuggestedChallenges -> SuggestedChallengesRow(item = item, viewModel = viewModel, onInteraction = onInteraction)
        is FeedItem.SuggestedBikeImages -> SuggestedBikeImagesCard(item = item, viewModel = viewModel, onInteraction = onInteraction)
        else -> Unit
    }
}
