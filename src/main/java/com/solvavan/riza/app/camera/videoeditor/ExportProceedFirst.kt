/*
 * Deferred callback that, when invoked, passes its captured export state to the activity's
 * openResult.
 */
package com.solvavan.riza.app.camera.videoeditor

import unnamed.VideoEditorViewModel

class ExportProceedFirst(
    private val activity: VideoEditorActivity,
    private val state: VideoEditorViewModel.ExportState

) : () -> Unit {

    override fun invoke() {
        activity.openResult(state)
    }
}
