/*
 * Measures children through the measurer against a constraint set. Both state holders are read
 * during measurement, so changes to them trigger remeasurement, and the layout takes the measured
 * width and height. Placement then calls the measurer's performLayout with the same children and
 * map.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE")

package com.solvavan.riza.app.enhancement

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer2

import java.util.LinkedHashMap

class EnhancementHomeLayoutPolicy(
    val gateState: MutableState<*>,
    val measurer: Measurer2,
    val constraints: ConstraintSetForInlineDsl,
    val sizeState: MutableState<*>,
) : MeasurePolicy {
    override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
        // A new map on each pass, and the placement lambda captures this exact instance.
        val placeables = LinkedHashMap<Measurable, Placeable>()
        gateState.value // Read for measure pass
        // The constraints parameter shadows the property, so the constraint set is taken through
        // the class-qualified this.
        val size = measurer.performMeasure(
            constraints,
            this@measure.layoutDirection,
            this@EnhancementHomeLayoutPolicy.constraints,
            measurables,
            placeables,
            257,
        )
        sizeState.value // Read for measure pass
        // with(measurer) puts the measurer in scope so that performLayout resolves against it
        // inside the placement block.
        return layout(
            size.width,
            size.height,
            placementBlock = { with(measurer) { performLayout(measurables, placeables) } },
        )
    }
}
