/*
 * Wraps the activity as a two-argument callback that passes old and new trip ids to
 * TripActivity.setTripAndSectionIds.
 */
package com.ixrivik.ui.tripdetail

// Function reference to TripActivity.changeTripID
internal class ChangeTripIdReference(
    private val activity: TripActivity,
) : Function2<Long, Long, Unit> {

    override fun invoke(oldTripId: Long, newTripId: Long) {
        TripActivity.setTripAndSectionIds(activity, oldTripId, newTripId)
    }
}
