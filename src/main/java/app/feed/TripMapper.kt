/*
 * Converts one trip into a feed item through the view model, together with the map key it was
 * built for.
 */
package app.feed

import com.ixrivik.riserkit.model.mapping.FeedTrip

internal class TripMapper(
    private val viewModel: NewFeedViewModel,
    private val key: String
) : (FeedTrip) -> FeedItem.Trip {
    override fun invoke(trip: FeedTrip): FeedItem.Trip = viewModel.toTripItem(trip, key)
}
