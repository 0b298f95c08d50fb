package viewmodel

import android.location.Location
import android.os.Looper
import androidx.lifecycle.LiveData
import app.datasource.RiserClient
import app.environment.RiserKitEnvironment
import app.repository.Resource
import com.ixrivik.LoggedIn
import com.ixrivik.riserkit.datasource.model.definition.quanomex.Quanomex
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Pack rides between two riders, each with the app's own session, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class PackRideTest {

    companion object {
        @BeforeClass @JvmStatic fun up() { LoggedIn.startBackend() }
        @AfterClass @JvmStatic fun down() = LoggedIn.stopBackend()
    }

    private fun at(lat: Double, lon: Double) = Location("gps").apply { latitude = lat; longitude = lon }

    /** Runs the main looper until the LiveData holds a value that [done] accepts (at most 10 s). */
    private fun <T> LiveData<T>.until(done: (T) -> Boolean): T {
        observeForever { }
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            value?.takeIf(done)?.let { return it }
            check(System.currentTimeMillis() < end) { "still $value" }
            Thread.sleep(10)
        }
    }

    private fun LiveData<Resource<Quanomex>>.members(count: Int) =
        until { (it as? Resource.SuccessResource)?.value?.packMembers?.size == count }.let { (it as Resource.SuccessResource).value!!.packMembers }

    /** A second rider signs in on "another phone": a new session whose JWT the sheets fetch afresh (clearCache). */
    private fun secondRider(): Long = LoggedIn.user().also { RiserKitEnvironment.current.clearCache() }

    @Test
    fun aRideCreatedByOneIsJoinedByTheOtherAndEachSeesTheOtherWhereTheyAre() {
        val ann = LoggedIn.user()
        val annModel = QuanomexViewModel()
        val created = annModel.createPack(ann, false, at(48.10, 11.50), "%s's pack ride", 80).until { it !is Resource.LoadingResource }
        val ride = (created as? Resource.SuccessResource ?: throw AssertionError((created as Resource.ErrorResource).throwable)).value!!
        val annSees = annModel.fetchPack(ride.id).also { it.members(1) }

        val bob = secondRider()
        val bobModel = QuanomexViewModel()
        assertTrue(bobModel.updateMemberLocation(ride.id, bob, at(48.12, 11.52), 60).until { it !is Resource.LoadingResource } is Resource.SuccessResource)

        for (seen in listOf(annSees.members(2), bobModel.fetchPack(ride.id).members(2))) {
            assertEquals(listOf(ann, bob), seen.map { it.id })
            assertEquals(48.10f, seen[0].location!!.latitude, 1e-4f)
            assertEquals(48.12f, seen[1].location!!.latitude, 1e-4f)
        }
        assertEquals("Ann's pack ride", ride.name)
    }
}
