/*
 * Applies each camera filter state to the camera view by switching the lens and building a
 * FilterKey. It returns early when that key equals the one saved on the view's tag. Otherwise it
 * waits for the camera to open, sets the makeup overlay, applies the filters through FilterFactory
 * and saves the new key.
 */
package com.solvavan.riza.app.camera

import com.solvavan.riza.R

import androidx.lifecycle.asFlow
import kotlinx.coroutines.flow.first
import unnamed.CameraViewBinding
import com.solvavan.riza.presentation.camera.CameraViewModel
import unnamed.FilterFactory
import com.otaliastudios.cameraview.controls.Facing
import unnamed.CameraViewHelper

internal class FilterStateCollector(
    private val binding: CameraViewBinding,
    private val fragment: CameraFragment,
) {

    suspend fun invokeFilterState(state: CameraViewModel.CameraFilterState) {
        val detail = state.detail
        // Whether makeup is present drives both overlay visibility and the skip rule passed to
        // FilterFactory.
        val hasMakeupFilters = detail?.faceMakeup != null

        // 0 selects the back camera, 1 the front camera
        if (state.facing == 1) {
            // Facing values other than 0 and 1 leave the lens as it is, and the lens is assigned
            // only when it actually changes.
            if (binding.cameraView.facing != Facing.FRONT)
                binding.cameraView.facing = Facing.FRONT
        } else if (state.facing == 0) {
            if (binding.cameraView.facing != Facing.BACK) {
                binding.cameraView.facing = Facing.BACK
            }
        }

        if (!hasMakeupFilters) {
            CameraViewHelper.hideOverlay(binding.cameraView)
        }

        val colors = state.grids.colors
        val faceReshape = state.grids.faceReshape
        val faceColor = state.faceColorSettings

        // Floats are rounded to two decimals: 0.456 becomes round(45.6) / 100 = 0.46, so changes
        // under about 0.005 keep the key equal. A missing face filter gives index -1. Face colour
        // intensity becomes a whole percent, so 0.5 gives 50, and it is 0 when there are no
        // settings.
        val newFilterKey = FilterKey(
            enableFilters = state.enableFilters,
            detail = detail,
            intensity = Math.round(state.intensity * 100f) / 100f,
            filter = Math.round(colors.filter * 100f) / 100f,
            whiteBalance = Math.round(colors.whiteBalance * 100f) / 100f,
            whiteBalanceCoolLight = Math.round(colors.whiteBalanceCoolLight * 100f) / 100f,
            smooth = Math.round(faceReshape.smooth * 100f) / 100f,
            faceFilterIndex = state.faceFilter?.index ?: -1,
            faceReshape = faceReshape,
            faceColor = faceColor?.portrait,
            faceColorIntensity = faceColor?.let { Math.round(it.intensity * 100f) } ?: 0,
            dualBlur = state.grids.promotion is CameraViewModel.CameraFilterState.CameraGridsState.PromotionState.DualBlur,
        )
        // Skip when the filter settings are unchanged since the last update
        val currentFilterKey = binding.cameraView.getTag(R.id.tagFilterKey)
        // The key is saved only at the end, after waiting for the camera and applying the filters.
        // A cancelled update therefore leaves the old key in place, and a later state retries the
        // update.
        if (newFilterKey == currentFilterKey) return

        // Wait for camera to be open
        binding.cameraView.isCameraOpen.asFlow().first { CameraReadyMapper().invokeBoolean(it) }

        if (
            detail?.faceFilters.isNullOrEmpty() &&
            detail?.faceReshape == null &&
            newFilterKey.faceReshape.isActive.not() &&
            detail?.isFacePixelation != true &&
            detail?.faceDistortion == null &&
            detail?.faceHorrible == null
        ) {
            // Do nothing
        } else if (hasMakeupFilters.not()) {
            CameraViewHelper.hideOverlay(binding.cameraView)
        }

        if (hasMakeupFilters) {
            CameraViewHelper.showOverlay(binding.cameraView)
        }

        // When the skip lambda is invoked, it reads the live facing from the view model rather
        // than the facing of the state being applied.
        FilterFactory.applyToCameraDefaults(
            binding.cameraView,
            state,
            skipAction = {
                shouldSkipFilterUpdate(hasMakeupFilters, fragment = fragment)
            },
            hasMakeupFilters = hasMakeupFilters,
        )

        // Remember the applied filter settings
        binding.cameraView.setTag(R.id.tagFilterKey, newFilterKey)
    }

    companion object {
        /**
         * True only when no makeup filters are set and the view model's current facing is 1, the
         * front camera.
         */
        fun shouldSkipFilterUpdate(hasMakeupFilters: Boolean, fragment: CameraFragment): Boolean {
            return hasMakeupFilters.not() && CameraFragment.getViewModelOf(fragment).filterState.value.facing == 1
        }
    }
}
