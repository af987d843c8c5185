/*
 * Exports images or video and reports the outcome as a LoadResult<StickerInfo>. process hands an
 * ExportInput to exportAsync, which picks a branch by subtype on the injected dispatcher and
 * leaves fetching, video saving, stitching and collage building to ImageRepository. Bitmap results
 * then pass through finish or saveImage to saveBitmap, which either gives the bitmap to
 * repository.compress for the gallery or writes it to a file destination. Repository failures come
 * back as they are, while a null input or a destination a branch does not accept throws from
 * requireNotNull or require.
 */
package unnamed

import android.graphics.Bitmap
import android.net.Uri
import java.io.File
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

public class ImageExporter(
    private val scope: CoroutineDispatcher,
    private val repository: ImageRepository
) : AbstractSuspendProcessor<ImageExporter.ExportInput?, LoadResult<StickerInfo>?>(scope) {
    
    override suspend fun process(input: ExportInput?): LoadResult<StickerInfo>? {
        // A null input throws IllegalArgumentException, and every export started here targets the
        // gallery.
        return requireNotNull(input).exportAsync(ExportDestination.Gallery)
    }
    
    /**
     * The whole export runs on the dispatcher passed to the constructor, and the ExportInput is
     * the receiver, so this@exportAsync is the input being exported.
     */
    private suspend fun ExportInput.exportAsync(destination: ExportDestination): LoadResult<StickerInfo>? = withContext(scope) {
        logDebug(this@exportAsync.toString())
        when (val input = this@exportAsync) {
            is ExportInput.Video -> {
                // Video can only be saved to the gallery; any other destination throws
                // IllegalArgumentException before the repository is called.
                require(destination is ExportDestination.Gallery)
                repository.saveVideo(input.file, input.asLivePhoto)
            }
            is ExportInput.HighResolution -> {
                input.data.let {
                    // Exactly one pair is fetched with its filter and saved in that filter's
                    // compress format; zero or several pairs go to stitch, so an empty list also
                    // reaches stitch.
                    if (it.size == 1) {
                        val (uri, filter) = it[0]
                        repository.fetch(uri, filter).finish(filter.compressFormat, destination)
                    } else {
                        require(destination is ExportDestination.Gallery)
                        // stitching
                        repository.stitch(it)
                    }
                }
            }
            is ExportInput.OnScreenSize -> {
                // On-screen bitmaps skip the minimum size check in finish and are always saved as
                // PNG.
                saveImage(destination, input.bitmap, Bitmap.CompressFormat.PNG)
            }
            is ExportInput.Stitching -> {
                val result = with(input) {
                    repository.collage(
                        orientation,
                        images,
                        stickers,
                        onScreenStickerCanvasWidth,
                        onScreenStickerCanvasHeight
                    )
                }
                // A collage failure is returned unchanged; only a successful collage bitmap is
                // saved, and always as JPEG.
                when (result) {
                    is LoadResult.Failure -> result
                    is LoadResult.Success -> saveImage(destination, result.data, Bitmap.CompressFormat.JPEG)
                }
            }
        }
    }
    
    /**
     * Passes a failed fetch through untouched and only saves a fetched bitmap that passes the size
     * check.
     */
    private suspend fun LoadResult<Bitmap>.finish(
        compressFormat: Bitmap.CompressFormat,
        destination: ExportDestination
    ): LoadResult<StickerInfo> = when (this) {
        is LoadResult.Failure -> {
            this
        }
        is LoadResult.Success -> {
            data.let { bitmap: Bitmap ->
                val width: Int
                val height: Int
                with(bitmap) {
                    width = this.width
                    height = this.height
                }

                // Either side under 600 px fails: a 1200x500 bitmap returns a Failure whose
                // message is Small result 1200x500, and nothing is saved.
                if (width < 600 || height < 600) {
                    LoadResult.Failure(OutOfMemoryError("Small result ${width}x${height}"))
                } else {
                    saveImage(destination, bitmap, compressFormat)
                }
            }
        }
    }
    
    private suspend fun saveImage(
        destination: ExportDestination,
        bitmap: Bitmap,
        compressFormat: Bitmap.CompressFormat
    ) : LoadResult<StickerInfo> = saveBitmap(destination, bitmap, compressFormat)
    
    private suspend fun saveBitmap(
        destination: ExportDestination,
        bitmap: Bitmap,
        compressFormat: Bitmap.CompressFormat
    ): LoadResult<StickerInfo> {
        return when (destination) {
            ExportDestination.Gallery -> repository.compress(bitmap, compressFormat)
            is ExportDestination.File -> {
                destination.file.outputStream().use {
                    // Writes at quality 95, and use closes the stream even if compress throws; the
                    // Success below carries a file Uri and the format's mime type.
                    bitmap.compress(compressFormat, 95, it)
                }
                LoadResult.Success(StickerInfo(Uri.fromFile(destination.file), compressFormat.mimeType))
            }
        }
    }
    
    /**
     * Describes what to export; each subtype selects one branch of exportAsync.
     */
    sealed interface ExportInput {
        
        data class Video(
            val file: File,
            val asLivePhoto: Boolean
        ) : ExportInput
        
        data class HighResolution(val data: List<Pair<Uri, ImageFilter>>) : ExportInput
        
        data class OnScreenSize(val bitmap: Bitmap) : ExportInput
        
        data class Stitching(
            val orientation: Int,
            val images: List<Uri>,
            val stickers: List<StickerInfo>,
            val onScreenStickerCanvasWidth: Int,
            val onScreenStickerCanvasHeight: Int
        ) : ExportInput
    }
    
    /**
     * Gallery sends bitmaps to repository.compress, while File writes them straight to the given
     * file.
     */
    sealed interface ExportDestination {
        
        data object Gallery : ExportDestination {
            override fun toString(): String = "Gallery"
        }
    
        data class File(val file: java.io.File) : ExportDestination
    }
}
