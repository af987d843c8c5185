/*
 * Placement block that hands the measured children and their placeables to the measurer, which
 * places them in the given placement scope.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE")

package com.solvavan.riza.app.camera

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

private class MeasurerPlacementBlockTwo(
    val measurer: Measurer2,
    val measurables: List<Measurable>,
    val placeables: Map<Measurable, Placeable>,
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        // Here performLayout is the measurer's extension on PlacementScope, which is why the call
        // is wrapped in with(measurer).
        with(measurer) { scope.performLayout(measurables, placeables as MutableMap) }
    }
}
