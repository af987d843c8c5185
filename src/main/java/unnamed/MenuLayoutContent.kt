/*
 * A placement lambda that hands its PlacementScope to the measurer's performLayout, together with
 * the stored measurables and placeables. The suppressions let it reach constraint-layout members
 * that are not public.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE")

package unnamed

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

class MenuLayoutContent(
    private val measurer: Measurer2,
    private val measurables: List<Measurable>,
    private val extras: Map<Measurable, Placeable>
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(p1: Placeable.PlacementScope) {
        // performLayout runs as an extension on the PlacementScope, inside the measurer's scope.
        with(measurer) { p1.performLayout(measurables, extras as MutableMap) }
    }
}
