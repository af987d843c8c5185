/*
 * Supplies a placement-phase callback that passes measured children and their placeables to a
 * ConstraintLayout Measurer2, which positions them. The file-level suppressions let it reach
 * library members that are not visible from here.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE")

package com.solvavan.riza.app.camera.livephoto

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

class MeasurerLayoutLambda(
    private val measurer: Measurer2,
    private val measurables: List<Measurable>,
    private val placeables: Map<Measurable, Placeable>
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        // Here with(measurer) brings the measurer-scoped performLayout into scope, and the map is
        // passed as the MutableMap the call expects.
        with(measurer) { scope.performLayout(measurables, placeables as MutableMap) }
    }
}
