/*
 * Suspending step that takes a collector and a filter, wraps the filter in a new pager and streams
 * that pager's paging data into the collector.
 */
package app.feed

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import com.ixrivik.riserkit.model.mapping.FeedEntry
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

// Builds a fresh pager for every filter and forwards its pages downstream.
class FeedFlatMapLatestContinuation(private val viewModel: NewFeedViewModel) :
    suspend (FlowCollector<PagingData<FeedEntry>>, FeedFilter) -> Unit {
    override suspend fun invoke(
        collector: FlowCollector<PagingData<FeedEntry>>,
        filter: FeedFilter
    ) {
        // Each load asks for 10 items, and the pager calls the factory again whenever it needs a
        // new paging source.
        val flow = Pager(
            PagingConfig(pageSize = 10),
            pagingSourceFactory = FeedItemsPagerSupplier(
                viewModel,
                filter
            )
        ).flow
        // emitAll suspends while the pager flow runs, so this call does not return while this
        // filter's pages are still being collected.
        collector.emitAll(flow)
    }
}
