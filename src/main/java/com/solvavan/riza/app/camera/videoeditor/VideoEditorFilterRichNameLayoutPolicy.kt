/*
 * Constraint-set measure policy for one group of children. Reading the gate state before measuring
 * and the size state after it subscribes the pass to both, so a change to either forces
 * remeasurement. The measurer's computed width and height become the layout size unchanged, and
 * placement uses a block built from the same children and map.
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
import unnamed.FilterRichNameLayoutPlacementBlock

import java.util.LinkedHashMap

class VideoEditorFilterRichNameLayoutPolicy(
    val gateState: MutableState<*>,
    val measurer: Measurer2,
    val constraints: ConstraintSetForInlineDsl,
    val sizeState: MutableState<*>,
) : MeasurePolicy {
    override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
        // The map is rebuilt on every pass, and this one instance is shared between performMeasure
        // and the placement block.
        val placeables = LinkedHashMap<Measurable, Placeable>()
        gateState.value // Read for measure pass
        // The incoming constraints parameter hides the class property of the same name, hence the
        // qualified this for the constraint set.
        val size = measurer.performMeasure(
            constraints,
            this@measure.layoutDirection,
            this@VideoEditorFilterRichNameLayoutPolicy.constraints,
            measurables,
            placeables,
            257,
        )
        sizeState.value // Read for measure pass
        return layout(
            size.width,
            size.height,
            placementBlock = FilterRichNameLayoutPlacementBlock(measurer, measurables, placeables),
        )
    }
}
