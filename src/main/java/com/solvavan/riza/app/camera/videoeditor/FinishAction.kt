/*
 * Closes the given editor activity when invoked.
 */
package com.solvavan.riza.app.camera.videoeditor

class FinishAction(
    private val receiver: VideoEditorActivity,
) : () -> Unit {
    override fun invoke() {
        receiver.finish()
    }
}
