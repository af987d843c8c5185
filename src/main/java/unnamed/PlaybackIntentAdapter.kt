/*
 * Function adapter that forwards each playback intent to vM.handleIntent.
 */
package unnamed

class PlaybackIntentAdapter(val vM: VideoEditorViewModel): Function1<VideoEditorViewModel.Playback.PlaybackIntent, Unit> {
    override fun invoke(p1: VideoEditorViewModel.Playback.PlaybackIntent) {
        vM.handleIntent(p1)
    }
}
