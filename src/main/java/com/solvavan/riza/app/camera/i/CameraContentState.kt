/*
 * Maps the camera state's members onto the names the camera content reads, as read-only extension
 * properties. They compute nothing beyond two equality checks and one isBusy call, and each getter
 * reads the member again, so it follows the state object it is called on.
 */
package com.solvavan.riza.app.camera.i

import com.solvavan.riza.presentation.camera.CameraViewModel.CameraFilterState
import unnamed.CameraPromotionEntity
import unnamed.CameraScreenMode
import unnamed.CaptureState
import unnamed.ScreenMenuOptions

// The camera's state members under the names CameraContent (CameraScreen.kt) reads them.
val CameraFilterState.captureMode: CameraScreenMode get() = capturingMode
val CameraFilterState.recordState: CaptureState get() = captureState
/**
 * True for any state that isBusy reports, which can be more than the video recording that
 * isRecording checks.
 */
val CameraFilterState.isCapturing: Boolean get() = captureState.isBusy()
val CaptureState.isRecording: Boolean get() = this == CaptureState.TakingVideo
val CaptureState.isIdle: Boolean get() = this == CaptureState.Idle
val CameraFilterState.previewSource: ScreenMenuOptions get() = menu.capturingConfig
val CameraFilterState.cameraPermission: Int get() = cameraPermissionState
val CameraFilterState.audioPermission: Int get() = storagePermissionState
val CameraFilterState.showFilterPanel: Boolean get() = showGuide

// The promotion shown: its image, dismissing and tapping.
val CameraFilterState.overlay: CameraFilterState.Action? get() = promotionAction
/**
 * These return the callbacks themselves, so reading them does not invoke them.
 */
val CameraFilterState.Action.onShown: () -> Unit get() = onShow
val CameraFilterState.Action.image: CameraPromotionEntity get() = promotion
val CameraPromotionEntity.source: String get() = imageUrl
val CameraFilterState.Action.text: () -> Unit get() = onDismiss
val CameraFilterState.Action.action: () -> Unit get() = onClick
