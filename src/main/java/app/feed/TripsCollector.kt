/*
 * Terminal collector that flattens the trips of every state in each emitted map into one list for
 * the view model's trip like update.
 */
package app.feed

import com.ixrivik.riserkit.model.mapping.FeedTrip
import kotlinx.coroutines.flow.FlowCollector

internal class TripsCollector(private val viewModel: NewFeedViewModel) :
    FlowCollector<Map<String, SuggestionsState<FeedTrip>>> {
    override suspend fun emit(value: Map<String, SuggestionsState<FeedTrip>>) {
        val entries = value.values.flatMap { it.items }
        viewModel.updateTripLikesFrom(entries)
    }
}
