/*
 * Converts a trip's rewind render status into a RewindState and logs the status at debug level.
 */
package app.datasource

import com.ixrivik.riserkit.model.mapping.RewindRenderStatusType
import com.ixrivik.riserkit.model.mapping.Trip
import timber.log.Timber

fun mapRewindState(trip: Trip): RewindState {
    Timber.d("Rewind trip state for trip id ${trip.id} was ${trip.rewindRenderStatusType}")
    // Used as an expression, this when must cover every enum value, so adding a status breaks
    // compilation until it is handled.
    return when (trip.rewindRenderStatusType) {
        RewindRenderStatusType.PENDING -> {
            RewindState.Pending
        }
        RewindRenderStatusType.CREATED -> {
            val rewindVideoUrl = trip.rewindVideoUrl
            // A CREATED trip without a usable URL is reported as NotAvailable, so Available always
            // carries a non-blank URL.
            if (rewindVideoUrl.isNullOrBlank()) {
                Timber.w("Rewind video url is null or blank")
                RewindState.NotAvailable
            } else {
                RewindState.Available(rewindVideoUrl)
            }
        }
        RewindRenderStatusType.NONE -> {
            RewindState.NotAvailable
        }
    }
}
