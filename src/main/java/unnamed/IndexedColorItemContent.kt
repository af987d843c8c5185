/*
 * Draws one color of a lazy list. It is marked when its packed value equals selected, and a click
 * stores the index before reporting the color.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

class IndexedColorItemContent(
    private val items: List<Color>,
    private val selected: Long,
    private val onSelect: (Color) -> Unit,
    private val selectedIndex: MutableIntState
) {
    @Composable
    fun renderItem(scope: LazyItemScope, index: Int) {
        // Color.value is a packed ULong, and toLong keeps its bits, so comparing with selected and
        // rebuilding through toULong gives back the same color.
        val colorValue = items[index].value.toLong()
        val isSelected = selected == colorValue
        val modifier = Modifier.clickable {
            writeColorIndex(selectedIndex, index)
            onSelect(Color(colorValue.toULong()))
        }
        ColorItemEntry(colorValue, isSelected, modifier)
    }
}
