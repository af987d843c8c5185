/*
 * Supplies a placement callback that lets a ConstraintLayout Measurer2 position measured children
 * from their placeables. The suppressions give access to library members that are not visible from
 * this package.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE")

package com.solvavan.riza.app.camera.livephoto

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

class PlacementLayoutLambda(
    private val measurer: Measurer2,
    private val measurables: List<Measurable>,
    private val placeables: Map<Measurable, Placeable>
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        // Calling performLayout needs the measurer as receiver, so with(measurer) provides that
        // receiver, and the placeables are passed as a MutableMap.
        with(measurer) { scope.performLayout(measurables, placeables as MutableMap) }
    }
}
