package dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.ixrivik.riserkit.datasource.model.definition.event.RiserEvent
import kotlin.reflect.KClass

/**
 * Room's implementation of [RiserEventDao] (the glue its annotation processor generates, which is
 * not served here). The two enums are stored as their identifiers.
 */
class RiserEventDao_Impl(private val __db: RoomDatabase) : RiserEventDao {

    private val __insertAdapterOfRiserEvent: EntityInsertAdapter<RiserEvent> = object : EntityInsertAdapter<RiserEvent>() {
        override fun createQuery(): String =
            "INSERT OR ABORT INTO `RiserEvent` (`internalId`,`actionName`,`actionType`,`identifier`,`timestamp`) VALUES (nullif(?, 0),?,?,?,?)"

        override fun bind(statement: SQLiteStatement, entity: RiserEvent) {
            statement.bindLong(1, entity.internalId)
            statement.bindLong(2, entity.actionName.identifier)
            statement.bindLong(3, entity.actionType.identifier)
            val identifier = entity.identifier
            if (identifier == null) statement.bindNull(4) else statement.bindLong(4, identifier)
            statement.bindLong(5, entity.timestamp)
        }
    }

    private val __deleteAdapterOfRiserEvent: EntityDeleteOrUpdateAdapter<RiserEvent> = object : EntityDeleteOrUpdateAdapter<RiserEvent>() {
        override fun createQuery(): String = "DELETE FROM `RiserEvent` WHERE `internalId` = ?"

        override fun bind(statement: SQLiteStatement, entity: RiserEvent) {
            statement.bindLong(1, entity.internalId)
        }
    }

    override suspend fun insert(event: RiserEvent) = performSuspending(__db, false, true) { connection ->
        __insertAdapterOfRiserEvent.insert(connection, event)
    }

    override suspend fun getAll(): List<RiserEvent> = performSuspending(__db, true, false) { connection ->
        val statement = connection.prepare("SELECT * FROM RiserEvent")
        try {
            val internalId = getColumnIndexOrThrow(statement, "internalId")
            val actionName = getColumnIndexOrThrow(statement, "actionName")
            val actionType = getColumnIndexOrThrow(statement, "actionType")
            val identifier = getColumnIndexOrThrow(statement, "identifier")
            val timestamp = getColumnIndexOrThrow(statement, "timestamp")
            val events = mutableListOf<RiserEvent>()
            while (statement.step()) {
                events.add(
                    RiserEvent(
                        statement.getLong(internalId),
                        RiserEvent.ActionName.fromIdentifier(statement.getLong(actionName)),
                        RiserEvent.ActionType.fromIdentifier(statement.getLong(actionType)),
                        if (statement.isNull(identifier)) null else statement.getLong(identifier),
                        statement.getLong(timestamp)
                    )
                )
            }
            events
        } finally {
            statement.close()
        }
    }

    override suspend fun delete(event: RiserEvent) {
        performSuspending(__db, false, true) { connection ->
            __deleteAdapterOfRiserEvent.handle(connection, event)
        }
    }

    companion object {
        fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
