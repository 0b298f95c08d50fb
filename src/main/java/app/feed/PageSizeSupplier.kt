/*
 * Returns the view model's cached user id, read afresh on each call; null when none is cached.
 */
package app.feed

internal class PageSizeSupplier(private val viewModel: NewFeedViewModel) : () -> Long? {
    override fun invoke(): Long? = viewModel.environment.cachedUserId
}
