/*
 * Built from the measurables and placeables of one measure pass and run later in a PlacementScope,
 * where performLayout uses them.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE")

package com.solvavan.riza.app.camera.i

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

/**
 * Places the measured children through the measurer.
 */
class PlacementLayoutBlock(
    val measurer: Measurer2,
    val measurables: List<Measurable>,
    val placeables: Map<Measurable, Placeable>
) : Function1<Placeable.PlacementScope, Unit> {
    /**
     * The cast succeeds only when placeables is mutable at runtime, as a LinkedHashMap is.
     */
    override fun invoke(p1: Placeable.PlacementScope) =
        with(measurer) { p1.performLayout(measurables, placeables as MutableMap) }
}
