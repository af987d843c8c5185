/*
 * Measures children with a measurer and a constraint set, then places them from the same result
 * map. Reading two shared Unit states ties this measurement to their changes.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE")

package com.solvavan.riza.app.camera

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer2

private class ConstraintSetMeasurePolicyAlt(
    val layoutTrigger: MutableState<Unit>,
    val measurer: Measurer2,
    val constraintSet: ConstraintSetForInlineDsl,
    val optimizationLevel: Int,
    val sizeTrigger: MutableState<Unit>,
) : MeasurePolicy {
    override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints) =
        run {
            // performMeasure fills this map, and performLayout uses it so that the placed children
            // are the ones measured here.
            val result: MutableMap<Measurable, Placeable> = mutableMapOf()
            // Reading the state makes this measurement observe its changes.
            layoutTrigger.value
            val size =
                measurer.performMeasure(
                    constraints,
                    layoutDirection,
                    constraintSet,
                    measurables,
                    result,
                    optimizationLevel,
                )
            // Reading this after performMeasure also subscribes this measure pass to the state.
            sizeTrigger.value
            // The layout uses the measured width and height, and placement is deferred to the
            // layout's placement block.
            layout(size.width, size.height) {
                with(measurer) { performLayout(measurables, result) }
            }
        }
}
