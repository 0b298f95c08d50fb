package viewmodel

import android.location.Location
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import androidx.work.ListenableWorker
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.model.WorkSpec
import com.ixrivik.riserkit.datasource.util.QuanoMexFinisherWorker
import java.util.UUID
import java.util.concurrent.Executors
import app.quanomex.QuanoMexDetailSheet
import app.quanomex.QuanoMexMessageSheet
import backend.idleUntil
import com.ixrivik.R
import com.ixrivik.riserkit.datasource.model.definition.quanomex.PackMemberStatus
import com.ixrivik.riserkit.datasource.util.NotFoundThrowable
import com.ixrivik.riserkit.model.mapping.Location as RiserLocation
import com.ixrivik.service.QuanoMexUpdateService
import kotlinx.coroutines.flow.StateFlow
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import quanomex.alerts.PackAlertState
import tracking.TimeoutTracker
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

    private val app = RuntimeEnvironment.getApplication()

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

    private fun <T> LiveData<Resource<T>>.done(): Resource<T> = until { it !is Resource.LoadingResource }

    /** Ann creates a pack ride as the create sheet does (the ride id kept as current); gives Ann's id and the ride's. */
    private fun annsRide(public: Boolean = false): Pair<Long, String> {
        val ann = LoggedIn.user()
        val created = QuanomexViewModel(app).createPack(ann, public, at(48.10, 11.50), "%s's pack ride", 80).done()
        val ride = (created as? Resource.SuccessResource ?: throw AssertionError((created as Resource.ErrorResource).throwable)).value!!
        RiserClient.instance.quanoMexManager.setPackId(ride.id)
        return ann to ride.id
    }

    /** Bob joins it as the join sheet does. */
    private fun bobJoins(ride: String): Long = secondRider().also { bob ->
        assertTrue(QuanomexViewModel(app).updateMemberLocation(ride, bob, at(48.12, 11.52), 60).done() is Resource.SuccessResource)
    }

    @Test
    fun aRideCreatedByOneIsJoinedByTheOtherAndEachSeesTheOtherWhereTheyAre() {
        val (ann, ride) = annsRide()
        val annSees = QuanomexViewModel(app).fetchPack(ride).also { it.members(1) }
        val bob = bobJoins(ride)

        for (seen in listOf(annSees.members(2), QuanomexViewModel(app).fetchPack(ride).members(2))) {
            assertEquals(listOf(ann, bob), seen.map { it.id })
            assertEquals(48.10f, seen[0].location!!.latitude, 1e-4f)
            assertEquals(48.12f, seen[1].location!!.latitude, 1e-4f)
        }
    }

    @Test
    fun thePublicRidesNearbyAreListedToJoin() {
        val (_, open) = annsRide(public = true)
        val (_, closed) = annsRide()
        secondRider()
        val nearby = PackLocationViewModel().apply { onLocationChanged(at(48.11, 11.51)) }.packs.done()
        assertEquals(listOf(open), (nearby as Resource.SuccessResource).value!!.map { it.id }.filter { it == open || it == closed })
    }

    @Test
    fun aMessageSentByOneReachesTheOtherAsAnAlert() {
        val (_, ride) = annsRide()
        // Ann's phone: the pack-ride service and the tracking screen's model that shows its alerts
        Robolectric.buildService(QuanoMexUpdateService::class.java).create()
        val annModel = QuanomexViewModel(app)
        annModel.quanoMexResult.until { it is Resource.SuccessResource }
        val bob = bobJoins(ride)

        // Bob's phone: his positions go to the pack; he sends "need fuel" from the message sheet
        TimeoutTracker(app, bob).pushLocation(RiserLocation(longitude = 11.53, latitude = 48.13))
        val screen = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        QuanoMexMessageSheet.show(screen)
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = screen.supportFragmentManager.findFragmentByTag("QuanoMexMessageSheet") as QuanoMexMessageSheet
        sheet.requireView().findViewById<View>(R.id.quanomex_message_fuel).performClick()

        val alerts = annModel.alertFlow as StateFlow<PackAlertState.AlertInfo?>
        // Bob's joining reaches Ann as an alert too (MEMBER_ADDED), in either order with the message
        annModel.quanoMexResult.until { alerts.value?.status == PackMemberStatus.NEEDS_FUEL }
        assertEquals(bob, alerts.value!!.userId)
    }

    @Test
    fun theDetailSheetOfTheRideComesBackWhenItsScreenIsRecreated() {
        val (_, ride) = annsRide()
        val screen = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        QuanoMexDetailSheet.show(screen.get(), Quanomex.InstanceWithId(ride), "GoScreen")
        shadowOf(Looper.getMainLooper()).idle()
        screen.recreate()
        val sheet = screen.get().supportFragmentManager.findFragmentByTag("QuanoMexMessageSheet") as QuanoMexDetailSheet
        val action = sheet.requireView().findViewById<TextView>(R.id.pack_ride_action_button)
        assertTrue(idleUntil { action.text == screen.get().getString(R.string.End_Pack_Ride) })
    }

    @Test
    fun aMemberWhoLeavesIsGoneForTheOtherAndTheRideGoesOn() {
        val (ann, ride) = annsRide()
        val annSees = QuanomexActionViewModel().fetchPack(ride).also { it.members(1) }
        val bob = bobJoins(ride)
        val bobSees = QuanomexActionViewModel().fetchPack(ride).also { it.members(2) }
        annSees.members(2)

        // "Leave pack ride" on Bob's detail sheet
        assertTrue(QuanomexActionViewModel().removeMember(ride, bob).done() is Resource.SuccessResource)
        assertTrue((bobSees.until { it is Resource.ErrorResource } as Resource.ErrorResource).throwable is NotFoundThrowable)
        assertEquals(listOf(ann), annSees.members(1).map { it.id })
    }

    /** The finisher that the end of a trip queued, run as WorkManager runs it once online. */
    private fun runQueuedFinisher(ride: String) {
        val wm = WorkManagerImpl.getInstance(app)
        val spec = Executors.newSingleThreadExecutor().submit<WorkSpec> {
            WorkManager.getInstance(app).getWorkInfosByTag("QuanoMexFinisherWorker").get()
                .mapNotNull { wm.workDatabase.workSpecDao().getWorkSpec(it.id.toString()) }.last { ride in it.input.keyValueMap.values }
        }.get()
        val params = WorkerParameters(UUID.fromString(spec.id), spec.input, emptyList(), WorkerParameters.RuntimeExtras(), 0, 0,
            wm.configuration.executor, wm.workTaskExecutor, wm.configuration.workerFactory, { _, _, _ -> error("no progress") }, { _, _, _ -> error("no foreground") })
        assertEquals(ListenableWorker.Result.success(), QuanoMexFinisherWorker(app, params).doWork())
    }

    @Test
    fun finishingTheTripEndsTheRideForBoth() {
        val (ann, ride) = annsRide()
        val annSees = QuanomexActionViewModel().fetchPack(ride).also { it.members(1) }
        val annJwt = RiserClient.instance.localJwtTokenStore.jwt
        val bob = bobJoins(ride)
        val bobSees = QuanomexActionViewModel().fetchPack(ride).also { it.members(2) }
        TimeoutTracker(app, bob).pushLocation(RiserLocation(longitude = 11.53, latitude = 48.13))
        annSees.until { (it as? Resource.SuccessResource)?.value?.packMembers?.getOrNull(1)?.location?.latitude == 48.13f }

        // Back on Ann's phone: her trip ends, which queues the pack ride's finisher and drops the ride there
        RiserClient.instance.userId = ann
        RiserClient.instance.localJwtTokenStore.saveJwt(annJwt)
        QuanoMexFinisherWorker.enqueue(app)
        assertEquals(null, RiserClient.instance.quanoMexManager.getPackId())
        RiserClient.instance.quanoMexManager.setPackId(ride) // Bob's phone still holds it (both phones share one store here)
        runQueuedFinisher(ride)

        for (seen in listOf(annSees, bobSees)) {
            assertTrue((seen.until { it is Resource.ErrorResource } as Resource.ErrorResource).throwable is NotFoundThrowable)
        }
        // Bob's phone drops the ride as the service refuses his open stream of positions
        bobSees.until { RiserClient.instance.quanoMexManager.getPackId() == null }
    }
}
