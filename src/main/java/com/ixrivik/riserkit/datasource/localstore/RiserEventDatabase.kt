package com.ixrivik.riserkit.datasource.localstore

import android.content.Context

import dao.HeatMapViewModel
import o9.n_2
import o9.u_2

abstract class RiserEventDatabase : u_2() {

    abstract fun riserEventDao(): HeatMapViewModel

    companion object {
        /**
         * Volatile so a thread that skips the lock still sees a fully published instance.
         */
        @Volatile
        private var instance: RiserEventDatabase? = null

        private fun buildDatabase(context: Context): RiserEventDatabase {
            return n_2.a(
                context,
                RiserEventDatabase::class.java,
                "EventDatabase"
            ).d()
        }

        fun getDatabase(context: Context): RiserEventDatabase {
            // Double-checked locking: the unsynchronized read is the fast path, and the second
            // read inside the lock stops two racing threads from each building a database.
            return instance ?: synchronized(this) {
                instance
                    ?: buildDatabase(context)
                        .also { instance = it }
            }
        }
    }
}
