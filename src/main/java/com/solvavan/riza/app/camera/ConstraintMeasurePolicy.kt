/*
 * Measure policy that measures and places constraint layout children through a Measurer2 using an
 * inline constraint set. Measuring fills a map from each child to its placeable, and the placement
 * step reads that map, so measuring has to finish before layout runs.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE")

package com.solvavan.riza.app.camera

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer2

class ConstraintMeasurePolicy(val constraintDsl: MutableState<*>, val measureHelper: Measurer2, val dsl: ConstraintSetForInlineDsl, val extractScope: Int, val hasHelpers: MutableState<*>): MeasurePolicy  {
    override fun MeasureScope.measure(p1: List<Measurable>, p2: Constraints): MeasureResult {
        val placeables = mutableMapOf<Measurable, Placeable>()
        // Reading the state inside measure ties this pass to it, so any change to its value
        // triggers a new measure.
        constraintDsl.value
        val size = with(measureHelper) {
            performMeasure(
                p2,
                layoutDirection,
                dsl,
                p1,
                placeables,
                extractScope,
            )
        }
        // Read for the same reason, so a change in helpers also remeasures the layout.
        hasHelpers.value
        return layout(size.width, size.height) {
            with(measureHelper) {
                performLayout(p1, placeables)
            }
        }
    }
}
