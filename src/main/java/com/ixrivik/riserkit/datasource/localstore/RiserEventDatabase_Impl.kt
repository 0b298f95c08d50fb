package com.ixrivik.riserkit.datasource.localstore

import androidx.room.c_2
import dao.HeatMapViewModel
import dao.HeatMapViewModel_Impl
import kotlin.reflect.KClass
import o9.b0_2
import t9.q_2
import x9.b_2

class RiserEventDatabase_Impl : RiserEventDatabase() {
    /**
     * The DAO is built once on first use and reused for every later call.
     */
    private val riserEventDaoLazy: Lazy<HeatMapViewModel> = lazy {
        createRiserEventDao(this)
    }

    protected override fun n(): b0_2 {
        // The identity hash here must match the one written into room_master_table at creation; a
        // schema change without updating both makes the stored hash disagree.
        val _callbackWrapper: b0_2 = object : b0_2(1, "6292abb44f7b9f874dc89db75a823187", "f62443997b73a752ef9d8b391cb0e709") {
            override fun a(_connection: b_2) {
                // identifier is the only nullable column; the validation map in j must mirror
                // these NOT NULL flags or the schema check fails.
                x9.a_2.a(_connection, "CREATE TABLE IF NOT EXISTS `RiserEvent` (`internalId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `actionName` INTEGER NOT NULL, `actionType` INTEGER NOT NULL, `identifier` INTEGER, `timestamp` INTEGER NOT NULL)")
                x9.a_2.a(_connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                // Row id 42 is the single fixed key for the stored identity hash, so INSERT OR
                // REPLACE keeps exactly one row.
                x9.a_2.a(_connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6292abb44f7b9f874dc89db75a823187')")
            }

            override fun b(_connection: b_2) {
                x9.a_2.a(_connection, "DROP TABLE IF EXISTS `RiserEvent`")
            }

            override fun f(_connection: b_2) {
            }

            override fun g(_connection: b_2) {
                // Runs on open, after the table has been created or validated.
                internalInit(this@RiserEventDatabase_Impl, _connection)
            }

            override fun h(_connection: b_2) {
            }

            override fun i(_connection: b_2) {
                t9.a_2.a(_connection)
            }

            // Compares the live RiserEvent table against the expected columns; any difference
            // returns false with both descriptions for the error message.
            override fun j(_connection: b_2): b0_2.a_2 {
                val _columnsRiserEvent: MutableMap<String, q_2.a_2> = mutableMapOf<String, q_2.a_2>()
                // The fourth argument marks primary key position: 1 for internalId, 0 for every
                // other column.
                _columnsRiserEvent.put("internalId", q_2.a_2("internalId", "INTEGER", true, 1, null, 1))
                _columnsRiserEvent.put("actionName", q_2.a_2("actionName", "INTEGER", true, 0, null, 1))
                _columnsRiserEvent.put("actionType", q_2.a_2("actionType", "INTEGER", true, 0, null, 1))
                _columnsRiserEvent.put("identifier", q_2.a_2("identifier", "INTEGER", false, 0, null, 1))
                _columnsRiserEvent.put("timestamp", q_2.a_2("timestamp", "INTEGER", true, 0, null, 1))
                val _foreignKeysRiserEvent: MutableSet<q_2.c_2> = mutableSetOf<q_2.c_2>()
                val _indicesRiserEvent: MutableSet<q_2.d_2> = mutableSetOf<q_2.d_2>()
                val _infoRiserEvent: q_2 = q_2("RiserEvent", _columnsRiserEvent, _foreignKeysRiserEvent, _indicesRiserEvent)
                val _existingRiserEvent: q_2 = q_2.e.a(_connection, "RiserEvent")
                if (!_infoRiserEvent.equals(_existingRiserEvent)) {
                    // Mismatch message lists the expected table first, then what was found on
                    // disk.
                    return b0_2.a_2(false, "RiserEvent(com.ixrivik.riserkit.datasource.model.definition.event.RiserEvent).\n Expected:\n" + _infoRiserEvent + "\n" + " Found:\n" + _existingRiserEvent)
                }
                return b0_2.a_2(true, null)
            }
        }
        val _versionDelegate: b0_2 = _callbackWrapper
        return _versionDelegate
    }

    protected override fun m(): c_2 {
        val _shadowTablesMap: MutableMap<String, String> = mutableMapOf<String, String>()
        val _viewTables: MutableMap<String, Set<String>> = mutableMapOf<String, Set<String>>()
        // No shadow tables or views; RiserEvent is the only tracked table.
        return c_2(this, _shadowTablesMap, _viewTables, "RiserEvent")
    }

    public override fun w(): Set<KClass<out r9.a_2>> {
        return LinkedHashSet<KClass<out r9.a_2>>()
    }

    /**
     * No migrations are supplied, so a version bump has no upgrade path here.
     */
    override fun j(autoMigrationSpecs: Map<KClass<out r9.a_2>, r9.a_2>): MutableList<r9.b_2> {
        return ArrayList<r9.b_2>()
    }

    protected override fun y(): MutableMap<KClass<*>, List<KClass<*>>> {
        val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf<KClass<*>, List<KClass<*>>>()
        _typeConvertersMap.put(HeatMapViewModel::class, HeatMapViewModel_Impl.getRequiredConverters())
        return _typeConvertersMap
    }

    public override fun riserEventDao(): HeatMapViewModel {
        return riserEventDaoLazy.getValue()
    }

    companion object {
        fun internalInit(`this`: RiserEventDatabase_Impl, _db: b_2) {
            `this`.K(_db)
        }

        private fun createRiserEventDao(`this`: RiserEventDatabase_Impl): HeatMapViewModel_Impl {
            return HeatMapViewModel_Impl(`this`)
        }
    }
}
