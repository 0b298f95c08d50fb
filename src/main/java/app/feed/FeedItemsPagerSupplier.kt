/*
 * Factory the pager calls for each new paging source; every call builds a fresh
 * NewFeedPagingSource wired to the view model's web client, its callbacks and the filter's value.
 */
package app.feed

import androidx.paging.PagingSource
import com.ixrivik.riserkit.model.mapping.FeedEntry

internal class FeedItemsPagerSupplier(
    private val viewModel: NewFeedViewModel,
    private val filter: FeedFilter
) : () -> PagingSource<String, FeedEntry> {
    override fun invoke(): PagingSource<String, FeedEntry> = NewFeedPagingSource(
        viewModel.webClient,
        PageSizeSupplier(viewModel),
        FeedEntriesCallback(viewModel),
        FeedItemsRefreshContinuation(viewModel),
        filter.feedFilter
    )
}
