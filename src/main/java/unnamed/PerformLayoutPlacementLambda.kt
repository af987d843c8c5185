/*
 * Captures a measurer, a list of measurables and their placeables, and when called with a
 * placement scope, runs the measurer's performLayout within that scope.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE")

package unnamed

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

class PerformLayoutPlacementLambda(private val measurer: Measurer2, private val list: List<Measurable>, private val map: MutableMap<Measurable, Placeable>) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(p1: Placeable.PlacementScope) {
        with(measurer) { p1.performLayout(list, map) }
    }
}
