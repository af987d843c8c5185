/*
 * Room queries over the LivePhoto table: the two Flow queries emit again whenever the table
 * changes, newest first for the list, and the suspend writes run off the calling thread.
 */
package unnamed

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import kotlinx.coroutines.flow.Flow

@Dao
interface LivePhotoDao {

    @Query("SELECT * FROM LivePhoto ORDER BY createAtInMilli DESC")
    fun observeAll(): Flow<List<LivePhoto>>

    @Query("DELETE FROM LivePhoto")
    suspend fun deleteAll()

    @Query("UPDATE LivePhoto SET coverAtInMilli = :coverAtInMilli WHERE id = :id")
    suspend fun updateCover(id: Long, coverAtInMilli: Long)

    @Query("DELETE FROM LivePhoto WHERE id = :id")
    suspend fun deleteById(id: Long)

    /**
     * Emits null while no row has this id, e.g. after deleteById.
     */
    @Query("SELECT * FROM LivePhoto WHERE id = :id LIMIT 1")
    fun observeById(id: Long): Flow<LivePhoto?>

    @Upsert
    suspend fun upsert(livePhoto: LivePhoto): Long
}
