package app.datasource

import app.datasource.Syncable.SyncStatusHolder.SyncStatus
import app.environment.RiserKitEnvironment
import com.ixrivik.riserkit.model.mapping.Trip
import com.ixrivik.riserkit.model.mapping.User
import io.realm.Realm
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The trip repository (as RepositoryProvider builds it) over the signed-in user's local trips. */
@RunWith(RobolectricTestRunner::class)
class TripRepositoryTest {

    private fun storedTitles() = Realm.getDefaultInstance().use { realm ->
        realm.where(Trip::class.java).equalTo("userId", 7L).findAll().sort("id").map { it.id to it.title }
    }

    @Test
    fun fetchedTripsReplaceSyncedCopiesButNeverLocalEdits() {
        val env = RiserKitEnvironment.current
        env.userPreferences.saveSession("t", User(id = 7), "r", "")
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction {
                it.copyToRealm(Trip(id = 1, title = "Old", userId = 7))
                it.copyToRealm(Trip(id = 2, title = "Edited", userId = 7, syncStatus = SyncStatus.Updated.flag))
            }
        }
        val repository = env.syncComponent.tripRepository
        runBlocking {
            // The trip screen's refresh of one trip.
            repository.saveTripIfSynced(Trip(id = 1, title = "New", userId = 7))
            repository.saveTripIfSynced(Trip(id = 2, title = "Server", userId = 7))
            assertEquals(listOf(1L to "New", 2L to "Edited"), storedTitles())
            assertEquals("New", repository.trip(1).title)

            // The trip log's refresh of the user's list.
            repository.updateLocalUserTrips(7, listOf(Trip(id = 2, title = "Server", userId = 7), Trip(id = 3, title = "Coast", userId = 7)))
            assertEquals(listOf(2L to "Edited", 3L to "Coast"), storedTitles())
        }
    }
}
