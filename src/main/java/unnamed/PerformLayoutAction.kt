/*
 * Placement lambda that forwards its scope, the measurables and the Measurable-to-Placeable map to
 * measurer.performLayout, deferring that call until placement runs.
 */
package unnamed

import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.Measurable
import androidx.constraintlayout.compose.Measurer2

/**
 * Perform layout.
 */
class PerformLayoutAction(
    private val measurer: Measurer2,
    private val measurables: List<Measurable>,
    private val constraints: MutableMap<Measurable, Placeable>
) : (Placeable.PlacementScope) -> Unit {

    override fun invoke(scope: Placeable.PlacementScope) {
        measurer.performLayout(scope, measurables, constraints)
    }

}
