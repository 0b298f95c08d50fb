package app.datasource

import app.datasource.Syncable.SyncStatusHolder.SyncStatus
import app.environment.RiserKitEnvironment
import com.ixrivik.riserkit.model.mapping.Bike
import com.ixrivik.riserkit.model.mapping.User
import io.realm.Realm
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The user and garage repositories (as RepositoryProvider builds them), their local side (no backend running). */
@RunWith(RobolectricTestRunner::class)
class LocalUserAndBikeTest {

    private val repositories get() = RiserKitEnvironment.current.syncComponent

    @Test
    fun aUserSavedLocallyIsReadBackWholeWithoutTheNetwork() {
        val repository = repositories.userRepository
        repository.saveUserLocally(User(id = 9, firstname = "Ada", lastname = "Rider", tripsCount = 4, email = "ada@example.org"))
        // Freshly synced: served from Realm; a network call would fail, no backend runs.
        val back = runBlocking { repository.getUser(9) }
        assertEquals(listOf("Ada", "Rider", "ada@example.org"), listOf(back.firstname, back.lastname, back.email))
        assertEquals(4, back.tripsCount)
    }

    @Test
    fun serverBikesReplaceSyncedOnesButKeepUnsyncedLocalEdits() {
        val repository = repositories.bikeRepository
        runBlocking {
            repository.saveBike(Bike(id = 4, nickname = "Local edit", userId = 1, syncStatus = SyncStatus.Updated.flag))
            repository.saveBike(Bike(id = 4, nickname = "From server", userId = 1))
            repository.saveBike(Bike(id = 6, nickname = "Sold elsewhere", userId = 1))
            repository.replaceBikes(1, listOf(Bike(id = 5, nickname = "New", userId = 1)))
        }
        Realm.getDefaultInstance().use { realm ->
            val bikes = realm.where(Bike::class.java).equalTo("userId", 1L).findAll().sort("id").map { it.id to it.nickname }
            assertEquals(listOf(4L to "Local edit", 5L to "New"), bikes)
        }
    }
}
