/*
 * Places measured children during the layout placement step by handing the measurables and their
 * placeables to a ConstraintLayout Measurer2.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE")

package unnamed

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

private class LayoutPlacementAction(
    private val measurer: Measurer2,
    private val items: List<Measurable>,
    private val map: Map<Measurable, Placeable>
) : Function1<Placeable.PlacementScope, Unit> {
    override fun invoke(scope: Placeable.PlacementScope) {
        // performLayout takes a mutable map, so the map is passed through that cast.
        with(measurer) { scope.performLayout(items, map as MutableMap) }
    }
}
