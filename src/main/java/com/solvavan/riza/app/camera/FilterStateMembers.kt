package com.solvavan.riza.app.camera

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.CameraOptions
import com.otaliastudios.cameraview.CameraView
import com.solvavan.riza.R
import com.solvavan.riza.presentation.camera.CameraViewModel
import kotlinx.coroutines.flow.StateFlow
import com.solvavan.riza.presentation.camera.CameraViewModel.CameraFilterState
import com.solvavan.riza.presentation.camera.CameraViewModel.CameraFilterState.CameraGridsState
import unnamed.CameraFilterDetail
import unnamed.FaceFilterConfig
import unnamed.OptionFaceReshape
import unnamed.faceReshape as optionFaceReshape

/*
 * main camera: the members FilterStateCollector and FilterKey read, under their names, from the
 * view model's state (CameraViewModel.CameraFilterState, the fullest form of the camera's state).
 */

/** The option panels' form of the state (unnamed/CameraOptionParts.kt). */
internal val CameraFilterState.grids: CameraGridsState get() = CameraGridsState(this)

/** The beauty's smoothing and reshapes. */
internal val CameraGridsState.faceReshape: OptionFaceReshape get() = optionFaceReshape

/** The filter or face sticker applied to the preview. */
internal val CameraFilterState.detail: CameraFilterDetail? get() = appliedFilter

/** 0 the back camera, 1 the front camera. */
internal val CameraFilterState.facing: Int get() = selectedFacing

internal val CameraFilterState.enableFilters: Boolean get() = filtersEnabled

/** The user's intensity of the applied filter. */
internal val CameraFilterState.intensity: Float get() = filterIntensity

/** The face a face sticker is placed on (index). */
internal val CameraFilterState.faceFilter: FaceFilterConfig? get() = faceFilterConfig

internal val FaceFilterConfig.index: Int get() = faceIndex

/** The chosen skin colour (the beauty's, FaceColorPresenter) and its intensity. */
internal val CameraFilterState.faceColorSettings: FaceColorSettings?
    get() = uiAction?.let { action -> action.selectedFilter?.let { FaceColorSettings(it, action.intensity) } }

internal class FaceColorSettings(val portrait: CameraFilterDetail.Effect2.Portrait, val intensity: Float)

/**
 * The exposure and white balance sliders (menu tab 2) as the filter key rounds them: filter is
 * the exposure; the cool light white balance is locked, so it stays 0.
 */
internal val CameraGridsState.colors: FilterColors
    get() = state.menu.capturingConfig.let { FilterColors(it.exposure, it.whiteBalance, 0f) }

internal data class FilterColors(val filter: Float, val whiteBalance: Float, val whiteBalanceCoolLight: Float)

/** No promotion of this camera blurs the preview. */
internal val CameraGridsState.promotion: CameraGridsState.PromotionState? get() = null

/** The smoothing of the beauty (ScreenFaceReshape's smooth). */
internal val OptionFaceReshape.smooth: Float get() = intensity

/** The beauty changes the face: smoothing or a reshape off zero. */
internal val OptionFaceReshape.isActive: Boolean
    get() = listOf(intensity, width, scale, offsetX, offsetY, alpha, rotation, height).any { it != 0f }

/** The face sticker pixelates the faces. */
internal val CameraFilterDetail.isFacePixelation: Boolean get() = facePixelation

/**
 * Whether the camera is open, as the camera view's listener tells it (onCameraOpened,
 * onCameraClosed); null until the camera first opens or closes. Kept on the view (R.id.tagCameraOpen).
 */
internal val CameraView.isCameraOpen: LiveData<Boolean>
    get() {
        @Suppress("UNCHECKED_CAST")
        (getTag(R.id.tagCameraOpen) as? MutableLiveData<Boolean>)?.let { return it }
        val open = MutableLiveData<Boolean>()
        setTag(R.id.tagCameraOpen, open)
        addCameraListener(object : CameraListener() {
            override fun onCameraOpened(options: CameraOptions) = open.setValue(true)

            override fun onCameraClosed() = open.setValue(false)
        })
        return open
    }

/** Width over height of the preview (0.75 for 3:4), as the preview's constraints read it. */
internal fun CameraFilterState.aspectRatio(): Float = aspectRatio
/** The state as the preview's pinch zoom (CameraGestureListener) reads it. */
internal fun CameraViewModel.cameraState(): StateFlow<CameraFilterState> = uiState

/** The camera's settings the pinch zoom edits: the zoom, set through the state's onUpdateZoom. */
internal fun CameraFilterState.settingsState(): CameraSettingsState = CameraSettingsState(CameraZoomSettings(zoomRatio), onUpdateZoom)

internal class CameraSettingsState(private val settings: CameraZoomSettings, private val onUpdateZoom: (Float) -> Unit) {
    fun settings(): CameraZoomSettings = settings

    fun onSettingsChange(): (CameraZoomSettings) -> Unit = { onUpdateZoom(it.zoom) }
}

internal data class CameraZoomSettings(val zoom: Float)
