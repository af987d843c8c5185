/*
 * Raises the dialog flag while resumeLoadCover runs, then lowers it.
 */
package com.solvavan.riza.app.camera.videoeditor

import androidx.compose.runtime.MutableState

suspend fun loadingCoroutine(
    activity: VideoEditorActivity,
    dialog: MutableState<Boolean>,
) {
    setDialogFlag(dialog, true)
    resumeLoadCover(activity)
    setDialogFlag(dialog, false)
}
