/*
 * Shows one group posting with its text, optional attachment, like and comment footer, comment
 * list and a bottom comment input, all driven by GroupPostingDetailViewModel.
 * GroupPostingDetailScreen fetches the posting when it first appears and again on pull-to-refresh
 * or retry, collects uiState and the like/comment flow, and picks the error view or the content
 * list from them. Taps on authors, trips, likes and the like list are sent upward as
 * GroupFeedEvent values through onPostingAction rather than handled here. Sending a comment runs
 * in a coroutine that toggles a local isSending flag, which both the send button and
 * canSendComment read. The top-level helper functions hold the visibility and enablement rules.
 */
package com.ixrivik.ui.group

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.dropShadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.shadow.Shadow
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import coil3.compose.AsyncImage
import com.ixrivik.riserkit.model.mapping.LikeCommentData
import com.ixrivik.riserkit.usertracking.userevents.PostingCommentFail
import com.ixrivik.riserkit.usertracking.userevents.PostingCommentSuccess
import com.ixrivik.riserkit.usertracking.userevents.PostingDetailShow
import app.viewmodel.ViewModelFactory
import app.ui.social.SocialActorUi
import app.ui.social.SocialActorHeader
import app.ui.social.SocialEngagementFooter
import app.group.GroupPostingCommentRow
import app.group.GroupPostingDetailComposables
import app.group.openPhotoViewer
import kotlinx.coroutines.launch
import app.environment.EventTracker2
import app.environment.RiserKitEnvironment
import app.datasource.RiserClient
import app.ui.showActivityThrowable
import app.posting.PostingTitleText

/**
 * Entry composable for the posting detail, keyed by groupId and postingId; navigation and feed
 * actions are left to the caller through onBack and onPostingAction.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun GroupPostingDetailScreen(
    groupId: Long,
    postingId: Long,
    onBack: () -> Unit,
    onPostingAction: (GroupFeedEvent) -> Unit,
) {
    // System back calls the same onBack as the navigation icon, so both exits behave alike.
    BackHandler(onBack = onBack)
    val context = LocalContext.current
    // Null when the context is not a FragmentActivity; a failed send then shows no error UI,
    // though the failure is still tracked.
    val activity = context as? FragmentActivity
    val coroutineScope = rememberCoroutineScope()
    val pullToRefreshState = rememberPullToRefreshState()
    // The factory receives the shared RiserClient instance and the current RiserKitEnvironment,
    // and the view model is scoped to the nearest ViewModelStoreOwner, so it survives
    // recomposition.
    val viewModel = viewModel<GroupPostingDetailViewModel>(
        factory = ViewModelFactory(RiserClient.instance, RiserKitEnvironment.current),
    )
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // The draft is saved across configuration changes, while the sending flag is not. Both are
    // reset when groupId changes.
    var commentText by rememberSaveable(groupId) { mutableStateOf("") }
    // Reset to false in the finally block of every send, so the spinner never stays after a send
    // completes or fails.
    var isSending by remember(groupId) { mutableStateOf(false) }

    // Runs on first composition and again only when either id changes; the show event is tracked
    // here and not on refresh or retry.
    LaunchedEffect(groupId, postingId) {
        viewModel.fetchPostingInfo(postingId, groupId)
        EventTracker2.track(PostingDetailShow.INSTANCE)
    }

    // Until the flow emits, the footer renders LikeCommentData(false, 0, 0).
    val likeCommentData by viewModel.likeCommentDataFlow.collectAsStateWithLifecycle(
        initialValue = LikeCommentData(false, 0, 0),
    )
    val posting = uiState.postingInfo
    val isRefreshing = uiState.isRefreshing
    // True only when an error exists and no posting has loaded, so a failed refresh over loaded
    // content keeps the content on screen.
    val showError = shouldShowError(uiState)

    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            TopAppBar(
                title = {
                    if (posting != null) {
                        // The header appears only once a posting is loaded; tapping it opens the
                        // posting author's detail.
                        SocialActorHeader(
                            SocialActorUi(posting.userId, posting.userName, posting.userType, "", posting.userImage),
                            posting.postingDate,
                            { onPostingAction(GroupFeedEvent.UserDetailOpen(posting.userId)) },
                        )
                    }
                },
                navigationIcon = {
                    IconButton(onClick = onBack, content = GroupPostingDetailComposables.iconLambda)
                },
            )
        },
        bottomBar = {
            if (posting != null) {
                // The input bar exists only for a loaded posting; isEnabled is passed as true, so
                // sending depends only on non-blank text and no send in flight.
                AddCommentInput(
                    commentText = commentText,
                    isSending = isSending,
                    isSendEnabled = canSendComment(commentText, true, isSending),
                    onTextChange = { commentText = it },
                    onSend = {
                        val text = commentText.trim()
                        coroutineScope.launch {
                            // The text was trimmed and captured before launch, so "  hi  " is sent
                            // as "hi" even if the field is edited while sending.
                            isSending = true
                            try {
                                viewModel.addPostingComment(text)
                                // The draft is cleared only after addPostingComment returns
                                // normally; on an exception it stays in the field for another try.
                                commentText = ""
                                EventTracker2.track(PostingCommentSuccess.INSTANCE)
                            } catch (e: Exception) {
                                EventTracker2.track(PostingCommentFail.INSTANCE)
                                // Shows the exception through the activity only when the cast
                                // above succeeded.
                                activity?.showActivityThrowable(e)
                            } finally {
                                // Runs on success and failure alike, bringing back the send
                                // button.
                                isSending = false
                            }
                        }
                    },
                    modifier = Modifier.padding(WindowInsets.navigationBars.asPaddingValues()),
                )
            }
        },
        containerColor = MaterialTheme.colorScheme.surface,
    ) { contentPadding ->
        Box(modifier = Modifier.fillMaxSize().padding(contentPadding)) {
            // The refresh indicator follows uiState.isRefreshing from the view model; onRefresh
            // reuses the same fetch as the initial load.
            PullToRefreshBox(
                isRefreshing = isRefreshing,
                onRefresh = { viewModel.fetchPostingInfo(postingId, groupId) },
                state = pullToRefreshState,
            ) {
                // Error view and content are exclusive; with no error and no posting yet, the box
                // stays empty.
                if (showError) {
                    // The extra top padding pushes the message down from the app bar.
                    ErrorState(
                        contentPadding = PaddingValues(start = 24.dp, top = 72.dp, end = 24.dp, bottom = 24.dp),
                        message = uiState.error?.localizedMessage,
                        onRetry = { viewModel.fetchPostingInfo(postingId, groupId) },
                    )
                } else if (posting != null) {
                    // The 96dp bottom padding adds space under the last item beyond the Scaffold's
                    // own padding, and items are spaced 12dp apart.
                    LazyColumn(
                        modifier = Modifier.fillMaxSize(),
                        contentPadding = PaddingValues(bottom = 96.dp),
                        verticalArrangement = Arrangement.spacedBy(12.dp),
                    ) {
                        // Fixed string keys keep the card, title and show-more rows stable while
                        // comment items shift around them.
                        item(key = "posting-card") {
                            Column(modifier = Modifier.fillMaxWidth()) {
                                // Null or blank text is skipped entirely; Int.MAX_VALUE lets the
                                // full text show without truncation.
                                posting.postingText?.takeUnless { it.isBlank() }?.let { text ->
                                    PostingTitleText(text, Int.MAX_VALUE, Modifier.padding(16.dp))
                                }
                                // No attachment means no image row at all.
                                posting.attachment?.let { attachment ->
                                    PostingDetailAttachmentImage(
                                        attachment = attachment,
                                        onTripClick = { tripId ->
                                            onPostingAction(GroupFeedEvent.OnTripOpenClick(tripId))
                                        },
                                    )
                                }
                                // The like event carries the likeCommentData value read at this
                                // composition, so the handler gets the state the user saw when
                                // tapping.
                                SocialEngagementFooter(
                                    likeCommentData,
                                    {
                                        onPostingAction(
                                            GroupFeedEvent.OnLikeClick(postingId, groupId, likeCommentData),
                                        )
                                    },
                                    { onPostingAction(GroupFeedEvent.OnLikeListClick(postingId, groupId)) },
                                )
                            }
                        }
                        // The comments header is added only when at least one comment is loaded.
                        if (posting.postingComments.isNotEmpty()) {
                            item(key = "comments-title", content = GroupPostingDetailComposables.commentsHeaderLambda)
                        }
                        // Depends only on the view model's flag, so the show-more row can appear
                        // even when the comment list is empty.
                        if (shouldShowMoreComments(uiState.showMoreCommentsButton)) {
                            item(key = "comments-show-more") {
                                // While more comments load, a spinner replaces the button, so it
                                // cannot be tapped again until loading ends.
                                if (uiState.isLoadingMoreComments) {
                                    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                                        CircularProgressIndicator()
                                    }
                                } else {
                                    TextButton(
                                        onClick = viewModel::loadMoreComments,
                                        modifier = Modifier.fillMaxWidth(),
                                        content = GroupPostingDetailComposables.showMoreLambda,
                                    )
                                }
                            }
                        }
                        // Comments are keyed by id; LazyColumn requires unique keys, so duplicate
                        // ids in postingComments would throw.
                        items(posting.postingComments, key = { comment -> comment.id }) { comment ->
                            GroupPostingCommentRow(
                                comment,
                                { onPostingAction(GroupFeedEvent.UserDetailOpen(comment.userId)) },
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Renders an attachment at full width and routes taps by attachment kind: images open the photo
 * viewer, trips call onTripClick with the trip id.
 */
@Composable
private fun PostingDetailAttachmentImage(
    attachment: GroupPostingDetailViewModel.PostingInfo.PostingAttachment,
    onTripClick: (Long) -> Unit,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    // Starts square (1f) until the image loads; saved per URL so a configuration change keeps the
    // measured ratio instead of reflowing.
    var aspectRatio by rememberSaveable(attachment.url) { mutableFloatStateOf(1f) }
    AsyncImage(
        model = attachment.url,
        contentDescription = null,
        modifier = modifier
            .fillMaxWidth()
            .aspectRatio(aspectRatio)
            .clickable {
                when (attachment) {
                    is GroupPostingDetailViewModel.PostingInfo.PostingAttachment.Image -> openPhotoViewer(context, attachment.url)
                    is GroupPostingDetailViewModel.PostingInfo.PostingAttachment.Trip -> onTripClick(attachment.tripId)
                }
            },
        onSuccess = { success ->
            // Adopt the proportions of the loaded image
            val width = success.result.image.width
            val height = success.result.image.height
            if (width > 0 && height > 0) {
                // For a 1200×800 image the ratio becomes 1.5, so the height is width / 1.5; zero
                // sizes are skipped, which avoids a zero or infinite ratio.
                aspectRatio = width.toFloat() / height
            }
        },
        contentScale = ContentScale.Crop,
    )
}

/**
 * Stateless input row: the caller owns the text, the sending flag and the enablement.
 */
@Composable
private fun AddCommentInput(
    commentText: String,
    isSending: Boolean,
    isSendEnabled: Boolean,
    onTextChange: (String) -> Unit,
    onSend: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The passed modifier goes to the inner Row, not the Surface, so the navigation-bar padding
    // sits inside the shadowed surface.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.surface)
            .dropShadow(
                shape = RectangleShape,
                shadow = Shadow(
                    radius = 10.dp,
                    color = Color(0x40000000),
                    spread = 6.dp,
                    offset = DpOffset(4.dp, 4.dp),
                ),
            ),
    ) {
        Row(
            modifier = modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Grows to at most four lines; the indicator line is transparent in every state, so
            // only the rounded field shape shows.
            TextField(
                value = commentText,
                onValueChange = onTextChange,
                modifier = Modifier.weight(1f),
                placeholder = GroupPostingDetailComposables.addCommentLambda,
                maxLines = 4,
                shape = RoundedCornerShape(12.dp),
                colors = TextFieldDefaults.colors(
                    focusedIndicatorColor = Color.Transparent,
                    unfocusedIndicatorColor = Color.Transparent,
                    disabledIndicatorColor = Color.Transparent,
                    errorIndicatorColor = Color.Transparent,
                ),
            )
            // The spinner takes the send button's place while sending, so no second send can start
            // from this row.
            if (isSending) {
                CircularProgressIndicator(
                    modifier = Modifier.size(24.dp),
                    strokeWidth = 2.dp,
                )
            } else {
                IconButton(
                    onClick = onSend,
                    enabled = isSendEnabled,
                    content = GroupPostingDetailComposables.sendLambda,
                )
            }
        }
    }
}

/**
 * Full-size column showing a message and a retry button that calls onRetry.
 */
@Composable
private fun ErrorState(
    contentPadding: PaddingValues,
    message: String?,
    onRetry: () -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxSize().padding(contentPadding),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // A null message, for example an error without a localized message, falls back to "Unknown
        // error".
        Text(
            text = message ?: "Unknown error",
            color = MaterialTheme.colorScheme.error,
            style = MaterialTheme.typography.bodyMedium,
        )
        Button(
            onClick = onRetry,
            content = GroupPostingDetailComposables.tryAgainLambda,
        )
    }
}

/**
 * All three must hold, for example ("hi", true, false) gives true, while ("  ", true, false) or
 * ("hi", true, true) give false.
 */
fun canSendComment(commentText: String, isEnabled: Boolean, isSending: Boolean): Boolean =
    commentText.isNotBlank() && isEnabled && !isSending

/**
 * An error only hides content when nothing has loaded; with a posting present the error is ignored
 * here.
 */
fun shouldShowError(state: GroupPostingDetailViewModel.GroupPostingDetailUiState): Boolean =
    state.error != null && state.postingInfo == null

/**
 * Returns the flag unchanged, keeping the show-more rule in one named place next to the other
 * visibility helpers.
 */
fun shouldShowMoreComments(hasMoreComments: Boolean): Boolean = hasMoreComments
