/*
 * Suspending supplier that the paging source calls to get feed coordinates, resolved from the view
 * model's location repository.
 */
package app.feed

internal class FeedItemsRefreshContinuation(private val viewModel: NewFeedViewModel) : suspend () -> FeedCoordinates {
    override suspend fun invoke(): FeedCoordinates = resolveFeedCoordinates(viewModel.environment.locationRepository)
}
