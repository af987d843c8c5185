/*
 * Wraps a constraint-layout placement step as a function of the placement scope. When invoked, it
 * has the measurer lay out the measurables using the measurable-to-placeable map. The file-level
 * suppressions let this code call the measurer's non-public members.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE")

package unnamed

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

private class PlacementBlock(
    private val measurer: Measurer2,
    private val measurables: List<Measurable>,
    private val positions: Map<Measurable, Placeable>,
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        with(measurer) {
            // performLayout takes a MutableMap, hence the cast of the stored map.
            scope.performLayout(measurables, positions as MutableMap)
        }
    }
}
