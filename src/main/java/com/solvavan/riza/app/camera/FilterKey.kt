/*
 * Snapshot of filter settings that FilterStateCollector saves on the camera view. Data class
 * equality over all fields decides whether a new state must be reapplied; the caller rounds the
 * float values to two decimals.
 */
package com.solvavan.riza.app.camera

import unnamed.CameraFilterDetail
import com.solvavan.riza.presentation.camera.CameraViewModel

internal data class FilterKey(
    val enableFilters: Boolean,
    val detail: CameraFilterDetail?,
    val intensity: Float,
    val filter: Float,
    val whiteBalance: Float,
    val whiteBalanceCoolLight: Float,
    val smooth: Float,
    val faceFilterIndex: Int,
    val faceReshape: CameraViewModel.CameraFilterState.CameraGridsState.FaceReshape,
    val faceColor: CameraFilterDetail.Effect2.Portrait?,
    val faceColorIntensity: Int,
    val dualBlur: Boolean,
)
