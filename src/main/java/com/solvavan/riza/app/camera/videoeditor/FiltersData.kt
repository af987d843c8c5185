/*
 * Snapshot of the filter settings last applied to the preview. The collector compares it against
 * each new playback state to decide whether to reapply.
 */
package com.solvavan.riza.app.camera.videoeditor

import unnamed.CameraFilterDetail
import unnamed.FaceReshape
import unnamed.HslEntity
import unnamed.VideoEditorViewModel
import unnamed.VideoEditorViewModel.Playback.Adjustment

data class FiltersData(
    val applyFilterDetail: Boolean,
    val filterDetail: CameraFilterDetail?,
    val filterDetailIntensity: Float,
    val adjustments: List<Adjustment>,
    val frameFilter: CameraFilterDetail?,
    val isFaceEffectsSupported: Boolean,
    val faceEffect: CameraFilterDetail?,
    val faceReshape: FaceReshape?,
    val hsl: HslEntity?,
) {
    /**
     * Equality is field by field; the float intensity is compared exactly, so any tiny change
     * counts as a difference.
     */
    fun matches(playbackState: VideoEditorViewModel.Playback): Boolean =
        playbackState.applyFilterDetail == applyFilterDetail &&
            playbackState.filterDetail == filterDetail &&
            playbackState.filterDetailIntensity == filterDetailIntensity &&
            playbackState.adjustments == adjustments &&
            playbackState.frameFilter == frameFilter &&
            playbackState.isFaceEffectsSupported == isFaceEffectsSupported &&
            playbackState.faceEffect == faceEffect &&
            (if (playbackState.enableFaceReshape) playbackState.faceReshape else null) == faceReshape &&
            (if (playbackState.applyHsl) playbackState.hsl else null) == hsl
}
