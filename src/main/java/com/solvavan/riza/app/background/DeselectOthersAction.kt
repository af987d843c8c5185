/*
 * Refreshes the activity state and pushes a rebuilt editor state to the view model. It then makes
 * the item at position the only selected entry in the adapter. Every other selected entry is
 * cleared and redrawn before the target is marked and passed to formatFontName.
 */
package com.solvavan.riza.app.background

import unnamed.ImageListItem
import com.mikepenz.fastadapter.FastAdapter

class DeselectOthersAction(
    private val activity: BackgroundActivity,
    private val itemFinder: FastAdapter<*>,
    private val item: ImageListItem,
    private val position: Int
) {
    suspend operator fun invoke() {
        // fetchState finishes before buildEditorState reads the activity.
        activity.fetchState()
        activity.editorViewModel.setBitmap(
            activity.buildEditorState(
            ),
            false
        )

        val itemCount = itemFinder.getItemCount()
        var i = 0
        // Null items are skipped. Only entries that are selected and not at position are reset.
        while (i < itemCount) {
            val frame = itemFinder
                .getItem(i) as ImageListItem?

            if (frame != null && frame.isSelected && i != position) {
                frame.isSelected = false
                itemFinder.notifyItemChanged(i)
            }

            i++
        }

        // The target is marked after the loop, so only the i != position check decides which
        // entries are cleared.
        item.isSelected = true
        activity.editorViewModel.formatFontName(position)
        itemFinder.notifyItemChanged(position)
    }
}
