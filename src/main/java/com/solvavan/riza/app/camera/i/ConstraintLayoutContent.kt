/*
 * Supplies the children of a constraint layout: a Box sized by the filter's aspect ratio and
 * clipped to shape, which holds the preview overlays, plus an area overlay that fills the parent.
 * Each invocation writes helpersState and resets the shared scope. It then creates both references
 * in a fixed order and attaches their constraints. Last, it compares the scope's helper hash with
 * the value read before the reset to decide whether onHelperLayout runs.
 */
package com.solvavan.riza.app.camera.i

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape
import androidx.constraintlayout.compose.ConstraintLayoutScope
import unnamed.CameraComposables
import unnamed.CameraViewModel

class ConstraintLayoutContent(
    private val helpersState: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelperLayout: () -> Unit,
    private val filter: CameraViewModel.FilterPipeline,
    private val shape: Shape,
    private val screen: CameraViewModel.Screen,
    private val faceVisible: Boolean,
    private val onClick: () -> Unit,
    private val showPaletteSlider: Boolean,
    private val showWhiteBalance: Boolean
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        helpersState.value = Unit
        // Captured before reset(), because reading it afterwards would give the cleared scope's
        // hash and hide any helper change.
        val helpersHashCode = scope.helpersHashCode
        scope.reset()
        scope.run {
            val ref = createRef()
            // remember(filter) builds a new constraint block only when filter changes.
            Box(
                modifier = Modifier
                    .constrainAs(
                        ref,
                        remember(filter) { RatioAspectConstraints(filter) })
                    .clip(shape),
                contentAlignment = Alignment.TopStart
            ) {
                // matchParentSize gives the overlays the Box's ratio-based size without letting
                // them change that size.
                CameraComposables.cameraPreviewOverlays(
                    filter = filter,
                    screen = screen,
                    onClick = onClick,
                    modifier = Modifier.matchParentSize(),
                    showPaletteSlider = showPaletteSlider,
                    showWhiteBalance = showWhiteBalance,
                )
            }
            val ref1 = createRef()
            CameraComposables.cameraIAreaOverlays(
                filter = filter,
                page = screen.page,
                faceVisible = faceVisible,
                modifier = Modifier.constrainAs(ref1, remember { FillCenterConstraints }),
                promotion = screen.promotion,
                onAction = screen.onAction,
            )
        }
        // Helpers changed while composing: let the layout be requested again
        if (scope.helpersHashCode != helpersHashCode) {
            // SideEffect defers onHelperLayout until the composition is applied, so it never runs
            // mid-composition.
            SideEffect(onHelperLayout)
        }
    }
}
