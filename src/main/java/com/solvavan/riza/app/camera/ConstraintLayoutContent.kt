/*
 * Composes the camera screen's children inside a constraint layout scope: each call resets the
 * scope, creates references in a fixed order, constrains a rounded capture area that holds the
 * backdrop and options, then the filter content, and reports changed helpers once the composition
 * is applied.
 */
package com.solvavan.riza.app.camera

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import unnamed.CameraViewModel
import unnamed.cameraFilterBackdrop
import unnamed.cameraFilterContent
import unnamed.cameraOptions

private class ConstraintLayoutContent(
    val refreshState: MutableState<Unit>,
    val constraintScope: ConstraintLayoutScope,
    val onHelpersChanged: () -> Unit,
    val filter: CameraViewModel.FilterPipeline,
    val onBackdropClick: () -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Written on every composition, so code that reads this shared state can see that the
        // content ran again.
        refreshState.value = Unit
        // The hash is saved before reset so that helpers built during this run can be compared
        // against the previous run.
        val previousHelpersHashCode = constraintScope.helpersHashCode
        constraintScope.reset()
        val captureAreaRef = constraintScope.createRef()
        // These constraints are rebuilt only when filter changes; otherwise the remembered
        // instance is reused.
        val captureAreaConstraints = remember(filter) { AspectRatioFillCenterConstraint(filter) }
        Box(
            modifier =
                with(constraintScope) { Modifier.constrainAs(captureAreaRef, captureAreaConstraints) }
                    .clip(RoundedCornerShape(20.dp)),
            contentAlignment = Alignment.TopStart,
        ) {
            cameraFilterBackdrop(
                filter = filter,
                onBackdropClick = onBackdropClick,
                modifier = Modifier.matchParentSize(),
            )
            // The options bar appears only when layoutMode() returns 2, spanning the full width at
            // the bottom of the capture area.
            if (filter.layoutMode() == 2) {
                cameraOptions(filter, modifier = Modifier.fillMaxWidth().align(Alignment.BottomCenter))
            }
        }
        val contentViewRef = constraintScope.createRef()
        val contentViewConstraints = remember { FillCenterConstraint }
        cameraFilterContent(
            filter,
            with(constraintScope) { Modifier.constrainAs(contentViewRef, contentViewConstraints) },
        )
        // onHelpersChanged runs as a side effect after the composition is applied, not during it.
        if (constraintScope.helpersHashCode != previousHelpersHashCode) {
            SideEffect(onHelpersChanged)
        }
    }
}
