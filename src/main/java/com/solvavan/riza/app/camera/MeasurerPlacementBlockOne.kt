/*
 * Placement block that places the children of a measure pass by handing their measurables and
 * placeables to the measurer's layout step.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE")

package com.solvavan.riza.app.camera

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

private class MeasurerPlacementBlockOne(
    val measurer: Measurer2,
    val measurables: List<Measurable>,
    val placeables: Map<Measurable, Placeable>,
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        // Inside the measurer's scope, performLayout runs as an extension on the given placement
        // scope.
        with(measurer) { scope.performLayout(measurables, placeables as MutableMap) }
    }
}
