/*
 * Fetches a sticker file, decodes its image and maps the requested mode to a BlendMode2. It
 * returns a one-effect CameraFilterDetail wrapped in LoadResult. Any failure other than
 * cancellation becomes a Failure.
 */
package unnamed

import android.content.Context
import androidx.core.graphics.BlendModeCompat
import kotlinx.coroutines.CancellationException
import net.lingala.zip4j.ZipFile
import retrofit2.Retrofit

/**
 * Loads a video editor sticker as a blend filter: its image (the file itself, or the first file of
 * its archive) blended over the picture with blendMode at full intensity.
 */
object BlendFilterLoader {
    suspend fun load(
        context: Context, retrofit: Retrofit, id: Long, filename: String, blendMode: BlendModeCompat,
    ): LoadResult<CameraFilterDetail> = try {
        val file = ZipFileCache.loadZipFile(context, retrofit, filename)
        // A .zip, in any letter case, yields its first non-directory entry; any other file names
        // itself.
        val entryName = if (file.extension.lowercase() == "zip") {
            ZipFile(file).fileHeaders.find { !it.isDirectory }?.fileName
                ?: throw IllegalArgumentException("Unable to find the file in $filename")
        } else file.name
        val bitmap = checkNotNull(loadBitmap(context, ImageSource.EffectFileRef(file.absolutePath, "", entryName))) {
            "Unable to load $filename"
        }
        // Underscores are stripped and case ignored, so COLOR_DODGE matches ColorDodge; a name
        // with no match, such as CLEAR, falls back to Normal.
        val mode = BlendModes.BlendMode2.entries.find { it.name.equals(blendMode.name.replace("_", ""), ignoreCase = true) }
            ?: BlendModes.BlendMode2.Normal
        LoadResult.Success(
            CameraFilterDetail(
                CameraFilterEntity.Key(-1L, 3, id),
                listOf(CameraFilterDetail.Effect2.Blend(CameraFilterDetail.Content.Static(bitmap), mode, 1F)),
                1F, emptyList(), null, false, null, null, null
            )
        )
    } catch (e: CancellationException) {
        // Rethrown so the coroutine still cancels rather than reporting a Failure.
        throw e
    } catch (e: Exception) {
        // This also catches the missing archive entry and checkNotNull's IllegalStateException for
        // an undecodable image.
        LoadResult.Failure(e)
    }
}
