package app.api

import app.datasource.LoginRepository
import app.environment.RiserKitEnvironment
import app.ui.errorMessage
import backend.BackendStandIn
import com.ixrivik.R
import com.ixrivik.riserkit.model.mapping.Bike
import com.ixrivik.riserkit.model.mapping.FeedPostingEntry
import com.ixrivik.riserkit.model.mapping.FeedTripEntry
import com.ixrivik.riserkit.model.mapping.Location
import com.ixrivik.riserkit.model.mapping.Section
import com.ixrivik.riserkit.model.mapping.Trip
import app.datasource.RiserClient
import app.feed.NewFeedViewModel
import app.viewmodel.ViewModelFactory
import okhttp3.OkHttpClient
import okhttp3.Request
import java.util.Date
import com.ixrivik.riserkit.network.NoAccessException
import com.ixrivik.riserkit.network.OfflineException
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.fail
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The app's own web clients, as RiserKitEnvironment.current builds them from the Application,
 * pointed at the backend stand-in through `ixrivik.backend.host`.
 */
@RunWith(RobolectricTestRunner::class)
class AppBackendTest {

    companion object {
        private lateinit var backend: BackendStandIn

        @BeforeClass @JvmStatic
        fun startBackend() {
            backend = BackendStandIn().start()
            System.setProperty("ixrivik.backend.host", backend.baseUrl.removePrefix("http://").trimEnd('/'))
        }

        @AfterClass @JvmStatic
        fun stopBackend() {
            backend.stop()
            System.clearProperty("ixrivik.backend.host")
        }
    }

    private val env get() = RiserKitEnvironment.current
    private val logins get() = LoginRepository(env.networkHelper.fileWebClient)

    private fun signUpAndLogin(email: String) = runBlocking {
        logins.register(email, "Ann", "Rider", "Graz", "secret", "t1", null)
        logins.loginWithPassword(email, "secret", "t1").also {
            env.userPreferences.saveSession(it.token, it.user, it.refreshToken, "")
        }
    }

    @Test
    fun wrongPasswordShowsTheInvalidCombinationMessage() {
        signUpAndLogin("wrong@example.org")
        val refused = runCatching { runBlocking { logins.loginWithPassword("wrong@example.org", "nope", "t1") } }
        val app = RuntimeEnvironment.getApplication()
        assertEquals(app.getString(R.string.Invalid_email__002f_password_combination), errorMessage(refused.exceptionOrNull(), app))
    }

    @Test
    fun aRejectedTokenIsRefreshedAndTheCallRetried() {
        val session = signUpAndLogin("refresh@example.org")
        env.userPreferences.saveSession("stale", session.user, session.refreshToken, "")

        val me = runBlocking { env.networkHelper.sessionWebClient.userByIdSuspend(session.user.id) }
        assertEquals("refresh@example.org", me.email)
        assertNotEquals("stale", env.sessionToken)
    }

    @Test
    fun aRejectedTokenWithAnUnknownRefreshTokenStaysRefused() {
        val session = signUpAndLogin("expired@example.org")
        env.userPreferences.saveSession("stale", session.user, "unknown", "")

        val refused = runCatching { runBlocking { env.networkHelper.sessionWebClient.userByIdSuspend(session.user.id) } }
        assertTrue(refused.exceptionOrNull() is NoAccessException)
        assertEquals("stale", env.sessionToken)
    }

    @Test
    fun aCreatedBikeShowsInTheUsersGarage() {
        val session = signUpAndLogin("bike@example.org")
        val id = session.user.id
        runBlocking {
            env.networkHelper.bikeWebClient.createBike(id, Bike(nickname = "Blue", userId = id))
            assertEquals(listOf("Blue"), env.networkHelper.bikeWebClient.bikes(id).map { it.nickname })
        }
    }

    @Test
    fun aCreatedPostingShowsInTheFeed() {
        val id = signUpAndLogin("feed@example.org").user.id
        runBlocking {
            val posting = env.networkHelper.tripWebClient.createPosting("First ride of the year", null)
            val feed = env.networkHelper.deviceWebClient.userFeed(id, null, 20, null, null, null).data
            assertEquals(listOf(posting.id), feed.filterIsInstance<FeedPostingEntry>().map { it.posting.id })
        }
    }

    @Test
    fun aTripWithoutBikeComesBackAndItsFeedEntryShowsAServedMap() {
        val id = signUpAndLogin("nobike@example.org").user.id
        val track = (0..2).map { Location(longitude = 11.0 + it / 100.0, latitude = 48.0, timestamp = Date(it * 10_000L)) }
        val section = Section(id = -2, userId = id, distance = 1500.0, generator = "tracking").apply { locations = track }
        env.usageRepository.updateTripById(id, Trip(id = -1, privacy = "public", section = section, userId = id), {}, { fail(it.toString()) })
        runBlocking {
            assertNull(env.networkHelper.baseUrlWebClient.trips(id).single().bikeId)
            val entry = env.networkHelper.deviceWebClient.userFeed(id, null, 20, null, null, null).data.filterIsInstance<FeedTripEntry>().single()
            val item = ViewModelFactory(RiserClient.instance, env).create(NewFeedViewModel::class.java).toTripItem(entry.trip, "feed")
            OkHttpClient().newCall(Request.Builder().url(item.mapUrl!!).build()).execute().use { assertEquals("image/png", it.header("Content-Type")) }
        }
    }

    @Test
    fun aFollowShowsInTheFollowedUsersFollowers() {
        val followed = signUpAndLogin("followed@example.org").user.id
        val follower = signUpAndLogin("follower@example.org").user.id
        runBlocking {
            env.networkHelper.groupWebClient.followUser(followed)
            val followers = env.networkHelper.groupWebClient.followers(followed, null, null, 20).data
            assertEquals(listOf(follower), followers.map { it.id })
        }
    }

    @Test
    fun aStoppedBackendGivesTheConnectionMessage() {
        val session = signUpAndLogin("offline@example.org")
        val port = backend.baseUrl.substringAfterLast(':').trimEnd('/').toInt()
        backend.stop()
        try {
            val failed = runCatching { runBlocking { env.networkHelper.sessionWebClient.userByIdSuspend(session.user.id) } }
            assertTrue(failed.exceptionOrNull() is OfflineException)
        } finally {
            backend.start(port)
        }
    }
}
