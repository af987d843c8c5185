/*
 * Draws one cell of a lazy grid of EyedropperSelection items. The grid calls invoke with an index,
 * and the cell is drawn from items at that index with its label, state flags and a click handler.
 * Change flags decide whether the body runs or is skipped. The click lambda stays in a remembered
 * slot and is rebuilt only when onClick or the item changes.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier

class GridItemsRenderer(
    private val items: List<Any?>,
    private val onClick: (SegmentationViewModel.ColorProvider.EyedropperSelection) -> Unit
) : Function4<LazyGridItemScope, Int, Composer, Int, Unit> {
    fun renderGridItem(scope: LazyGridItemScope, index: Int, composer: Composer, flags: Int) {
        // Compose change-tracking bits for the scope and index arguments
        var bits = flags
        // If the caller gave nothing for scope (bits 1–2 both zero), the composer is asked, and
        // 0b0100 (changed) or 0b0010 (unchanged) is recorded; the index uses bits 4–5 in the same
        // way.
        if (flags and 0b0110 == 0) {
            bits = bits or if (composer.changed(scope)) 0b0100 else 0b0010
        }
        if (flags and 0b00110000 == 0) {
            bits = bits or if (composer.changed(index)) 0b00100000 else 0b00010000
        }
        // The body runs unless the masked bits equal exactly 0b10010010. For example, scope and
        // index both unchanged (bits 1 and 4) with bit 0 clear falls through to skipToGroupEnd.
        if (composer.shouldExecute(bits and 0b10010011 != 0b10010010, bits and 0b0001)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1117249557,
                    bits,
                    -1,
                    "androidx.compose.foundation.lazy.grid.items.<anonymous> (LazyGridDsl.kt:539)"
                )
            }
            // A non-EyedropperSelection element throws ClassCastException, and an index outside
            // the list throws IndexOutOfBoundsException.
            val item = items[index] as SegmentationViewModel.ColorProvider.EyedropperSelection
            composer.startReplaceGroup(504559640)
            val label = item.label()
            // These flags never both hold: an active item is enabled when unlocked and selected
            // when locked, and an inactive item is neither.
            val enabled = item.state().isActive() && item.state().isLocked().not()
            val selected = item.state().isActive() && item.state().isLocked()
            val changed = composer.changed(onClick) or composer.changed(item)
            var clickAction = composer.rememberedValue()
            if (changed || clickAction === Composer.Empty) {
                clickAction = { onClick(item) }
                composer.updateRememberedValue(clickAction)
            }
            @Suppress("UNCHECKED_CAST")
            AspectRatioItem(
                label,
                enabled,
                selected,
                Modifier.clickable(onClick = clickAction as () -> Unit),
                composer,
                0,
                0
            )
            composer.endReplaceGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }

    override fun invoke(scope: LazyGridItemScope, index: Int, composer: Composer, flags: Int) {
        renderGridItem(scope, index, composer, flags)
    }
}
