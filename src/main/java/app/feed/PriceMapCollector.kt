/*
 * Collector that converts every suggestion state in each map into a bike-image UI state, keeping
 * the keys, and forwards the new map downstream.
 */
package app.feed

import kotlinx.coroutines.flow.FlowCollector

class PriceMapCollector(
    private val downstream: FlowCollector<Map<String, SuggestedBikeImagesUiState>>,
    private val viewModel: NewFeedViewModel
) : FlowCollector<Map<String, SuggestionsState<*>>> {
    override suspend fun emit(value: Map<String, SuggestionsState<*>>) {
        downstream.emit(value.mapValues { (_, state) ->
            viewModel.toBikeImageUiState(state)
        })
    }
}
