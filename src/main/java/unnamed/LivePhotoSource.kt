/*
 * Reads and changes the saved live photos: one observed list of frames, plus suspend calls that
 * clear, delete, re-cover or import them.
 */
package unnamed

import java.io.File
import kotlinx.coroutines.flow.Flow

/**
 * The saved live photos.
 */
interface LivePhotoSource {
    fun observeFrames(): Flow<List<LivePhotoFrame>>

    suspend fun clearAll()

    suspend fun deleteFrame(id: Long)

    suspend fun setCoverAt(id: Long, coverAtInMilli: Long)

    suspend fun importLivePhoto(from: File, start: Long, end: Long): Result2<LivePhotoFrame>
}
