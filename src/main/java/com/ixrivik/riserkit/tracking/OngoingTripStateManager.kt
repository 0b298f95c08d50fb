/*
 * Holds the one ongoing trip in memory and mirrors whether it exists into a boolean state flow.
 * createTrip builds a trip with a new section, persists it through LocationStore and only then
 * makes it current. deleteTrip, clearTrip and reloadTrip replace it with null or with the stored
 * ongoing trip. Every change goes through updateTrip, which also calls the visibility callback.
 */
package com.ixrivik.riserkit.tracking

import app.environment.VisibilityCallback
import app.datasource.Syncable
import app.location.LocationStore
import app.location2.AtomicCounter
import logging.Logger2
import com.ixrivik.riserkit.model.mapping.Section
import com.ixrivik.riserkit.model.mapping.SectionGenerator
import com.ixrivik.riserkit.model.mapping.Trip
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import java.util.Date

class OngoingTripStateManager(
        private val atomicCounter: AtomicCounter,
        private val trackingStorageHandler: LocationStore,
        private val widgetUpdater: VisibilityCallback,
        private val requestUsedId: () -> Long
) {
    data class OngoingTripState(val id: Long, val sectionId: Long, val tripStartDate: Date)

    private val tripActiveState: MutableStateFlow<Boolean>
    private val tripActive: StateFlow<Boolean>
    var trip: Trip? = null
        private set;

    init {
        // trip is declared above and is still null when this runs, so the flow starts as false.
        this.tripActiveState = MutableStateFlow(hasTrip())
        this.tripActive = tripActiveState.asStateFlow()
    }

    private fun updateTrip(trip: Trip?) {
        tripActiveState.value = trip != null
        widgetUpdater.onShow()
        this.trip = trip
    }

    /**
     * Two ids are drawn from the counter in turn: the trip gets the first decremented value and
     * its section the next. Any exception from saveTrip is reported through onError and leaves the
     * current trip unchanged. On success, the trip returned by saveTrip, not newTrip, becomes
     * current and is passed to onSuccess.
     */
    fun createTrip(device: String, privacy: String, onSuccess: (Trip) -> Unit, onError: (Error) -> Unit) {
        val tripId = atomicCounter.decrementAndGet()
        val sectionId = atomicCounter.decrementAndGet()
        val usedId = requestUsedId()
        val section = Section(
                id = sectionId,
                generator = SectionGenerator.GEN_AUTOMATIC.value,
                userId = usedId
        )
        section.status = Syncable.SyncStatusHolder.SyncStatus.InCreation
        val newTrip = Trip(
                id = tripId,
                device = device,
                privacy = privacy,
                section = section,
                userId = usedId
        )

        val trip = try {
            trackingStorageHandler.saveTrip(newTrip)
        } catch (e: Exception) {
            onError(Error("trip was null"))
            return;
        }

        updateTrip(trip)

        onSuccess.invoke(trip)
    }

    /**
     * The current trip is cleared even when deletion throws; in that case the exception is logged
     * and onComplete receives null.
     */
    fun deleteTrip(id: Long, onComplete: (Trip?) -> Unit) {
        val trip = try {
            trackingStorageHandler.deleteTrip(id)
        } catch (e: Exception) {
            Logger2.error(e, "Failed to delete Trip with id $id")
            null
        }
        updateTrip(null)
        onComplete.invoke(trip)
    }

    fun clearTrip() {
        updateTrip(null)
    }

    fun hasTrip(): Boolean = trip != null

    fun getTripState(): OngoingTripState? {
        val trip = trip ?: return null
        val section = trip.section
        // A trip without a section yields a sectionId of -1, so callers never see null here.
        return OngoingTripState(trip.id, section?.id ?: -1L, trip.date)
    }

    fun reloadTrip() {
        // loadOngoingTrip may yield null, which clears the in-memory state and sets the flow to
        // false.
        updateTrip(trackingStorageHandler.loadOngoingTrip())

    }


}
