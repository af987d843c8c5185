/*
 * Composable content for a constraint layout that places the camera filter background inside a 20
 * dp rounded clip and lays the filter overlay over it. Each pass resets the scope, creates one
 * reference per child and compares the scope's helper hash before and after, reporting a change
 * through onHelpersChanged.
 */
package com.solvavan.riza.app.camera

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import unnamed.CameraViewModel
import unnamed.cameraFilterBackground
import unnamed.cameraFilterOverlay

class ClippedCardContent(val trigger: MutableState<Unit>, val scope: ConstraintLayoutScope, val onHelpersChanged: () -> Unit, val state: CameraViewModel.FilterPipeline, val onClick: () -> Unit, val density: Density, val cameraUsageIllusion: Float, val windowInsets: WindowInsets): Function2<Composer, Int, Unit>  {
    @Composable
    override fun invoke(p1: Composer, p2: Int) {
        trigger.value = Unit
        val originalHelpersHash = scope.helpersHashCode
        // Resetting before any createRef call makes the references start afresh and come out in
        // the same order on every pass.
        scope.reset()
        val cameraView = scope.createRef()
        cameraFilterBackground(
            state = state,
            onClick = onClick,
            modifier = with(scope) {
                Modifier
                    .constrainAs(cameraView, RatioCenterConstraints(state))
            }
                .clip(RoundedCornerShape(20.dp)),
        )

        val controls = scope.createRef()
        cameraFilterOverlay(
            state = state,
            modifier = with(scope) { Modifier.constrainAs(controls, FillCenterConstraints) },
            cameraUsageIllusion = with(density) {
                windowInsets.getTop(this).toDp()
            } + cameraUsageIllusion.dp,
        )

        if (scope.helpersHashCode != originalHelpersHash) {
            // SideEffect runs the callback only after this composition is applied, so a discarded
            // pass never reports a helper change.
            SideEffect {
                onHelpersChanged()
            }
        }
    }
}
