/*
 * Delegates measurement to a Measurer2 that resolves a constraint set against the incoming
 * constraints and layout direction, then gives CameraGalleryControlsPlacement the measurer, the
 * children and the placeables map to position them. The Unit states are read only for snapshot
 * tracking.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE")

package com.solvavan.riza.app.camera.gallery

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer2
import unnamed.CameraGalleryControlsPlacement

class CameraGalleryControlsMeasurePolicy(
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
    layoutState.value
    // The layout takes exactly the measured width and height; positioning waits until the
    // placement phase runs CameraGalleryControlsPlacement.
    return layout(size.width, size.height, placementBlock = CameraGalleryControlsPlacement(measurer, measurables, placeables))
  }
}
