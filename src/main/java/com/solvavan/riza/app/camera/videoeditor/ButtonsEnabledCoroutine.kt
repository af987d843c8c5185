/*
 * Toggles the editor's undo, redo, save and confirm buttons for file selection: while it is active
 * they are disabled, and all but the confirm button are hidden.
 */
package com.solvavan.riza.app.camera.videoeditor

import androidx.core.view.isInvisible

fun buttonsEnabledCoroutine(
    activity: VideoEditorActivity,
    fileSelectionActive: Boolean,
) {
    activity.binding!!.undoButton.apply {
        isEnabled = !fileSelectionActive
        isInvisible = fileSelectionActive
    }
    activity.binding!!.redoButton.apply {
        isEnabled = !fileSelectionActive
        isInvisible = fileSelectionActive
    }
    activity.binding!!.saveButton.apply {
        isEnabled = !fileSelectionActive
        isInvisible = fileSelectionActive
    }
    // The confirm button is only disabled and stays visible; the other three use isInvisible, so
    // they keep their layout space instead of collapsing.
    activity.binding!!.confirmButton.apply {
        isEnabled = !fileSelectionActive
    }
}
