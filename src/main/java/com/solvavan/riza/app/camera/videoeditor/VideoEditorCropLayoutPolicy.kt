/*
 * Measures child layouts against a constraint set and places them. Each pass reads both state
 * holders so that changes to them trigger remeasurement, then takes the total size from the
 * measurer and sizes the layout to it. Placement reuses the same measurer, children and placeable
 * map.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE")

package com.solvavan.riza.app.camera.videoeditor

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer2
import unnamed.ConstraintLayoutPlacementBlock

import java.util.LinkedHashMap

class VideoEditorCropLayoutPolicy(
    val gateState: MutableState<*>,
    val measurer: Measurer2,
    val constraints: ConstraintSetForInlineDsl,
    val sizeState: MutableState<*>,
) : MeasurePolicy {
    override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
        // A new map is made on each pass, and the same instance is later handed to the placement
        // block, which links measuring to placing.
        val placeables = LinkedHashMap<Measurable, Placeable>()
        gateState.value // Read for measure pass
        // The constraints parameter shadows the constraint-set property, so the property is
        // reached through the class-qualified this.
        val size = measurer.performMeasure(
            constraints,
            this@measure.layoutDirection,
            this@VideoEditorCropLayoutPolicy.constraints,
            measurables,
            placeables,
            257,
        )
        sizeState.value // Read for measure pass
        return layout(
            size.width,
            size.height,
            placementBlock = ConstraintLayoutPlacementBlock(measurer, measurables, placeables),
        )
    }
}
