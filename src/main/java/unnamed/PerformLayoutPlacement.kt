/*
 * Placement block that hands the placement scope, together with the captured measurables and
 * placeable map, to the measurer's performLayout when invoked.
 */
package unnamed

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

class PerformLayoutPlacement(
    private val measurer: Measurer2,
    private val measurables: List<Measurable>,
    private val placeables: Map<Any?, Placeable>
) : Function1<Placeable.PlacementScope, Unit> {

    override operator fun invoke(placementScope: Placeable.PlacementScope) {
        measurer.performLayout(placementScope, measurables, placeables)
    }
}
