/*
 * Collector that maps each incoming page of feed entries into feed items through the view model,
 * then forwards the mapped page to the downstream collector.
 */
package app.feed

import androidx.paging.PagingData
import com.ixrivik.riserkit.model.mapping.FeedEntry
import kotlinx.coroutines.flow.FlowCollector

class FeedMappingCollector(
    private val downstream: FlowCollector<PagingData<FeedItem>>,
    private val viewModel: NewFeedViewModel
) : FlowCollector<PagingData<FeedEntry>> {
    override suspend fun emit(value: PagingData<FeedEntry>) {
        downstream.emit(viewModel.mapFeedEntries(value))
    }
}
