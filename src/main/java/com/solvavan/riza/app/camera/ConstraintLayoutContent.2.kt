/*
 * Composable content for a constraint layout with two children: a rounded box that holds the
 * camera filter background, plus camera options at its bottom in one display mode, and a filter
 * overlay that fills the parent. The box fills the parent's width and takes its height from
 * parameters.aspectRatio(). Each pass resets the scope, creates references in a fixed order and
 * reports a changed helper hash through onHelpersChanged once composition is applied.
 */
package com.solvavan.riza.app.camera

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import unnamed.CameraViewModel
import unnamed.cameraFilterBackground
import unnamed.cameraFilterOverlay
import unnamed.cameraOptions

class ConstraintLayoutContent(val trigger: MutableState<Unit>, val scope: ConstraintLayoutScope, val onHelpersChanged: () -> Unit, val parameters: CameraViewModel.FilterPipeline, val cameraUsageIllusion: Int, val topOffset: Float, val density: Density, val takePicture: () -> Unit, val windowInsets: WindowInsets): Function2<Composer, Int, Unit>  {
    @Composable
    override fun invoke(p1: Composer, p2: Int) {
        trigger.value = Unit
        val originalHelpersHash = scope.helpersHashCode
        scope.reset()
        val cameraView = scope.createRef()
        Box(
            modifier = with(scope) {
                Modifier
                    .constrainAs(cameraView) {
                        width = Dimension.fillToConstraints
                        // The ratio is width:height, so an aspect ratio of 0.75 on a 360-wide slot
                        // makes the box 480 tall.
                        height = Dimension.ratio("${parameters.aspectRatio()}:1")
                        centerTo(parent)
                    }
            }
                .clip(RoundedCornerShape(20.dp)),
            contentAlignment = Alignment.TopStart
        ) {
            cameraFilterBackground(
                state = parameters,
                onClick = takePicture,
                modifier = Modifier.matchParentSize(),
            )

            // Options are drawn only when displayMode() returns 2, spanning the box's full width
            // along its bottom edge.
            if (parameters.displayMode() == 2) {
                cameraOptions(
                    state = parameters,
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.BottomCenter),
                )
            }
        }

        val controls = scope.createRef()
        cameraFilterOverlay(
            state = parameters,
            modifier = with(scope) {
                Modifier.constrainAs(controls) {
                    width = Dimension.fillToConstraints
                    height = Dimension.fillToConstraints
                    centerTo(parent)
                }
            },
            cameraUsageIllusion = if (cameraUsageIllusion == 1) {
                topOffset.dp
            } else {
                with(density) { windowInsets.getTop(this).toDp() } + topOffset.dp
            },
        )

        if (scope.helpersHashCode != originalHelpersHash) {
            SideEffect {
                onHelpersChanged()
            }
        }
    }
}
