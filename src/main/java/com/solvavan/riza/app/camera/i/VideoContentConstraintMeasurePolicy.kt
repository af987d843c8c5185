/*
 * Measures children with a Measurer2 against a fixed constraint set, using the incoming
 * constraints and the layout direction. The width and height it reports size the layout. Two state
 * reads, one before and one after the call, let a change to either state trigger remeasurement.
 * Placement is given the map this pass fills.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE")

package com.solvavan.riza.app.camera.i

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer2
import unnamed.VideoContentLayoutBlock

private class VideoContentConstraintMeasurePolicy(
    private val preMeasureState: MutableState<*>,
    private val measurer: Measurer2,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val postMeasureState: MutableState<*>
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        val placeables = mutableMapOf<Measurable, Placeable>()
        // The value is discarded; this read only makes Compose track the state during measurement.
        preMeasureState.value
        val size = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            placeables,
            257
        )
        postMeasureState.value
        // The placement block receives the map filled above, so it places what this pass measured.
        return layout(size.width, size.height, placementBlock = VideoContentLayoutBlock(measurer, measurables, placeables))
    }
}
