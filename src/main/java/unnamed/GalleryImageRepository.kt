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
import kotlinx.coroutines.withContext

/**
 * ImageExporter's photos and gallery: reads photos at full size and writes results through
 * ImageSaver. Stitched photos stand one below the other at the width of the first; a collage puts
 * its photos side by side (orientation 0) or one below the other, and draws the stickers over it
 * scaled from the on-screen canvas.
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
        val bitmaps = images.map { read(it) }
        val horizontal = orientation == 0
        val side = if (horizontal) bitmaps.minOf { it.height } else bitmaps.minOf { it.width }
        val lengths = bitmaps.map { if (horizontal) it.width * side / it.height else it.height * side / it.width }
        val result = if (horizontal) {
            Bitmap.createBitmap(lengths.sum(), side, Bitmap.Config.ARGB_8888)
        } else {
            Bitmap.createBitmap(side, lengths.sum(), Bitmap.Config.ARGB_8888)
        }
        val canvas = Canvas(result)
        var start = 0
        bitmaps.forEachIndexed { index, bitmap ->
            val end = start + lengths[index]
            canvas.drawBitmap(bitmap, null, if (horizontal) Rect(start, 0, end, side) else Rect(0, start, side, end), null)
            start = end
        }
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
