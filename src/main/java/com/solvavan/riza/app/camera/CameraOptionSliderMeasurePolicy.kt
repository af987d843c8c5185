/*
 * Measures this layout's children by asking a Measurer2 to solve the given constraint set, then
 * sizes the layout to the result and leaves positioning to CameraOptionSliderPlacement. Two Unit
 * states are read during measurement only to subscribe to them. The suppressions silence
 * visibility errors for the references used here.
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
import unnamed.CameraOptionSliderPlacement

class CameraOptionSliderMeasurePolicy(
  val valueState: MutableState<Unit>,
  val measurer: Measurer2,
  val constraintSet: ConstraintSetForInlineDsl,
  val layoutState: MutableState<Unit>,
) : MeasurePolicy {
  override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
    val placeables = mutableMapOf<Measurable, Placeable>()
    // Reading the Unit value records a snapshot dependency, so a change to this state makes the
    // layout measure again.
    valueState.value
    val size = measurer.performMeasure(
      constraints,
      layoutDirection, constraintSet, measurables, placeables, 257
    )
    layoutState.value
    return layout(size.width, size.height, placementBlock = CameraOptionSliderPlacement(measurer, measurables, placeables))
  }
}
