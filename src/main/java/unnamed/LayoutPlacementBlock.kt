/*
 * Hands the ConstraintLayout placement phase to a Measurer2, passing the measured children and the
 * measurable-to-placeable map.
 */
package unnamed

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

/**
 * Places the measured children through [Measurer2] in the given [Placeable.PlacementScope].
 */
class LayoutPlacementBlock(
    private val measurer: Measurer2,
    private val layoutList: List<Measurable>,
    private val layoutMap: MutableMap<Measurable, Placeable>,
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        // performLayout is an extension declared inside Measurer2, so it resolves only within
        // with(measurer).
        with(measurer) { scope.performLayout(layoutList, layoutMap) }
    }
}
