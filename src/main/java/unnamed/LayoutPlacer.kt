/*
 * The placement step of a constraint layout: it holds the measurer, the children and their
 * placeables from the measure pass, and replays them in a placement scope.
 */
package unnamed

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

/**
 * Places the measured children through [Measurer2] inside a placement scope.
 */
class LayoutPlacer(
    private val measurer: Measurer2,
    private val measurables: List<Measurable>,
    private val placeableMap: Map<Measurable, Placeable>
) : Function1<Placeable.PlacementScope, Unit> {

    override fun invoke(p1: Placeable.PlacementScope) {
        // with(measurer) brings performLayout into scope as an extension on PlacementScope
        // declared inside Measurer2.
        with(measurer) { p1.performLayout(measurables, placeableMap) }
    }
}
