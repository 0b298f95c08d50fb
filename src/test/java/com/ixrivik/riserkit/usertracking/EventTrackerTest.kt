package com.ixrivik.riserkit.usertracking

import app.tracking2.LogEventRecorder
import com.ixrivik.riserkit.usertracking.userevents.TrackingFinish
import org.junit.Assert.assertEquals
import org.junit.Test
import timber.log.Timber

class EventTrackerTest {

    @Test
    fun trackedEventReachesTheRecordersWithItsNameAndAttributes() {
        val lines = mutableListOf<String>()
        val tree = object : Timber.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
                lines += message
            }
        }
        Timber.plant(tree)
        try {
            val tracker = EventTracker()
            tracker.registerRecorders(listOf(LogEventRecorder()))
            tracker.trackEvent(TrackingFinish(12, 4200, 900, true, false))
            tracker.setProperty(UserProperty.NUMBER_TRIPS, "3")
        } finally {
            Timber.uproot(tree)
        }
        val event = lines.single { it.startsWith("[UserEvent][tracking_finish] ") }
        val attributes = event.removePrefix("[UserEvent][tracking_finish] ").split(" || ").toSet()
        assertEquals(
            setOf("battery_per_hour = 12", "distance = 4200", "duration = 900", "with_navigation = true", "with_quanomex = false"),
            attributes
        )
        assertEquals(listOf("[UserEventProperty][number_trips] 3"), lines.filter { it.startsWith("[UserEventProperty]") })
    }
}
