/*
 * Composes a constraint layout's two children: camera preview overlays inside a Box that carries
 * the preview constraint and the clip, and area overlays that fill the parent. Each composition
 * writes the shared state, resets the scope and creates the preview ref before the area ref.
 * overlayMode decides whether the area's top padding includes the window's top inset. A change in
 * helpersHashCode across the redeclaration schedules onSideEffect after composition.
 */
package com.solvavan.riza.app.camera.i

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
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

class ConstraintLayoutContent2(
    private val state: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onSideEffect: () -> Unit,
    private val cameraState: CameraFilterState,
    private val shape: Shape,
    private val item: CameraMediaItem,
    private val showAreaOverlays: Boolean,
    private val overlayMode: Int,
    private val topPadding: Float,
    private val density: Density,
    private val onAction: () -> Unit,
    private val showPaletteSlider: Boolean,
    private val showWhiteBalance: Boolean,
    private val insets: WindowInsets,
) {
    @Composable
    operator fun invoke() {
        state.value = Unit
        // The snapshot is taken before reset so the comparison at the end can detect whether
        // redeclaring the constraints changed the helpers.
        val scopeCount = scope.helpersHashCode
        scope.reset()
        val preview = scope.createRef()
        val previewConstraints = remember(cameraState) { AspectRatioCenter(cameraState) }
        // The Box takes the constraint and the clip, so the overlays inside are cut to shape;
        // matchParentSize sizes them to the Box without affecting the Box's own size.
        Box(
            modifier = with(scope) { Modifier.constrainAs(preview, previewConstraints) }
                .clip(shape),
            contentAlignment = Alignment.TopStart
        ) {
            cameraPreviewOverlays(
                cameraState,
                item,
                onAction,
                Modifier.matchParentSize(),
                showPaletteSlider,
                showWhiteBalance,
            )
        }
        val area = scope.createRef()
        cameraIAreaOverlays(
            cameraState,
            item.e(),
            showAreaOverlays,
            with(scope) { Modifier.constrainAs(area, FillCenterSingleton) },
            if (overlayMode == 1) {
                // Mode 1 uses topPadding alone, and any other value adds the top inset; for
                // example, topPadding 16 with a 24 dp inset gives 16 dp in mode 1 and 40 dp
                // otherwise.
                topPadding.dp
            } else {
                topPadding.dp + with(density) { insets.getTop(density).toDp() }
            },
            item.i(),
            item.d()
        )

        if (scopeCount != scope.helpersHashCode) {
            // SideEffect defers onSideEffect until this composition is applied, so it does not run
            // for a composition that is discarded.
            SideEffect {
                onSideEffect()
            }
        }
    }
}
