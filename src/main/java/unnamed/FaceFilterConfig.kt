package unnamed

/**
 * The face the camera's face effects apply to when several are in view.
 */
data class FaceFilterConfig(val faceIndex: Int)
