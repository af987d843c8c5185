/*
 * Runs the editor export in a retry loop and publishes the result to the view model's export
 * state. Each failure moves to a weaker setting and waits 3 seconds before the next try. A success
 * stores the output path and an optional cover frame, then ends the loop. Giving up publishes an
 * error.
 */
package unnamed

import androidx.media3.effect.Presentation
import androidx.media3.transformer.ExportException
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlin.time.Duration.Companion.seconds
import unnamed.VideoEditorViewModel.AudioMode
import unnamed.VideoEditorViewModel.ExportState

class ExportLoop(val frameCallbackList: List<Any>, val vM: VideoEditorViewModel) {

    // On failure, retries with a smaller output height, then muted, before reporting the error.
    suspend fun run(vMS: CoroutineScope){
        val scene = vM.uiStateFlow.value
        var height = scene.height
        var muted = scene.isMute
        // Retry ladder: Original, Volume 0.7, 0.6 and 0.5, then Mute. That makes at most five
        // attempts before ExportState.Error.
        var audioMode: AudioMode = AudioMode.Original
        var tempFrameCallbackList = frameCallbackList
        while (true) {
            try {
                when (val ad = audioMode) {
                    AudioMode.Original -> {
                    }
                    is AudioMode.Volume -> {
                        // Level scales the starting height, which never changes. For example,
                        // height 1080 gives 756, then 648, then 540. The list is rebuilt from the
                        // original callbacks, so Presentations do not stack. The Mute attempt
                        // still uses the last list, at 0.5 height.
                        tempFrameCallbackList = listOf(
                            Presentation.createForHeight((height * ad.level).toInt()),
                            *frameCallbackList.toTypedArray()
                        )
                    }
                    AudioMode.Mute -> {
                        // Muted only changes here. Volume attempts keep the scene's own mute flag.
                        muted = true
                    }
                }
                Logger3.d("VE export work $audioMode")
                val file: File = vM.runExport(tempFrameCallbackList, muted)
                val path = file.canonicalPath
                vM.exportStateLive.value = ExportState.Done(
                    path,
                    // a failed cover does not fail the export
                    try {
                        // The cover time is coverMilli multiplied by 1000.
                        vM.app.extractFrame(file.canonicalPath, vM.timelineState.value.livePhotoConfig.coverMilli * 1000)
                    } catch (coverError: Throwable) {
                        null
                    }
                )
                Logger3.d("VE export success $audioMode")
                break
            } catch (t: Throwable) {
                // If the coroutine was cancelled, this rethrows, so a cancellation is never
                // treated as an export failure and retried.
                vMS.ensureActive()
                Logger3.d("VE export failure ${if(t is ExportException) t.errorCode else ""}")
                Logger3.e(t)
                when (audioMode) {
                    AudioMode.Original -> audioMode = AudioMode.Volume(0.7f)
                    is AudioMode.Volume -> when (val volume = (audioMode as AudioMode.Volume).level) {
                        0.7f -> audioMode = AudioMode.Volume(0.6f)
                        0.6f -> audioMode = AudioMode.Volume(0.5f)
                        else -> audioMode = AudioMode.Mute
                    }
                    AudioMode.Mute -> {
                        vM.exportStateLive.value = ExportState.Error(t)
                        break
                    }
                }
            }
            // Reached only after a failure, because success and the final error both break out
            // first.
            delay(3.seconds)
        }
    }
}
