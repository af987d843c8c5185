package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.net.Uri
import java.io.File
import java.io.IOException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

/**
 * ImageExporter's photos and gallery: reads photos at full size and writes results through
 * ImageSaver. Stitched photos stand one below the other at the width of the first; a collage
 * stitches its photos (StitchBitmaps) and draws the stickers over it scaled from the on-screen
 * canvas.
 */
class GalleryImageRepository(private val context: Context, private val saver: ImageSaver) : ImageRepository {

    override suspend fun saveVideo(file: File, asLivePhoto: Boolean): LoadResult<StickerInfo> = attempt {
        StickerInfo(saver.saveVideo(file, file.name), "video/mp4")
    }

    override suspend fun fetch(uri: Uri, filter: ImageFilter): LoadResult<Bitmap> = attempt { read(uri) }

    override suspend fun stitch(images: List<Pair<Uri, ImageFilter>>): LoadResult<StickerInfo> = attempt {
        val bitmaps = images.map { read(it.first) }
        val width = bitmaps.first().width
        val heights = bitmaps.map { it.height * width / it.width }
        val result = Bitmap.createBitmap(width, heights.sum(), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        var top = 0
        bitmaps.forEachIndexed { index, bitmap ->
            canvas.drawBitmap(bitmap, null, Rect(0, top, width, top + heights[index]), null)
            top += heights[index]
        }
        val format = images.first().second.compressFormat
        StickerInfo(saver.save(ImageSaver.MediaSource.BitmapSource(result, format)), format.mimeType)
    }

    override suspend fun collage(
        orientation: Int,
        images: List<Uri>,
        stickers: List<StickerInfo>,
        canvasWidth: Int,
        canvasHeight: Int
    ): LoadResult<Bitmap> = attempt {
        // The photos stitched by StitchBitmaps (orientation 0 one under the other, 1 side by side).
        val result = when (val stitched = coroutineScope { StitchBitmaps(images, orientation, BitmapStitcher(context), emptyList(), 0, 0)(this) }) {
            is LoadResult.Success -> stitched.data
            is LoadResult.Failure -> throw stitched.error
        }
        val canvas = Canvas(result)
        // The sticker layer was drawn over the whole on-screen canvas.
        for (sticker in stickers) {
            val layer = read(sticker.uri)
            canvas.drawBitmap(layer, null, Rect(0, 0, result.width, result.height), null)
        }
        result
    }

    override suspend fun compress(bitmap: Bitmap, compressFormat: Bitmap.CompressFormat): LoadResult<StickerInfo> = attempt {
        StickerInfo(saver.save(ImageSaver.MediaSource.BitmapSource(bitmap, compressFormat)), compressFormat.mimeType)
    }

    private suspend fun read(uri: Uri): Bitmap = loadBitmap(context, uri) ?: throw IOException("Cannot read $uri")

    private suspend fun <T> attempt(block: suspend () -> T): LoadResult<T> = withContext(Dispatchers.IO) {
        try {
            LoadResult.Success(block())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            LoadResult.Failure(e)
        }
    }
}
