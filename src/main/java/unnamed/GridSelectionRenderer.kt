/*
 * Draws one cell of a lazy grid of GridItem values that hold either color or text content. For
 * each index it reads the item and checks it against the current CanvasBackground selection. It
 * works out enabled and selected flags, both gated by selectionEnabled, and remembers a click
 * lambda that passes the item to onClick. All of this goes to the color or the text cell
 * composable. Each content branch has its own replace group inside an outer group, so the composer
 * keeps the two layouts apart across recompositions.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb

class GridSelectionRenderer(
    private val items: List<Any?>,
    private val selection: CanvasBackground,
    private val selectionEnabled: Boolean,
    private val onClick: (GridItem) -> Unit
) : Function4<LazyGridItemScope, Int, Composer, Int, Unit> {
    fun renderGridItem(scope: LazyGridItemScope, index: Int, composer: Composer, flags: Int) {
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
        // The body is skipped only when the masked bits equal 0b10010010 exactly, for example both
        // arguments unchanged with bit 0 clear.
        if (composer.shouldExecute(bits and 0b10010011 != 0b10010010, bits and 0b0001)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1117249557,
                    bits,
                    -1,
                    "androidx.compose.foundation.lazy.grid.items.<anonymous> (LazyGridDsl.kt:539)"
                )
            }
            val item = items[index] as GridItem
            composer.startReplaceGroup(884645502)
            var isSelected: Boolean
            var selected: Boolean
            when (val contentItem = item.content()) {
                is GridItem.GridItemContent.ColorContent -> {
                    composer.startReplaceGroup(884728240)
                    isSelected = when (selection) {
                        // With no selection, the white cell is highlighted: a color cell whose
                        // ARGB equals Color.White.toArgb() counts as matching, so white acts as
                        // the default background.
                        CanvasBackground.NoSelection -> contentItem.color() == Color.White.toArgb()
                        is CanvasBackground.ColorSelection -> contentItem.color() == selection.color()
                        else -> false
                    }
                    // color() is an ARGB Int and is turned into a Compose Color for drawing.
                    val color = Color(contentItem.color())
                    // When selectionEnabled is false, enabled and selected are both false whatever
                    // the item's state. Otherwise an active item is enabled if unlocked and
                    // selected if locked.
                    val enabled = selectionEnabled && item.state().isActive() && item.state().isLocked().not()
                    selected = selectionEnabled && item.state().isActive() && item.state().isLocked()
                    // The remembered click lambda is replaced only when onClick or the item
                    // changes, so recompositions with the same inputs reuse one instance.
                    val changed = composer.changed(onClick) or composer.changed(item)
                    var clickAction = composer.rememberedValue()
                    if (changed || clickAction === Composer.Empty) {
                        clickAction = { onClick(item) }
                        composer.updateRememberedValue(clickAction)
                    }
                    @Suppress("UNCHECKED_CAST")
                    forwardDurationLabel(
                        color,
                        isSelected,
                        enabled,
                        selected,
                        Modifier.clickable(onClick = clickAction as () -> Unit),
                        composer,
                        0,
                        0
                    )
                    composer.endReplaceGroup()
                }
                is GridItem.GridItemContent.TextContent -> {
                    composer.startReplaceGroup(885902055)
                    // Text cells match only an IdSelection whose id equals the item's id.
                    // NoSelection and ColorSelection never highlight them.
                    isSelected = selection is CanvasBackground.IdSelection && selection.id == item.id()
                    val text = contentItem.text()
                    val enabled = selectionEnabled && item.state().isActive() && item.state().isLocked().not()
                    selected = selectionEnabled && item.state().isActive() && item.state().isLocked()
                    val changed = composer.changed(onClick) or composer.changed(item)
                    var clickAction = composer.rememberedValue()
                    if (changed || clickAction === Composer.Empty) {
                        clickAction = { onClick(item) }
                        composer.updateRememberedValue(clickAction)
                    }
                    @Suppress("UNCHECKED_CAST")
                    forwardStickerText(
                        text,
                        isSelected,
                        enabled,
                        selected,
                        Modifier.clickable(onClick = clickAction as () -> Unit),
                        composer,
                        0,
                        0
                    )
                    composer.endReplaceGroup()
                }
                else -> {
                    composer.startReplaceGroup(1552557605)
                    composer.endReplaceGroup()
                    unreachable()
                    return
                }
            }

            // Closes the outer group opened before the content switch, so each drawn cell leaves
            // the composer balanced.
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
