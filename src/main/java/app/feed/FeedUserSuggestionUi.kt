/*
 * Pairs a suggested feed user with that user's current follow state.
 */
package app.feed

import com.ixrivik.riserkit.model.mapping.FeedUser

data class FeedUserSuggestionUi(
    val user: FeedUser,
    val followState: FollowState
)
