/*
 * Turns a picture into the live-photo cover. It is scaled to the playback's width and height and
 * written as a JPEG at quality 95 into a new file. That file's Uri then becomes the cover image in
 * the timeline state, with coverMilli reset to 0.
 */
package unnamed

import android.graphics.Bitmap
import android.net.Uri
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.update
import unnamed.VideoEditorViewModel.Playback as EditorState
import java.io.FileOutputStream

class FrameSaver(
    private val state: EditorState,
    private val vm: VideoEditorViewModel,
    private val uri: Uri
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val width = state.width
        val height = state.height

        // Without a known video size there is nothing to scale to, so nothing is saved.
        if (width <= 0 || height <= 0) {
            return
        }

        try {
            // A failure while loading, scaling or writing leaves the timeline state unchanged.
            val cover = scaleBitmap(vm.app.loadBitmap(uri), width, height)
            val file = FileUtils.createFile(vm.app, "jpg")

            FileOutputStream(file).use { cover.compress(Bitmap.CompressFormat.JPEG, 95, it) }

            val coverUri = Uri.fromFile(file)
            vm.timelineState.update {
                it.copy(livePhotoConfig = it.livePhotoConfig.copy(coverMilli = 0, coverImage = coverUri, isUsingCoverImage = true))
            }
        } catch (e: Throwable) {
            // failures are dropped unless the scope has been cancelled
            scope.ensureActive()
        }
    }
}

/** The picture scaled to the video's size, so the cover frame matches the clip's frames. */
private fun scaleBitmap(bitmap: Bitmap, width: Int, height: Int): Bitmap =
    Bitmap.createScaledBitmap(bitmap, width, height, true)
