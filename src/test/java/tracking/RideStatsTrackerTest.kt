package tracking

import app.location.LocationManager2
import app.location.PauseManager
import app.location.TrackingLocationSnapshot
import com.ixrivik.riserkit.model.mapping.Location
import com.ixrivik.riserkit.model.mapping.Pause
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Date

/**
 * A trip's stats from a made-up track: 5 points 0.001° of latitude apart (about 111 m each), one
 * invalid fix off the line, and a 60 s pause; the stats that the tracking service shows come out
 * of these points alone.
 */
@RunWith(RobolectricTestRunner::class)
class RideStatsTrackerTest {

    private class Pauses(private val pauses: List<Pause>) : PauseManager {
        override fun getPauses(): List<Pause> = pauses
        override fun addObserver(listener: PauseManager.PauseObserver) = Unit
        override fun getCurrentPause(): Pause? = null
        override fun isPaused(): Boolean = false
        override fun removeObserver(listener: PauseManager.PauseObserver) = Unit
        override fun finishPause(date: Date, onFinished: () -> Unit) = Unit
        override fun reset() = Unit
        override fun isAutoPaused(): Boolean = false
        override fun startPause(autoPause: Boolean, date: Date, onStarted: () -> Unit, onError: (Error) -> Unit) = Unit
        override fun getPauseStateFlow(): StateFlow<Pause> = MutableStateFlow(Pause())
    }

    private class NoStoredTrack : LocationManager2 {
        override fun <T> mapLocations(transform: (Location) -> T): List<T> = emptyList()
        override fun forEachLocation(action: (Location) -> Unit) = Unit
        override fun forEachLocationData(action: (TrackingLocationSnapshot) -> Unit) = Unit
        override fun clear() = Unit
        override fun saveLocation(location: Location) = Unit
    }

    private fun point(lat: Double, seconds: Long, altitude: Float, valid: Boolean = true) =
        Location(longitude = 11.0, latitude = lat, timestamp = Date(seconds * 1000), speed = 10f,
            altitudeRaw = altitude, accuracy = 5f, valid = valid)

    @Test
    fun statsOfTheRecordedPoints() {
        val pause = Pause(-1, Date(200_000), Date(260_000))
        val tracker = RideStatsTracker(Pauses(listOf(pause)), NoStoredTrack())
        var stats: StatsSnapshot? = null
        tracker.statsListener = object : StatsListener {
            override fun onStats(currentStats: StatsSnapshot) {
                stats = currentStats
            }
        }
        tracker.start(0L)
        tracker.pushLocation(point(48.000, 0, 500f))
        tracker.pushLocation(point(48.001, 100, 520f))
        tracker.pushLocation(point(48.500, 150, 900f, valid = false))
        tracker.pushLocation(point(48.002, 200, 510f))
        tracker.pushLocation(point(48.003, 300, 530f))
        tracker.pushLocation(point(48.004, 400, 530f))

        val result = stats!!
        assertEquals(444.8, result.totalDistance, 1.0)
        assertEquals(400_000L - 60_000L, result.drivingTime)
        assertEquals(40f, result.totalRise, 0.01f)
    }

    @Test
    fun aRestartReplaysTheStoredPointsLessTheManualPause() {
        fun stored(lat: Double, seconds: Long) =
            TrackingLocationSnapshot(11.0, lat, Date(seconds * 1000), 10f, 500f, isValid = true, isAutoPause = false)
        val track = listOf(stored(48.000, 0), stored(48.001, 100), stored(48.100, 230), stored(48.002, 300), stored(48.003, 400))
        val tracker = RideStatsTracker(Pauses(listOf(Pause(-1, Date(200_000), Date(260_000)))), object : LocationManager2 by NoStoredTrack() {
            override fun forEachLocationData(action: (TrackingLocationSnapshot) -> Unit) = track.forEach(action)
        })
        var stats: StatsSnapshot? = null
        tracker.statsListener = object : StatsListener {
            override fun onStats(currentStats: StatsSnapshot) {
                stats = currentStats
            }
        }
        tracker.start(0L)
        tracker.pushLocation(point(48.004, 500, 500f))

        assertEquals(333.6, stats!!.totalDistance, 1.0)
    }
}
