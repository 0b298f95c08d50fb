/*
 * Buffers live tracking locations in two tiers. The ten most recent stay in the caller-supplied
 * pendingLocations list, and the oldest is moved into a SQLite Locations table whenever an
 * eleventh arrives. Loading merges the oldest table rows with the list and returns them sorted by
 * timestamp. The timestamp the caller returns then deletes every location at or before it from
 * both tiers. The list is guarded by its own monitor through syncedStack and all database access
 * by the shared helper's monitor; where both are held, the list lock is taken first.
 */
package com.ixrivik.riserkit.tracking.liveTracking

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.ixrivik.riserkit.tracking.liveTracking.model.LiveTrackingLocation
import timber.log.Timber

class SqliteLocationStorage(
    context: Context,
    private val pendingLocations: MutableList<LiveTrackingLocation>
) : LiveTrackingManager.LocationStorage {
    /**
     * Orders by ascending timestamp, the order in which upload batches are handed out.
     */
    private class TimestampComparator : Comparator<LiveTrackingLocation> {
        override fun compare(o1: LiveTrackingLocation, o2: LiveTrackingLocation): Int {
            return compareValues(o1.timestamp, o2.timestamp)
        }
    }

    /**
     * The table keeps climb in the elevation column; insert and load map it across in both
     * directions.
     */
    private class LocationDatabaseHelper(ctx: Context) : SQLiteOpenHelper(ctx, "LiveTrackingLocations",  null, 1) {
        override fun onCreate(db: SQLiteDatabase) {
            db.execSQL("CREATE TABLE Locations (\n    lat REAL,\n    lng REAL,\n    speed REAL,\n    elevation REAL,\n    seaLevel REAL,\n    isPaused INTEGER,\n    battery INTEGER,\n    timestamp INTEGER\n" +
                    ")")
        }

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        }

        companion object {

            private var instance : LocationDatabaseHelper? = null
            /**
             * Synchronized so that concurrent first calls share one helper, which is built on the
             * application context rather than the given one.
             */
            @Synchronized
            fun getOrCreate(ctx: Context) : LocationDatabaseHelper {
                return if(instance != null) {
                    instance!!
                } else {
                    instance = LocationDatabaseHelper(ctx.applicationContext)
                    instance!!
                }
            }
        }
    }

    private val databaseHelper by lazy {
        LocationDatabaseHelper.getOrCreate(context)
    }

    /**
     * True when the in-memory list has any location, otherwise when the table has at least one
     * row. A failed query is logged and reported as false.
     */
    override fun hasUnsyncedLocations() : Boolean {
        val hasCachedLocations =
            syncedStack {
                isNotEmpty()
            }

        return if(hasCachedLocations) {
            true
        }
        else {
            var hasEntries = false
            val allDBLocations = try {
                synchronized(databaseHelper) {
                    databaseHelper.readableDatabase.query(
                        "Locations",
                        null,
                        null,
                        null,
                        null,
                        null,
                        null
                    ).use {
                        hasEntries = it.count > 0
                    }
                }

                hasEntries
            } catch(ex: Exception) {
                Timber.e(ex, "Failed to check unsynced locations")
                hasEntries
            }

            allDBLocations
        }
    }

    /**
     * Runs block with pendingLocations locked and returns its result. Keep database locks inside
     * this call, not around it, so the lock order stays the same everywhere.
     */
    private fun <T> syncedStack(block: MutableList<LiveTrackingLocation>.() -> T) : T {
        return synchronized(pendingLocations) {
            pendingLocations.block()
        }
    }

    /**
     * Reads up to limit table rows, oldest first, then fills the remaining room with cached
     * locations, so table rows take priority. Example: limit 100 with 30 rows and 10 cached gives
     * 30 + min(10, 70) = 40; with 100 rows the cache adds none. onSuccess runs outside the try, so
     * an exception from the callback is not turned into onError.
     */
    override fun loadUnsyncedLocations(
        limit: Int,
        onSuccess: (List<LiveTrackingLocation>) -> Long?,
        onError: (Error) -> Unit
    ) {
        val locations = ArrayList<LiveTrackingLocation>()
        try {
            // The cache is copied under the list lock together with the database read below, so
            // that saves cannot change this batch.
            var cached = emptyList<LiveTrackingLocation>()

            // A non-positive limit skips the query but still offers the caller an empty batch.
            if (limit <= 0) {
                onSuccess(emptyList())?.let { data ->
                    clearLocationsUpTo(data, {}, onError)
                }
                return
            } else {
                syncedStack {
                cached = toList()
                synchronized(databaseHelper) {
                    databaseHelper.readableDatabase.query(
                        "Locations",
                        null,
                        null,
                        null,
                        null,
                        null,
                        "timestamp ASC",
                        "$limit"
                    ).use {
                        if (it.moveToFirst()) {
                            do {
                                val lat = it.getDouble(it.getColumnIndexOrThrow("lat"))
                                val lng = it.getDouble(it.getColumnIndexOrThrow("lng"))
                                val speed = it.getFloat(it.getColumnIndexOrThrow("speed"))
                                val elevation = it.getFloat(it.getColumnIndexOrThrow("elevation"))
                                val seaLevel = it.getFloat(it.getColumnIndexOrThrow("seaLevel"))
                                val battery = it.getInt(it.getColumnIndexOrThrow("battery"))
                                val timestamp = it.getLong(it.getColumnIndexOrThrow("timestamp"))
                                // isPaused is stored as 1 or 0, so only 1 reads back as true.
                                val isPauseInt = it.getInt(it.getColumnIndexOrThrow("isPaused"))

                                locations.add(
                                    LiveTrackingLocation(
                                        lat = lat,
                                        lng = lng,
                                        speed = speed,
                                        climb = elevation,
                                        isPaused = isPauseInt == 1,
                                        seaLevel = seaLevel,
                                        battery = battery,
                                        timestamp = timestamp
                                    )
                                )
                            } while(it.moveToNext())
                        }
                    }
                }
                }

                // coerceAtLeast keeps take from receiving a negative count, which would throw.
                locations.addAll(cached.take((limit - locations.size).coerceAtLeast(0)))
            }
        } catch(ex: java.lang.Exception) {
            Timber.e(ex, "Failed to load unsynced live tracking locations")
            onError(Error("Failed to load unsynced live tracking locations"))
            return
        }

        onSuccess(locations.sortedWith(TimestampComparator()))?.let { value ->
            clearLocationsUpTo(value, {}, onError)
        }
    }

    /**
     * Runs under the helper lock and throws when SQLite reports -1 for the insert, so saveLocation
     * can roll back.
     */
    private fun insertLocation(location: LiveTrackingLocation) {
        synchronized(databaseHelper) {
            val db = databaseHelper.writableDatabase

            val args = ContentValues().apply {
                put("lat", location.lat)
                put("lng", location.lng)
                put("speed", location.speed)
                put("elevation", location.climb)
                put("seaLevel", location.seaLevel)
                put("battery", location.battery)
                put("timestamp", location.timestamp)
                put("isPaused", if(location.isPaused) 1 else 0)
            }

            if(db.insert("Locations", null, args) == -1L) {
                throw IllegalStateException("Failed to insert live tracking location")
            }
        }
    }

    /**
     * When the list already holds ten, its oldest entry is evicted and written to the table inside
     * the same list lock, and the new location is appended. If the insert throws, the catch
     * removes the new location and puts the evicted one back at the front. Example: list a..j plus
     * k removes a and appends k; a failed insert restores a..j before onError.
     */
    override fun saveLocation(
        location: LiveTrackingLocation,
        onSuccess: () -> Unit,
        onError: (Error) -> Unit
    ) {
        var pendingToSave: LiveTrackingLocation? = null
        try {
            syncedStack {
                if(size == 10) {
                    pendingToSave = first()
                    removeAt(0)
                }

                add(location)
                pendingToSave?.let(::insertLocation)
            }
            onSuccess()
        }
        catch (ex: Exception) {
            pendingToSave?.let {
                syncedStack {
                    // Checks the tail first, where the new location was appended, and otherwise
                    // removes it by equality.
                    if(last() == location) {
                        removeAt(lastIndex)
                    } else {
                        remove(location)
                    }

                    add(0, it)
                }
            }

            Timber.e(ex, "Failed to save live tracking location")
            onError(Error("Failed to save live tracking location"))
        }
    }

    override fun destroy() {}

    /**
     * Deletes from the table first and the list second, each under its own lock; a location whose
     * timestamp equals the boundary is removed too. If the table delete fails, the list is left
     * untouched and onError is reported.
     */
    override fun clearLocationsUpTo(
        timestamp: Long,
        onSuccess: () -> Unit,
        onError: (Error) -> Unit
    ) {
        try {
            synchronized(databaseHelper) {
                val db = databaseHelper.writableDatabase
                db.delete(
                    "Locations",
                    "timestamp <= ?",
                    arrayOf(timestamp.toString())
                )
            }

            syncedStack {
                removeAll { location ->
                    location.timestamp <= timestamp
                }
            }

            onSuccess()
        } catch (ex: Exception) {
            Timber.e(ex, "Failed to clear live tracking locations")
            onError(Error("Failed to clear live tracking locations"))
        }
    }

    /**
     * Errors are only logged and onComplete always runs, so callers waiting on it continue even if
     * some locations remain.
     */
    override fun clearAllLocations(onComplete: () -> Unit) {
        try {
            synchronized(databaseHelper) {
                val db = databaseHelper.writableDatabase
                db.delete("Locations", null, null)
            }

            syncedStack {
                clear()
            }
        } catch(ex: Exception) {
            Timber.e(ex, "Failed to clear all live tracking locations")
        }

        onComplete()
    }

}
