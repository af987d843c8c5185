/*
 * Composes two children of one ConstraintLayoutScope: camera preview overlays, constrained and
 * clipped to shape, and area overlays that fill the parent. Each composition writes the shared
 * state, resets the scope and creates the preview ref before the area ref, so the refs are
 * declared afresh in a fixed order. When the scope's helpersHashCode differs before and after that
 * redeclaration, onSideEffect is scheduled to run after composition.
 */
package com.solvavan.riza.app.camera.i

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import unnamed.CameraFilterState
import unnamed.CameraMediaItem
import unnamed.cameraIAreaOverlays
import unnamed.cameraPreviewOverlays

class ConstraintBoxContent(
    private val state: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onSideEffect: () -> Unit,
    private val cameraState: CameraFilterState,
    private val item: CameraMediaItem,
    private val onAction: () -> Unit,
    private val shape: Shape,
    private val showPaletteSlider: Boolean,
    private val showWhiteBalance: Boolean,
    private val showAreaOverlays: Boolean,
    private val density: Density,
    private val topPadding: Float,
    private val insets: WindowInsets,
) {
    @Composable
    operator fun invoke() {
        // Writing state on every composition lets any measure pass that reads it be invalidated,
        // subject to the state's equality policy.
        state.value = Unit
        val scopeCount = scope.helpersHashCode
        scope.reset()
        val preview = scope.createRef()
        // Remembered per cameraState, so a recomposition with an equal state reuses one
        // constraints instance.
        val previewConstraints = remember(cameraState) { RatioAspectConstraints(cameraState) }
        cameraPreviewOverlays(
            cameraState,
            item,
            onAction,
            with(scope) { Modifier.constrainAs(preview, previewConstraints) }
                .clip(shape),
            showPaletteSlider,
            showWhiteBalance,
        )
        val area = scope.createRef()
        cameraIAreaOverlays(
            cameraState,
            item.e(),
            showAreaOverlays,
            with(scope) { Modifier.constrainAs(area, FillCenterConstraints) },
            topPadding.dp + with(density) { insets.getTop(density).toDp() },
            item.i(),
            item.d()
        )
        if (scopeCount != scope.helpersHashCode) {
            SideEffect {
                onSideEffect()
            }
        }
    }
}
