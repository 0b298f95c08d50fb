package com.ixrivik.riserkit.model.parser

import app.datasource.Syncable
import com.google.gson.GsonBuilder
import com.ixrivik.riserkit.model.mapping.Section
import com.ixrivik.riserkit.model.mapping.Trip
import io.realm.Realm
import io.realm.RealmConfiguration
import io.realm.Sort
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Date

/**
 * The backend's trip JSON read by the app's parsers (as ServiceFactory.buildGson registers them),
 * stored in Realm, read back whole, queried as the trip screens and the uploader query, and deleted
 * with its section as RealmLocationStore deletes a trip.
 */
@RunWith(RobolectricTestRunner::class)
class TripDeserializerTest {

    private val gson = GsonBuilder()
        .excludeFieldsWithoutExposeAnnotation()
        .registerTypeAdapter(Section::class.java, SectionDeserializer())
        .registerTypeAdapter(Trip::class.java, TripDeserializer())
        .registerTypeAdapter(Date::class.java, DateTypeAdapter("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"))
        .create()

    private fun tripJson(id: Long, date: String, title: String) = """
        {"id": $id, "user_id": 7, "bike_id": null, "privacy": "public", "date": "$date",
         "title": "$title", "max_speed": 31.5, "comments_count": 2, "likes_count": 4,
         "friend_ids": [3, 9], "liked_by_me": true,
         "user": {"id": 7, "firstname": "Ada", "lastname": "Rider", "trips_count": 2},
         "main_section": {"id": ${id * 10}, "user_id": 7, "title": "$title", "distance": 1234.5,
                          "duration": 600.0, "comments_count": 0, "likes_count": 0, "generator": "tracking",
                          "tags": ["curvy"], "photos": [], "coolness": 3, "driven_trips_count": 1,
                          "driven_users_count": 1}}
    """

    @Test
    fun parsesStoresQueriesAndDeletesTrips() {
        val older = gson.fromJson(tripJson(1, "2024-05-01T08:00:00.000Z", "Alps"), Trip::class.java)
        val newer = gson.fromJson(tripJson(2, "2024-06-01T08:00:00.000Z", "Coast"), Trip::class.java)
        assertEquals("3,9", older.friends)
        assertEquals("Ada", older.user?.firstname)
        assertEquals(1234.5, older.section!!.distance, 0.0)
        assertEquals(10L, older.section!!.id)
        assertEquals(true, older.likedByMe)

        Realm.init(RuntimeEnvironment.getApplication())
        val config = RealmConfiguration.Builder().name("trip-test").build()
        val realm = Realm.getInstance(config)
        newer.syncStatus = Syncable.SyncStatusHolder.SyncStatus.Created.flag
        realm.executeTransaction { it.copyToRealmOrUpdate(listOf(older, newer)) }
        // The same trip again replaces the stored one (primary key id).
        realm.executeTransaction { it.copyToRealmOrUpdate(older) }

        val stored = realm.copyFromRealm(realm.where(Trip::class.java).equalTo("id", 1L).findFirst()!!)
        assertEquals(older, stored)
        assertEquals("Ada", stored.user?.firstname)

        val newestFirst = realm.where(Trip::class.java).equalTo("userId", 7L).findAll().sort("date", Sort.DESCENDING)
        assertEquals(listOf(2L, 1L), newestFirst.map { it.id })
        val unsynced = realm.where(Trip::class.java)
            .notEqualTo("syncStatus", Syncable.SyncStatusHolder.SyncStatus.Synced.flag).findAll()
        assertEquals(listOf(2L), unsynced.map { it.id })

        realm.executeTransaction {
            val trip = it.where(Trip::class.java).equalTo("id", 1L).findFirst()!!
            trip.section!!.deleteFromRealm()
            trip.deleteFromRealm()
        }
        assertEquals(listOf(2L), newestFirst.map { it.id })
        assertNull(realm.where(Section::class.java).equalTo("id", 10L).findFirst())
        assertEquals(1L, realm.where(Section::class.java).count())
        realm.close()
    }
}
