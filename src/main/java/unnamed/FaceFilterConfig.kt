package unnamed

import com.solvavan.riza.presentation.camera.CameraViewModel

/**
 * The face the camera's face effects apply to when several are in view.
 */
data class FaceFilterConfig(val faceIndex: Int)

/** The config for the face at index among those in view (the face choice's ItemSelectCallback). */
fun FaceFilterConfig.filterAt(index: Int) = copy(faceIndex = index)

/** A face chosen for the face effects, as the face choice's ItemSelectCallback names it. */
val CameraViewModel.CameraFilterState.onSelect: (FaceFilterConfig) -> Unit get() = onUpdateFaceFilterConfig
