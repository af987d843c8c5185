/*
 * Splits a video into one-second timeline frames, publishes them to the timeline state and then
 * loads the frame strip. A duration of zero returns early and leaves the timeline untouched.
 */
package unnamed

import android.net.Uri
import kotlinx.coroutines.flow.update
import unnamed.VideoEditorViewModel.Timeline.Frame

class FrameListLoader(
    private val uri: Uri,
    private val vm: VideoEditorViewModel
) {
    suspend operator fun invoke() {
        val duration = readVideoDuration(uri, vm.app)

        Logger3.log("VE $uri $duration")

        if (duration == 0L) {
            return
        }

        val frameDur = 1000L

        val fullFrameCount = (duration / frameDur).toInt()
        val lastFrameDur = duration % frameDur
        // The remainder becomes a shorter final frame. For example, 2500 ms gives two 1000 ms
        // frames plus a 500 ms frame starting at 2000.
        val frameCount = fullFrameCount + if (lastFrameDur != 0L) 1 else 0

        val frames = MutableList(frameCount) {
            Frame(uri, it * frameDur, if (it != frameCount - 1 || lastFrameDur == 0L) frameDur else lastFrameDur)
        }

        vm.timelineState.update { it.copy(frames = frames) }

        vm.loadFrameStrip(uri)
    }
}
