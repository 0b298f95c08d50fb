/*
 * Keeps one process-wide Room database for riser events: getDatabase builds it on the first call
 * and caches it, and riserEventDao then gives callers the DAO bound to that shared instance.
 */
package com.ixrivik.riserkit.datasource.localstore

import android.content.Context

import androidx.room.Room
import androidx.room.RoomDatabase
import dao.RiserEventDao

abstract class RiserEventDatabase : RoomDatabase() {

    abstract fun riserEventDao(): RiserEventDao

    companion object {
        @Volatile
        private var instance: RiserEventDatabase? = null

        private fun buildDatabase(context: Context): RiserEventDatabase {
            return Room.databaseBuilder(
                context,
                RiserEventDatabase::class.java,
                "EventDatabase"
            ).build()
        }

        fun getDatabase(context: Context): RiserEventDatabase {
            // Double-checked locking: the read outside the lock skips locking once the database
            // exists, and the second read inside stops two threads that both saw null from each
            // building a database; @Volatile makes the stored instance visible to other threads.
            return instance ?: synchronized(this) {
                instance
                    ?: buildDatabase(context)
                        .also { instance = it }
            }
        }
    }
}
