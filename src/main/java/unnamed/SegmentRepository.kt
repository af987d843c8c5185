package unnamed

import android.graphics.Bitmap
import android.net.Uri
import kotlinx.coroutines.flow.Flow

/**
 * The cut-out camera's works (SegmentationRepository): each is a folder in the app's files with
 * the cut-out image and its shadowed copy, and a row of SegmentationCameraWork.
 */
interface SegmentRepository {
    /** Every work, newest first. */
    fun observeSegments(): Flow<List<ImageItem>>

    /** The newest work, or null when there is none. */
    fun observeStickers(): Flow<ImageItem?>

    suspend fun clearAll()

    suspend fun deleteSegment(id: Long)

    suspend fun importImage(uri: Uri)

    /** Copies the works' images to the sticker folder and returns them as stickers. */
    suspend fun copyStickers(list: List<ImageItem>): List<BackgroundStickerEntity>

    /** Stores a new work: the cut-out and its shadowed copy. */
    suspend fun saveBitmapPair(first: Bitmap, second: Bitmap)
}

/** A work as the screens show it: its image file, resolved by [resolve] within the work's folder. */
internal fun SegmentEntity.toImageItem(resolve: (String) -> String): ImageItem =
    ImageItem(id, android.net.Uri.fromFile(java.io.File(resolve(filename))))
