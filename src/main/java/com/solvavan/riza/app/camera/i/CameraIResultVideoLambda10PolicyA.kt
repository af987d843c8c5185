/*
 * Drives a Compose layout through Measurer2 and a constraint set: each measure pass reads two
 * observed states, asks the measurer to size every child against the incoming constraints, then
 * reports that size and hands placement back to the same measurer. Measuring and placing are
 * linked only through the placeables map, so measuring must finish before placement runs.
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

class CameraIResultVideoLambda10PolicyA constructor(
    private val beforeState: MutableState<Any?>,
    private val measurer: Measurer2,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val afterState: MutableState<Any?>
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {

        // A new map is made on each pass; performMeasure fills it with each child's placeable and
        // performLayout reads it back, so nothing measured in an earlier pass is reused.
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
