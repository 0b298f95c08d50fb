/*
 * Collector that maps each trip suggestion state into one holding feed trip items, with a
 * TripMapper per key so every trip is converted with its key, then emits the map downstream.
 */
package app.feed

import com.ixrivik.riserkit.model.mapping.FeedTrip
import kotlinx.coroutines.flow.FlowCollector

class TripMapCollector(
    private val downstream: FlowCollector<Map<String, SuggestionsState<FeedItem.Trip>>>,
    private val viewModel: NewFeedViewModel
) : FlowCollector<Map<String, SuggestionsState<FeedTrip>>> {
    override suspend fun emit(value: Map<String, SuggestionsState<FeedTrip>>) {
        downstream.emit(value.mapValues { (key, state) ->
            viewModel.mapPageStateFrom(state, TripMapper(viewModel, key))
        })
    }
}
