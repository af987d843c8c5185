/*
 * Groups the camera filter, white balance, smoothing and face settings into one value, and its
 * data-class equality holds only when every field matches.
 */
package com.solvavan.riza.app.camera.i

import unnamed.CameraFilterDetail
import com.solvavan.riza.presentation.camera.CameraViewModel

data class FilterKey(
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
)
