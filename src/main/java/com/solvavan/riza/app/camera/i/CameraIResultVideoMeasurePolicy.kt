/*
 * Lays out children through a Measurer2 and a constraint set. A measure pass reads beforeState and
 * afterState around the measurer's measuring step, so a change to either re-runs it. It then
 * reports the size the measurer returned. Placement uses the placeables the measurer stored in the
 * shared map, so it depends on measuring having filled that map first.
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
import androidx.compose.ui.unit.IntSize
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer2

class CameraIResultVideoMeasurePolicy constructor(
    private val beforeState: MutableState<Any?>,
    private val measurer: Measurer2,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val afterState: MutableState<Any?>
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<androidx.compose.ui.layout.Measurable>,
        constraints: Constraints
    ): MeasureResult {

        // The map lives only for this pass: performMeasure records each child's placeable here and
        // performLayout later places exactly those entries.
        @Suppress("LocalVariableName")
        val placeables = LinkedHashMap<Measurable, Placeable>()
        // Read so that a change of this state triggers a new measure
        beforeState.value
        val size: IntSize = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            placeables,
            257
        )

        // Read so that a change of this state triggers a new measure
        afterState.value

        return layout(size.width, size.height) {
            with(measurer) {
                performLayout(measurables, placeables)
            }
        }
    }
}
