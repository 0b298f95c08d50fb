/*
 * Flow wrapper that, on collect, routes the source map flow through PriceMapCollector, so
 * subscribers receive bike-image UI states per key instead of raw suggestion states.
 */
package app.feed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PriceMapFlow(
    private val flow: Flow<Map<String, SuggestionsState<*>>>,
    private val viewModel: NewFeedViewModel
) : Flow<Map<String, SuggestedBikeImagesUiState>> {
    override suspend fun collect(
        collector: FlowCollector<Map<String, SuggestedBikeImagesUiState>>
    ) {
        flow.collect(PriceMapCollector(collector, viewModel))
    }
}
