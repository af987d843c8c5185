/*
 * Measures the children against a constraint set through a Measurer2, uses the size it returns for
 * this layout, and lets FaceReshapeSliderPlacement position the children. Reading the two Unit
 * states inside measure makes changes to either one trigger remeasurement.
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
import unnamed.FaceReshapeSliderPlacement

class FaceReshapeSliderMeasurePolicy(
  val valueState: MutableState<Unit>,
  val measurer: Measurer2,
  val constraintSet: ConstraintSetForInlineDsl,
  val layoutState: MutableState<Unit>,
) : MeasurePolicy {
  override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
    // A new map is built on each pass, so placement never sees Placeables left over from an
    // earlier measurement.
    val placeables = mutableMapOf<Measurable, Placeable>()
    valueState.value
    val size = measurer.performMeasure(
      constraints,
      layoutDirection, constraintSet, measurables, placeables, 257
    )
    layoutState.value
    return layout(size.width, size.height, placementBlock = FaceReshapeSliderPlacement(measurer, measurables, placeables))
  }
}
