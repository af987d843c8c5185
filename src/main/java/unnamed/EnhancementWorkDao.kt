/*
 * Room access to the EnhancementWork table. The observe queries return Flows that re-emit when the
 * table changes, and list queries give the newest createAt first.
 */
package unnamed

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import kotlinx.coroutines.flow.Flow

@Dao
interface EnhancementWorkDao {

    @Query("SELECT * FROM EnhancementWork ORDER BY createAt DESC")
    fun observeAll(): Flow<List<EnhancementWork>>

    @Query("DELETE FROM EnhancementWork")
    suspend fun deleteAll()

    @Query("DELETE FROM EnhancementWork WHERE id = :id")
    suspend fun deleteById(id: String)

    @Query("SELECT * FROM EnhancementWork WHERE id = :id LIMIT 1")
    fun observeById(id: String): Flow<EnhancementWork?>

    /**
     * The prefix is concatenated before '%', so "processing:" matches every in-progress row.
     */
    @Query("SELECT * FROM EnhancementWork WHERE state LIKE :statePrefix || '%' ORDER BY createAt DESC")
    fun observeByKey(statePrefix: String): Flow<List<EnhancementWork>>

    /**
     * Updates nothing when no row has this id.
     */
    @Query("UPDATE EnhancementWork SET state = :state, updateAt = :updateAt WHERE id = :id")
    suspend fun saveRecord(id: String, state: String, updateAt: Long)

    @Upsert
    suspend fun upsert(record: EnhancementWork)
}
