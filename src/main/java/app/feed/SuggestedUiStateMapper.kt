/*
 * Maps every keyed suggestions state of feed users to its UI form with toUserStates. Every entry
 * receives the same follow-state map and user id set, and the keys are kept unchanged.
 */
package app.feed

import app.datasource.FollowState
import com.ixrivik.riserkit.model.mapping.FeedUser

class SuggestedUiStateMapper {
    suspend operator fun invoke(
        states: Map<String, SuggestionsState<FeedUser>>,
        users: Map<Long, FollowState>,
        userIds: Set<Long>,
    ): Map<String, SuggestionsState<FeedUserSuggestionUi>> {
        return states.mapValues { (_, state) ->
            toUserStates(
                state,
                users,
                userIds,
            )
        }
    }
}
