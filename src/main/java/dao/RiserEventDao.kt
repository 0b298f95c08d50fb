package dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import com.ixrivik.riserkit.datasource.model.definition.event.RiserEvent

/**
 * The tracking events kept on the device until they are uploaded.
 */
@Dao
interface RiserEventDao {
    @Insert
    suspend fun insert(event: RiserEvent)

    @Query("SELECT * FROM RiserEvent")
    suspend fun getAll(): List<RiserEvent>

    @Delete
    suspend fun delete(event: RiserEvent)
}
