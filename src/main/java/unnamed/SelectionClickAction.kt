/*
 * Click handler for expandable grid cells: in expanded mode it reports a selection click,
 * otherwise a plain click.
 */
package unnamed

import androidx.compose.runtime.MutableState

class SelectionClickAction(private val onSelectionClick: (GridEntry) -> Unit, private val entry: GridEntry, private val onClick: (GridEntry) -> Unit, private val expanded: MutableState<Boolean>) : Function0<Unit> {
    override fun invoke() {
        val isExpanded = expanded.value
        if (isExpanded) {
            // Expanded mode keeps expanded set.
            onSelectionClick(entry)
        } else {
            expanded.value = false
            onClick(entry)
        }
    }
}
