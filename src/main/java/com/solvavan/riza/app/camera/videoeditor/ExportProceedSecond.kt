/*
 * Invoking this callback hands the export state it was built with to activity.openResult.
 */
package com.solvavan.riza.app.camera.videoeditor

import unnamed.VideoEditorViewModel

class ExportProceedSecond(
    private val activity: VideoEditorActivity,
    private val state: VideoEditorViewModel.ExportState

) : () -> Unit {

    override fun invoke() {
        activity.openResult(state)
    }
}
