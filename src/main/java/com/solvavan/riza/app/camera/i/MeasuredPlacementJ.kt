/*
 * Placement block that lets measurer place the measured children. It passes list and the placeable
 * map, recorded during measurement, to performLayout on the given scope.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE")

package com.solvavan.riza.app.camera.i

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

class MeasuredPlacementJ(
    private val measurer: Measurer2,
    private val list: List<Measurable>,
    private val map: Map<Measurable, Placeable>
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        with(measurer) { scope.performLayout(list, map as MutableMap) }
    }
}
