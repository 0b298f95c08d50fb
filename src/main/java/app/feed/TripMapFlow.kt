/*
 * Flow wrapper that, on collect, passes the source flow through TripMapCollector, so subscribers
 * get trip suggestion states already mapped to feed trip items.
 */
package app.feed

import com.ixrivik.riserkit.model.mapping.FeedTrip
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TripMapFlow(
    private val flow: Flow<Map<String, SuggestionsState<FeedTrip>>>,
    private val viewModel: NewFeedViewModel
) : Flow<Map<String, SuggestionsState<FeedItem.Trip>>> {
    override suspend fun collect(collector: FlowCollector<Map<String, SuggestionsState<FeedItem.Trip>>>) {
        flow.collect(TripMapCollector(collector, viewModel))
    }
}
