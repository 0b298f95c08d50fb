/*
 * Implements RiserEventDatabase for Room around a single RiserEvent table at schema version 1. The
 * open delegate creates, drops and validates that table, and onOpen starts the invalidation
 * tracker on the opened connection. The tracker watches only RiserEvent. Auto-migration lists are
 * empty, and the DAO's converters come from RiserEventDao_Impl. riserEventDao hands out one lazily
 * built RiserEventDao_Impl per database instance.
 */
package com.ixrivik.riserkit.datasource.localstore

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import dao.RiserEventDao
import dao.RiserEventDao_Impl
import kotlin.reflect.KClass

class RiserEventDatabase_Impl : RiserEventDatabase() {
    /**
     * Built on the first riserEventDao call and reused after that, so every caller of this
     * database shares one DAO; lazy's default mode synchronizes that first creation.
     */
    private val riserEventDaoLazy: Lazy<RiserEventDao> = lazy {
        createRiserEventDao(this)
    }

    protected override fun createOpenDelegate(): RoomOpenDelegate {
        // The first string is the same identity hash written into room_master_table below, and
        // Room compares the stored value with it when opening an existing file.
        val _callbackWrapper: RoomOpenDelegate = object : RoomOpenDelegate(1, "6292abb44f7b9f874dc89db75a823187", "f64ee75f15814d258d487dcc7e28a0d8") {
            override fun createAllTables(_connection: SQLiteConnection) {
                // internalId auto-increments, so an insert that leaves it unset gets a fresh id;
                // identifier is the only column without NOT NULL.
                _connection.execSQL("CREATE TABLE IF NOT EXISTS `RiserEvent` (`internalId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `actionName` INTEGER NOT NULL, `actionType` INTEGER NOT NULL, `identifier` INTEGER, `timestamp` INTEGER NOT NULL)")
                _connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                // The fixed row id 42 with INSERT OR REPLACE keeps exactly one hash row,
                // overwriting it instead of adding a duplicate.
                _connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6292abb44f7b9f874dc89db75a823187')")
            }

            override fun dropAllTables(_connection: SQLiteConnection) {
                _connection.execSQL("DROP TABLE IF EXISTS `RiserEvent`")
            }

            override fun onCreate(_connection: SQLiteConnection) {
            }

            override fun onOpen(_connection: SQLiteConnection) {
                // Runs on every open, so observers of RiserEvent get change notifications for
                // writes made through this connection.
                internalInit(this@RiserEventDatabase_Impl, _connection)
            }

            override fun onPostMigrate(_connection: SQLiteConnection) {
            }

            override fun onPreMigrate(_connection: SQLiteConnection) {
                // Removes full-text-search sync triggers before a migration runs; this schema has
                // no such tables, which is also why the shadow-table map below is empty.
                dropFtsSyncTriggers(_connection)
            }

            override fun onValidateSchema(_connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
                val _columnsRiserEvent: MutableMap<String, TableInfo.Column> = mutableMapOf<String, TableInfo.Column>()
                // Each Column gives name, SQL type, not-null flag, primary-key position, default
                // value and origin; internalId is key position 1, the others 0, and identifier is
                // the only one flagged nullable, matching the CREATE statement.
                _columnsRiserEvent.put("internalId", TableInfo.Column("internalId", "INTEGER", true, 1, null, 1))
                _columnsRiserEvent.put("actionName", TableInfo.Column("actionName", "INTEGER", true, 0, null, 1))
                _columnsRiserEvent.put("actionType", TableInfo.Column("actionType", "INTEGER", true, 0, null, 1))
                _columnsRiserEvent.put("identifier", TableInfo.Column("identifier", "INTEGER", false, 0, null, 1))
                _columnsRiserEvent.put("timestamp", TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1))
                val _foreignKeysRiserEvent: MutableSet<TableInfo.ForeignKey> = mutableSetOf<TableInfo.ForeignKey>()
                val _indicesRiserEvent: MutableSet<TableInfo.Index> = mutableSetOf<TableInfo.Index>()
                val _infoRiserEvent: TableInfo = TableInfo("RiserEvent", _columnsRiserEvent, _foreignKeysRiserEvent, _indicesRiserEvent)
                // Reads the live table's columns, keys and indices from the file; any difference
                // from the expected TableInfo fails validation, and the message prints both for
                // comparison.
                val _existingRiserEvent: TableInfo = TableInfo.read(_connection, "RiserEvent")
                if (!_infoRiserEvent.equals(_existingRiserEvent)) {
                    return RoomOpenDelegate.ValidationResult(false, "RiserEvent(com.ixrivik.riserkit.datasource.model.definition.event.RiserEvent).\n Expected:\n" + _infoRiserEvent + "\n" + " Found:\n" + _existingRiserEvent)
                }
                return RoomOpenDelegate.ValidationResult(true, null)
            }
        }
        val _versionDelegate: RoomOpenDelegate = _callbackWrapper
        return _versionDelegate
    }

    protected override fun createInvalidationTracker(): InvalidationTracker {
        val _shadowTablesMap: MutableMap<String, String> = mutableMapOf<String, String>()
        val _viewTables: MutableMap<String, Set<String>> = mutableMapOf<String, Set<String>>()
        // RiserEvent is the only tracked table, with no shadow tables and no views.
        return InvalidationTracker(this, _shadowTablesMap, _viewTables, "RiserEvent")
    }

    public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
        return LinkedHashSet<KClass<out AutoMigrationSpec>>()
    }

    override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        return ArrayList<Migration>()
    }

    protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
        val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf<KClass<*>, List<KClass<*>>>()
        // The DAO's converter list is taken directly from RiserEventDao_Impl.
        _typeConvertersMap.put(RiserEventDao::class, RiserEventDao_Impl.getRequiredConverters())
        return _typeConvertersMap
    }

    override fun clearAllTables() {
        // false tells Room the schema has no foreign keys, matching the empty foreign-key set used
        // in validation.
        super.performClear(false, "RiserEvent")
    }

    public override fun riserEventDao(): RiserEventDao {
        return riserEventDaoLazy.value
    }

    companion object {
        /**
         * Called from onOpen with the instance passed explicitly, because the companion has no
         * receiver of its own.
         */
        fun internalInit(`this`: RiserEventDatabase_Impl, _db: SQLiteConnection) {
            `this`.internalInitInvalidationTracker(_db)
        }

        private fun createRiserEventDao(`this`: RiserEventDatabase_Impl): RiserEventDao_Impl {
            return RiserEventDao_Impl(`this`)
        }
    }
}
