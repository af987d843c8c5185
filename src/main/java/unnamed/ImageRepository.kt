package unnamed

import android.graphics.Bitmap
import android.net.Uri
import java.io.File

/**
 * Where ImageExporter reads photos at full size and saves its results to the gallery.
 */
interface ImageRepository {
    suspend fun saveVideo(file: File, asLivePhoto: Boolean): LoadResult<StickerInfo>

    suspend fun fetch(uri: Uri, filter: ImageFilter): LoadResult<Bitmap>

    suspend fun stitch(images: List<Pair<Uri, ImageFilter>>): LoadResult<StickerInfo>

    suspend fun collage(
        orientation: Int,
        images: List<Uri>,
        stickers: List<StickerInfo>,
        canvasWidth: Int,
        canvasHeight: Int
    ): LoadResult<Bitmap>

    suspend fun compress(bitmap: Bitmap, compressFormat: Bitmap.CompressFormat): LoadResult<StickerInfo>
}
