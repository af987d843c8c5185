/*
 * Room access to scanned device images and videos: upserts by the full key, reads of each whole
 * table, and deletes by MediaStore id.
 */
package unnamed

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert

@Dao
interface DeviceMediaSource {

    /**
     * The key is id, dateModified and length, so a changed dateModified or length adds a new row
     * instead of replacing the old one.
     */
    @Upsert
    suspend fun upsertVideo(mediaVideo: DeviceMediaVideo)

    @Upsert
    suspend fun upsertImage(mediaImage: DeviceMediaImage)

    /**
     * Removes every row with this id, whatever its dateModified and length.
     */
    @Query("DELETE FROM DeviceMediaImage WHERE id = :id")
    suspend fun deleteImage(id: Long)

    @Query("SELECT * FROM DeviceMediaVideo")
    suspend fun getVideos(): List<DeviceMediaVideo>

    @Query("DELETE FROM DeviceMediaVideo WHERE id = :id")
    suspend fun deleteVideo(id: Long)

    @Query("SELECT * FROM DeviceMediaImage")
    suspend fun getImages(): List<DeviceMediaImage>
}
