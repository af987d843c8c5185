/*
 * Room access to the SegmentationCameraWork table: upsert inserts or replaces a row by id, the
 * observe queries order rows newest first by createAt and emit again on changes, and the deletes
 * clear rows.
 */
package unnamed

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import kotlinx.coroutines.flow.Flow

@Dao
interface SegmentDao {

    @Upsert
    suspend fun upsert(segment: SegmentEntity)

    @Query("SELECT * FROM SegmentationCameraWork ORDER BY createAt DESC")
    fun observeAll(): Flow<List<SegmentEntity>>

    @Query("DELETE FROM SegmentationCameraWork")
    suspend fun deleteAll()

    @Query("DELETE FROM SegmentationCameraWork WHERE id = :id")
    suspend fun deleteById(id: Long)

    /**
     * LIMIT 1 keeps only the newest row, so the flow emits null while the table is empty.
     */
    @Query("SELECT * FROM SegmentationCameraWork ORDER BY createAt DESC LIMIT 1")
    fun observeLatest(): Flow<SegmentEntity?>
}
