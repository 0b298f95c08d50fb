package app.location

import android.os.Looper
import com.ixrivik.riserkit.model.mapping.Location
import com.ixrivik.riserkit.model.mapping.Pause
import com.ixrivik.riserkit.model.mapping.Photo
import com.ixrivik.riserkit.model.mapping.Section
import com.ixrivik.riserkit.model.mapping.Trip
import io.realm.Realm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Date

/** The tracking store (RealmLocationStore, as RiserKitEnvironment builds it) over the app's Realm. */
@RunWith(RobolectricTestRunner::class)
class RealmLocationStoreTest {

    private val store = RealmLocationStore()

    @Test
    fun aTrackedTripWithLocationsAndPausesReadsBackWholeAndDeletesWithItsSection() {
        val section = Section(id = 50).apply { photos.add(Photo().apply { id = 7 }) }
        val saved = store.saveTrip(Trip(id = 5, title = "Alps", userId = 3, section = section))
        assertEquals("Alps", saved.title)
        assertEquals(listOf(7L), saved.section!!.photos.map { it.id })
        assertEquals(5L, store.loadOngoingTrip()?.id)

        store.saveLocation(Location(longitude = 1.0, timestamp = Date(2000)))
        store.saveLocation(Location(longitude = 3.0, timestamp = Date(1000)))
        store.saveLocation(Location(longitude = 5.0, timestamp = Date(3000), autoPausePosition = true))
        store.saveLocation(Location(longitude = 7.0, timestamp = Date(4000), valid = false))
        val all = mutableListOf<Double>()
        store.forEachLocation { all += it.longitude }
        assertEquals(listOf(3.0, 1.0, 5.0, 7.0), all)
        // Only valid points that aren't auto-pause positions go into the track.
        assertEquals(listOf(3.0, 1.0), store.mapLocations { it.longitude })

        store.savePause(Pause(2, Date(1500)), {}, { throw it })
        store.savePause(Pause(1, Date(1200), Date(1300), true), {}, { throw it })
        assertEquals(listOf(1L to true, 2L to false), store.getPauses().map { it.id to it.autoPause })

        store.deleteTrip(5)
        shadowOf(Looper.getMainLooper()).idle()
        Realm.getDefaultInstance().use {
            assertNull(it.where(Trip::class.java).equalTo("id", 5L).findFirst())
            assertNull(it.where(Section::class.java).equalTo("id", 50L).findFirst())
            assertEquals(0L, it.where(Photo::class.java).count())
        }
    }
}
