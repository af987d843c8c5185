/*
 * Lays out a screen with a ConstraintLayout measurer. The measurer sizes each measurable against
 * the inline constraint set and records the resulting placeables in a map. The layout then takes
 * the size the measurer reports, and ImageMeshPlacement places the children from that same map.
 * Reading both states around the measure step ties this pass to their changes.
 */
package com.solvavan.riza.app.background.imagemesh

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer2
import unnamed.ImageMeshPlacement

class ImageMeshScreenMeasurePolicy(
    private val firstState: MutableState<*>,
    private val measurer: Measurer2,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val secondState: MutableState<*>,
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints,
    ): MeasureResult {
        // A new map on each pass, so measuring and placing share only this pass's placeables.
        val placements = mutableMapOf<Measurable, Placeable>()
        firstState.value  // read so that changes to this state are observed
        // This call fills placements and returns the overall size, so it must run before layout
        // below reads either.
        val layoutSize = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            placements,
            257
        )
        secondState.value  // read so that changes to this state are observed
        // ImageMeshPlacement runs with the measurer in scope and gets the map filled above.
        return layout(layoutSize.width, layoutSize.height) {
            with(measurer) {
                ImageMeshPlacement(measurables, placements)
            }
        }
    }
}
