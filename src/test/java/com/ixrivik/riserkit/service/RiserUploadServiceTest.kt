package com.ixrivik.riserkit.service

import android.os.Looper
import androidx.work.ListenableWorker
import androidx.work.testing.TestListenableWorkerBuilder
import app.datasource.LocationDatasource
import app.datasource.Syncable.SyncStatusHolder.SyncStatus
import app.environment.RiserKitEnvironment
import app.location2.PersistentAtomicCounter
import com.ixrivik.LoggedIn
import com.ixrivik.riserkit.model.mapping.Location
import com.ixrivik.riserkit.model.mapping.Section
import com.ixrivik.riserkit.model.mapping.Trip
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Date

/** The upload worker sends a saved trip that isn't synced yet to the backend and marks it synced. */
@RunWith(RobolectricTestRunner::class)
class RiserUploadServiceTest {

    companion object {
        @BeforeClass @JvmStatic fun up() { LoggedIn.startBackend() }
        @AfterClass @JvmStatic fun down() = LoggedIn.stopBackend()
    }

    private val app = RuntimeEnvironment.getApplication()

    /** A trip as the trip screen leaves it once the rider saved it: local ids, Created, its track on file. */
    private fun savedTrip(userId: Long): Long {
        val ids = PersistentAtomicCounter(app)
        val section = Section(id = ids.decrementAndGet(), userId = userId).apply { status = SyncStatus.Created }
        val trip = Trip(id = ids.decrementAndGet(), device = "test", privacy = "public", section = section, userId = userId)
            .apply { status = SyncStatus.Created }
        RiserKitEnvironment.current.openRealm().use { realm -> realm.executeTransaction { it.insertOrUpdate(trip) } }
        val track = (0..2).map { Location(longitude = 11.0, latitude = 48.0 + it / 1000.0, timestamp = Date(it * 10_000L), speed = 12f) }
        var saved = false
        LocationDatasource(app, true, null, null).saveLocations(section.id, track, { saved = true })
        while (!saved) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(5) }
        return trip.id
    }

    private fun trip(id: Long) = RiserKitEnvironment.current.openRealm().use {
        it.where(Trip::class.java).equalTo("id", id).findFirst()?.let(it::copyFromRealm)
    }

    private fun runWorker() = runBlocking {
        TestListenableWorkerBuilder.from(app, RiserUploadService::class.java).build().doWork()
    }

    @Test
    fun sendsAnUnsyncedTripAndMarksItSyncedKeepingItWhileTheBackendRefuses() {
        val userId = LoggedIn.user()
        val localId = savedTrip(userId)

        LoggedIn.backend!!.refusing = 503
        try {
            assertEquals(ListenableWorker.Result.success(), runWorker())
        } finally {
            LoggedIn.backend!!.refusing = null
        }
        assertEquals(SyncStatus.Created, trip(localId)!!.status)

        assertEquals(ListenableWorker.Result.success(), runWorker())
        assertNull(trip(localId))
        val synced = RiserKitEnvironment.current.openRealm().use { realm ->
            realm.copyFromRealm(realm.where(Trip::class.java).equalTo("userId", userId).findAll()).single()
        }
        assertTrue(synced.id > 0)
        assertEquals(SyncStatus.Synced, synced.status)
    }
}
