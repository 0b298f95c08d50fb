/*
 * Converts suggested-user state into UI state by giving each user a follow-button state, derived
 * from a set of loading user ids and a map of relation records keyed by user id.
 */
package app.feed

import app.datasource.FollowState as RelationState
import com.ixrivik.riserkit.model.mapping.FeedUser

/**
 * Following wins over pending, so both true yields Following and neither yields Follow.
 */
fun relationStateOf(
    following: Boolean,
    pending: Boolean,
): FollowState = when {
    following -> FollowState.Following
    pending -> FollowState.Requested
    else -> FollowState.Follow
}

fun toUserStates(
    state: SuggestionsState<FeedUser>,
    relationStateMap: Map<Long, RelationState>,
    loadingUserIds: Set<Long>,
): SuggestionsState<FeedUserSuggestionUi> = SuggestionsState(
    items = state.items.map { user ->
        val relationState = if (user.id in loadingUserIds) {
            // An in-flight request overrides the map; a user missing from the map gets Follow.
            FollowState.Loading
        } else {
            val relation = relationStateMap[user.id]
            relationStateOf(
                following = relation?.amIFollowingUser == true,
                pending = relation?.hasFollowRequestByMe == true,
            )
        }
        FeedUserSuggestionUi(
            user = user,
            followState = relationState,
        )
    },
    after = state.after,
    hasMore = state.hasMore,
    isLoading = state.isLoading,
    hasLoaded = state.hasLoaded,
)
