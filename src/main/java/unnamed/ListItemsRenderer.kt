/*
 * Draws one row of a lazy list of IdentifiedListItem values. A row is highlighted when its id
 * equals selectedId, and it gets enabled and selected flags from its state. It is made clickable
 * with a remembered lambda that passes the item to onClick. Change flags decide whether the row
 * body runs or is skipped.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier

class ListItemsRenderer(
    private val items: List<Any?>,
    private val selectedId: Long?,
    private val onClick: (IdentifiedListItem) -> Unit
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    fun renderItem(scope: LazyItemScope, index: Int, composer: Composer, flags: Int) {
        // Compose change-tracking bits for the scope and index arguments
        var bits = flags
        // If the caller gave nothing for scope, the composer is asked, and 0b0100 (changed) or
        // 0b0010 (unchanged) is recorded; the index uses bits 4–5 in the same way.
        if (flags and 0b0110 == 0) {
            bits = bits or if (composer.changed(scope)) 0b0100 else 0b0010
        }
        if (flags and 0b00110000 == 0) {
            bits = bits or if (composer.changed(index)) 0b00100000 else 0b00010000
        }
        // The row is recomposed unless the masked bits equal exactly 0b10010010. For example,
        // scope and index both unchanged with bit 0 clear skips the group.
        if (composer.shouldExecute(bits and 0b10010011 != 0b10010010, bits and 0b0001)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    802480018,
                    bits,
                    -1,
                    "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:178)"
                )
            }

            // A non-IdentifiedListItem element throws ClassCastException, and an index outside
            // items throws IndexOutOfBoundsException.
            with((items[index]) as IdentifiedListItem) {
                composer.startReplaceGroup(52923671)
                val isSelected = id() == selectedId
                // An active item is enabled when unlocked and selected when locked, and an
                // inactive one is neither, so both flags are never true together.
                val enabled = state().isActive() && state().isLocked().not()
                val selected = state().isActive() && state().isLocked()
                // Keying the remembered lambda on both onClick and the item means a row that shows
                // a different item gets a new lambda, not one that would report the old item.
                val changed = composer.changed(onClick) or composer.changed(this)
                var clickAction = composer.rememberedValue()
                if (changed || clickAction === Composer.Empty) {
                    clickAction = { onClick(this@with) }
                    composer.updateRememberedValue(clickAction)
                }
                @Suppress("UNCHECKED_CAST")
                forwardStickerTitle(
                    title(),
                    Modifier.clickable(onClick = clickAction as () -> Unit),
                    isSelected,
                    enabled,
                    selected,
                    composer,
                    0,
                    0
                )
                composer.endReplaceGroup()
            }

            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }

    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, flags: Int) {
        renderItem(scope, index, composer, flags)
    }
}
