/*
 * Runs constraint-based measurement through a Measurer2 with a fixed constraint set, sizes the
 * layout to the width and height it returns, and passes the measurer, children and placeables map
 * to CameraTopOptionsPlacement for positioning. The Unit states are read only so Compose tracks
 * them during measurement.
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
import unnamed.CameraTopOptionsPlacement

class CameraTopOptionsMeasurePolicy(
  val valueState: MutableState<Unit>,
  val measurer: Measurer2,
  val constraintSet: ConstraintSetForInlineDsl,
  val layoutState: MutableState<Unit>,
) : MeasurePolicy {
  override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
    val placeables = mutableMapOf<Measurable, Placeable>()
    valueState.value
    val size = measurer.performMeasure(
      constraints,
      layoutDirection, constraintSet, measurables, placeables, 257
    )
    // Although read after performMeasure, this read is still inside the measure block, so a change
    // to this state also reruns the whole measurement.
    layoutState.value
    return layout(size.width, size.height, placementBlock = CameraTopOptionsPlacement(measurer, measurables, placeables))
  }
}
