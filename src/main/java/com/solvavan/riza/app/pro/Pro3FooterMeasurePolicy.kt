/*
 * Measures and places children through a Measurer2 and one fixed constraint set. measure reads
 * firstState, has the measurer size every child into a shared map, then reads secondState. It
 * reports the measurer's size, and its placement block has the same measurer place the children
 * from that map.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE")

package com.solvavan.riza.app.pro

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer2

class Pro3FooterMeasurePolicy(
    val firstState: MutableState<*>,
    val measurer: Measurer2,
    val constraintSet: ConstraintSetForInlineDsl,
    val secondState: MutableState<*>
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // performMeasure fills this map and performLayout reads it later, so both steps must get
        // the same instance.
        val measuredWidget = LinkedHashMap<Measurable, Placeable>()
        firstState.value // Use so that state is read
        val layoutSize = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            measuredWidget,
            257
        )
        // Because it is read inside measure, a change to this state makes the layout measure
        // again.
        secondState.value // Use so that state is read
        return layout(
            layoutSize.width,
            layoutSize.height,
            placementBlock = { with(measurer) { performLayout(measurables, measuredWidget) } }
        )
    }
}
