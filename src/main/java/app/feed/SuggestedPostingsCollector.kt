/*
 * Terminal collector for suggested postings: it flattens the items of every state in the map into
 * one list and hands it to the view model to refresh posting likes.
 */
package app.feed

import com.ixrivik.riserkit.model.mapping.FeedSuggestedPosting
import kotlinx.coroutines.flow.FlowCollector

internal class SuggestedPostingsCollector(private val viewModel: NewFeedViewModel) :
    FlowCollector<Map<String, SuggestionsState<FeedSuggestedPosting>>> {
    override suspend fun emit(value: Map<String, SuggestionsState<FeedSuggestedPosting>>) {
        val entries = value.values.flatMap { it.items }
        viewModel.updatePostingLikesFrom(entries)
    }
}
