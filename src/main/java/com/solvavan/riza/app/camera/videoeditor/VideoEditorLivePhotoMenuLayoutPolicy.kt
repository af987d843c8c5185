/*
 * Lays out children from a constraint set. Each measure pass reads the gate and size states so
 * that updates to them cause remeasurement, asks the measurer for the overall size, and returns a
 * layout of exactly that size. That layout's placement block receives the measurer, the children
 * and the same placeable map.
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
import unnamed.LivePhotoMenuLayoutPlacementBlock

import java.util.LinkedHashMap

class VideoEditorLivePhotoMenuLayoutPolicy(
    val gateState: MutableState<*>,
    val measurer: Measurer2,
    val constraints: ConstraintSetForInlineDsl,
    val sizeState: MutableState<*>,
) : MeasurePolicy {
    override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
        // The map is rebuilt on every pass, so the placement block only ever sees this pass's map
        // instance.
        val placeables = LinkedHashMap<Measurable, Placeable>()
        gateState.value // Read for measure pass
        // The measure parameter named constraints holds the size limits and shadows the
        // constraint-set property, so the property is reached through the class-qualified this.
        val size = measurer.performMeasure(
            constraints,
            this@measure.layoutDirection,
            this@VideoEditorLivePhotoMenuLayoutPolicy.constraints,
            measurables,
            placeables,
            257,
        )
        sizeState.value // Read for measure pass
        return layout(
            size.width,
            size.height,
            placementBlock = LivePhotoMenuLayoutPlacementBlock(measurer, measurables, placeables),
        )
    }
}
