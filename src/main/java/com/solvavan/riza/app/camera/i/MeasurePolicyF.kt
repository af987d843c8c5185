/*
 * Measure policy that hands measurement to Measurer2. performMeasure fills map with a placeable
 * for each measurable and returns the layout size. performLayout then places those same placeables
 * during placement. Because measure reads both state and stateTrigger, a write to either one
 * triggers a new measurement.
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

class MeasurePolicyF(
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
        // A new map is made on each pass and captured by the placement block below, so placement
        // only sees placeables from this measurement.
        val map = linkedMapOf<Measurable, Placeable>()
        // Reading the states makes this measurement observe their changes
        state.value
        val size = measurer.performMeasure(
            constraints, layoutDirection, dsl,
            measurables, map,
            measureFlags
        )
        // Read after performMeasure but still inside measure, so this state is observed too.
        stateTrigger.value
        return layout(size.width, size.height) {
            with(measurer) { performLayout(measurables, map) }
        }
    }
}
