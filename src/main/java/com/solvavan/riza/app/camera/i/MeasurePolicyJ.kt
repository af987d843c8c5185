/*
 * Measure policy that sizes the layout to what performMeasure computes from the constraints, the
 * dsl constraint set and the flags. The placeables collected in map are then placed with
 * performLayout. Both MutableState reads subscribe the measurement to those states.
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

class MeasurePolicyJ(
    private val state: MutableState<Unit>,
    private val measurer: Measurer2,
    private val dsl: ConstraintSetForInlineDsl,
    private val measureFlags: Int,
    private val stateTrigger: MutableState<Unit>
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // linkedMapOf keeps the measurables in insertion order, and this map is fresh each pass,
        // so the placement block only uses results from the same pass.
        val map = linkedMapOf<Measurable, Placeable>()
        // Reading the states makes this measurement observe their changes
        state.value
        val size = measurer.performMeasure(
            constraints, layoutDirection, dsl,
            measurables, map,
            measureFlags
        )
        stateTrigger.value
        return layout(size.width, size.height) {
            with(measurer) { performLayout(measurables, map) }
        }
    }
}
