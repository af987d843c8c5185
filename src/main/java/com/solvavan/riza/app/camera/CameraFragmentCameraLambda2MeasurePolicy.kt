/*
 * Measures children with a constraint-layout measurer and the given constraint set, then reports
 * the size that measurer computed as this layout's size. Placement is deferred to the returned
 * layout's placement block, which hands the placeables gathered during measurement back to the
 * same measurer.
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

class CameraFragmentCameraLambda2MeasurePolicy(
    val contentState: MutableState<*>,
    val measurer: Measurer2,
    val constraintSet: ConstraintSetForInlineDsl,
    val remeasureState: MutableState<*>
) : MeasurePolicy {
  override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints):
      MeasureResult {
    // Built anew on each call. performMeasure fills it, and the placement block captures it, so
    // measure and placement agree on the same placeables.
    val placeables = mutableMapOf<Measurable, Placeable>()
    // Reading the states makes changes to them trigger a new measure pass
    contentState.value
    val layoutSize = measurer.performMeasure(
        constraints,
        layoutDirection,
        constraintSet,
        measurables,
        placeables,
        257
    )
    remeasureState.value
    // performLayout works on the measurer's own state from the preceding performMeasure, so it
    // runs only after that call has completed.
    return layout(layoutSize.width, layoutSize.height,
        placementBlock = { with(measurer) { performLayout(measurables, placeables) } })
  }
}
