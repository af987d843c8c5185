/*
 * Uses a Measurer2 to measure the children against a constraint set for the current constraints
 * and layout direction, sizes the layout to the result, and passes positioning to
 * CameraGalleryOverlayPlacement. The Unit states are read only to register snapshot dependencies.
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
import unnamed.CameraGalleryOverlayPlacement

class CameraGalleryOverlayMeasurePolicy(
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
    // Reading this Unit state inside measure means a later change to it invalidates this
    // measurement and runs it again.
    layoutState.value
    return layout(size.width, size.height, placementBlock = CameraGalleryOverlayPlacement(measurer, measurables, placeables))
  }
}
