/*
 * Solves the constraint set with a Measurer2 for the incoming constraints and layout direction,
 * takes the returned size as the layout's size, and defers child positioning to
 * CameraVideoPlacement. Both Unit states are read inside measure purely to subscribe to them.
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
import unnamed.CameraVideoPlacement

class CameraVideoMeasurePolicy(
  val valueState: MutableState<Unit>,
  val measurer: Measurer2,
  val constraintSet: ConstraintSetForInlineDsl,
  val layoutState: MutableState<Unit>,
) : MeasurePolicy {
  override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
    val placeables = mutableMapOf<Measurable, Placeable>()
    valueState.value
    // The returned size drives layout(), and the same placeables map given here is handed on to
    // the placement block.
    val size = measurer.performMeasure(
      constraints,
      layoutDirection, constraintSet, measurables, placeables, 257
    )
    layoutState.value
    return layout(size.width, size.height, placementBlock = CameraVideoPlacement(measurer, measurables, placeables))
  }
}
