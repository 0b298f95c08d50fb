/*
 * Flow wrapper that maps nothing until it is collected; on collect, it runs the entry flow through
 * FeedMappingCollector, so subscribers receive paging data of feed items.
 */
package app.feed

import androidx.paging.PagingData
import com.ixrivik.riserkit.model.mapping.FeedEntry
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FeedPagingFlow(
    private val flow: Flow<PagingData<FeedEntry>>,
    private val viewModel: NewFeedViewModel
) : Flow<PagingData<FeedItem>> {
    override suspend fun collect(collector: FlowCollector<PagingData<FeedItem>>) {
        flow.collect(FeedMappingCollector(collector, viewModel))
    }
}
