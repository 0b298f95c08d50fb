package com.ixrivik.ui.tripdetail

import kotlinx.coroutines.flow.collectLatest

/**
 * Feeds each emitted comment list to the adapter, and collectLatest cancels an unfinished update
 * when newer comments arrive.
 */
suspend fun observeCommentsContinuation(activity: TripActivity) {
    activity.tripViewModel.comments.collectLatest(
        { comments -> commentsUpdateContinuation(activity, comments) },
    )
}
