package unnamed

/**
 * A setting the camera applies to its preview: the exposure compensation and the white balance,
 * each a fraction of its slider.
 */
data class CameraRequest(val exposure: Float, val whiteBalance: Float)
