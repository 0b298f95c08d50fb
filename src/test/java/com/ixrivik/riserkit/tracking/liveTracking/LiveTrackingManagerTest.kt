package com.ixrivik.riserkit.tracking.liveTracking

import com.ixrivik.riserkit.model.mapping.Location
import com.ixrivik.riserkit.tracking.liveTracking.model.CloseSession
import com.ixrivik.riserkit.tracking.liveTracking.model.LiveTrackingLocation
import com.ixrivik.riserkit.tracking.liveTracking.model.LiveTrackingSession
import com.ixrivik.riserkit.tracking.liveTracking.model.SessionCreate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Date

/**
 * The positions of a running trip go through the live tracking storage (memory, then SQLite) to
 * the online source in time order, and are dropped once the source has them; while the source
 * refuses them they stay.
 */
@RunWith(RobolectricTestRunner::class)
class LiveTrackingManagerTest {

    private class Source(var accept: Boolean) : LiveTrackingManager.OnlineDataSource {
        val sent = mutableListOf<LiveTrackingLocation>()
        override var locationListener: LiveTrackingManager.LocationSyncListener? = null
        override fun createSession(session: SessionCreate, onSuccess: (LiveTrackingSession) -> Unit, onError: (Error) -> Unit) = Unit
        override fun closeRemoteSession(sessionId: String, request: CloseSession, onSuccess: () -> Unit, onError: (Error) -> Unit) = Unit
        override fun sendLocations(sessionId: String, secret: String, locations: List<LiveTrackingLocation>): Long? {
            if (!accept) return null
            sent.addAll(locations)
            return locations.last().timestamp
        }
        override fun destroy() = Unit
    }

    @Test
    fun postsThePositionsItGets() {
        val context = RuntimeEnvironment.getApplication()
        val status = SharedPreferencesStatusStorage(context)
        status.sessionId = "s1"
        status.sessionSecret = "secret"
        val source = Source(accept = false)
        val manager = LiveTrackingManager(SqliteLocationStorage(context, mutableListOf()), status, source, true)

        for (i in 1..12) {
            val location = Location(longitude = 11.0, latitude = 48.0 + i / 1000.0, timestamp = Date(i * 1000L), speed = 12f)
            manager.saveLocation(location, 3f, 80, {}, { throw AssertionError(it) })
        }

        var failed = false
        manager.syncLocations({}, { failed = true })
        assertTrue(failed)
        assertTrue(manager.locationStorage.hasUnsyncedLocations())

        source.accept = true
        manager.syncLocations({}, { throw AssertionError(it) })
        assertEquals((1..12).map { it * 1000L }, source.sent.map { it.timestamp })
        assertEquals(48.012, source.sent.last().lat, 1e-9)
        assertFalse(manager.locationStorage.hasUnsyncedLocations())
    }
}
