/*
 * Measures and places children through a constraint-layout measurer. performMeasure sizes every
 * measurable against the constraint set within the incoming constraints and returns the overall
 * size, which the layout takes as its own. One placeables map joins the two phases: performMeasure
 * fills it and performLayout reads it, so measuring must come first.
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

class CameraFilterSubFilterOverlayMeasurePolicy(
    val contentState: MutableState<*>,
    val measurer: Measurer2,
    val constraintSet: ConstraintSetForInlineDsl,
    val remeasureState: MutableState<*>
) : MeasurePolicy {
  override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints):
      MeasureResult {
    // This map is created fresh on each measure pass, so the placement block never sees placeables
    // left over from an earlier pass.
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
    // The placement lambda captures the same measurables and map that were passed to
    // performMeasure above.
    return layout(layoutSize.width, layoutSize.height,
        placementBlock = { with(measurer) { performLayout(measurables, placeables) } })
  }
}
