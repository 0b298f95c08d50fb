package app.feed

import app.datasource.UserState
import com.ixrivik.riserkit.model.mapping.FeedUser

class SuggestedUiStateMapper {
    suspend operator fun invoke(
        states: Map<String, SuggestedPostingsState<FeedUser>>,
        users: Map<Long, UserState>,
        userIds: Set<Long>,
    ): Map<String, SuggestedPostingsState<FeedUserSuggestionUi>> {
        // Every key in states is kept; only each state's user type changes, resolved against users
        // and userIds.
        return states.mapValues { (_, state) ->
            state.toUserStates(
                users = users,
                userIds = userIds,
            )
        }
    }
}
