/*
 * Renders one lazy grid cell. It takes the entry at the given index, marks it selected when
 * mediaList contains it, and draws it as a square, animated, clickable image item. Change flags
 * for the scope and index let the composer skip the cell when neither has changed. The click
 * action is remembered, so it is rebuilt only when the callback or the entry changes.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier

class LazyGridItemContent (
    private val entries: List<GalleryState.Content.GalleryPhotoEntry>,
    private val mediaList: List<GalleryState.Content.GalleryPhotoEntry>,
    private val onClick: (GalleryState.Content.GalleryPhotoEntry) -> Unit
) : Function4<LazyGridItemScope, Int, Composer, Int, Unit> {
    override fun invoke(
        p1: LazyGridItemScope,
        p2: Int,
        p3: Composer,
        p4: Int
    ) {
        val nestedItems = entries
        val selectedMedia = mediaList
        val clickCallback = onClick

        // Change flags for the scope and index arguments, used to skip unchanged items
        var dirty = p4
        if ((p4 and 6) == 0) {
            dirty = p4 or (if (p3.changed(p1)) 4 else 2)
        }
        if ((p4 and 0x30) == 0) {
            dirty = dirty or (if (p3.changed(p2)) 32 else 16)
        }
        // Example: an unchanged scope and index set bits 2 and 16, so with bit 128 set and bit 1
        // clear the masked value is 146 and the cell may be skipped.
        if (!p3.shouldExecute((dirty and 0x93) != 146, dirty and 1)) {
            p3.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(
                -1117249557,
                dirty,
                -1,
                "androidx.compose.foundation.lazy.grid.items.<anonymous> (LazyGridDsl.kt:539)"
            )
        }

        // Throws if the index lies outside entries.
        val entry = nestedItems[p2]

        p3.startReplaceGroup(-1909254864)
        val keyValue = entry.media.toString()
        // Selection is decided by equality against each entry of mediaList.
        val isSelected = selectedMedia.contains(entry)

        val imageItemModifier = with(p1) { Modifier.fillMaxWidth().animateItem() }
            .aspectRatio(1f)

        // The non-short-circuit or makes both values get checked on every pass.
        val callbackChanged = p3.changed(clickCallback) or p3.changed(entry)
        var groupSlotValue = p3.rememberedValue()

        // Reusing the remembered action keeps onClick the same object while the callback and entry
        // are unchanged.
        if (callbackChanged || groupSlotValue == Composer.Empty) {
            groupSlotValue = InvokeCallbackAction(clickCallback, entry)
            p3.updateRememberedValue(groupSlotValue)
        }

        val clickableModifier = imageItemModifier.clickable(
            onClick = groupSlotValue as Function0<Unit>
        )

        HomeImageItem(
            mediaUrl = keyValue,
            isSelected = isSelected,
            modifier = clickableModifier,
            isFading = false,
            composer = p3,
            id = 0,
            locals = 8
        )

        // Closes the group opened before the entry was read.
        p3.endReplaceGroup()
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
