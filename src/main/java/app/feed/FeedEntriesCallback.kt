/*
 * Hands each loaded batch of feed entries to the view model so it can refresh its like states.
 */
package app.feed

import com.ixrivik.riserkit.model.mapping.FeedEntry

internal class FeedEntriesCallback(private val viewModel: NewFeedViewModel) : (List<FeedEntry>) -> Unit {
    override fun invoke(entries: List<FeedEntry>) {
        viewModel.updateLikeStatesFrom(entries)
    }
}
