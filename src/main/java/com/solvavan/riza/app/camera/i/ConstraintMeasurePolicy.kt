/*
 * Measure policy that hands the measuring and placing of a constraint layout's children to a
 * Measurer2. measure reads stateOne, has the measurer size the children into a fresh map and
 * compute the layout size, then reads stateTwo. It reports that size with a placement block that
 * passes the same children and placeables back to the measurer. The file-level suppression lets
 * the code reach members the compiler would otherwise reject as invisible.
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

class ConstraintMeasurePolicy(
    val stateOne: MutableState<Unit>,
    val measurer: Measurer2,
    val dsl: ConstraintSetForInlineDsl,
    val layoutId: Int,
    val stateTwo: MutableState<Unit>,
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // Read so that changes to this state trigger a remeasure
        stateOne.value
        // A LinkedHashMap keeps the children in insertion order, and its runtime type is mutable,
        // which the placement block's cast depends on.
        val measures = LinkedHashMap<Measurable, Placeable>()
        val layoutSize = measurer.performMeasure(
            constraints,
            layoutDirection,
            dsl,
            measurables,
            measures,
            layoutId,
        )
        // Read so that changes to this state trigger a remeasure
        stateTwo.value
        return layout(
            layoutSize.width,
            layoutSize.height,
            placementBlock = PlacementLayoutBlock(measurer, measurables, measures)
        )
    }
}
