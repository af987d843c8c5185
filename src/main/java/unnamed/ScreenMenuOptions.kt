package unnamed

/**
 * The camera's capture options: the timer in milliseconds, exposure and white balance as slider
 * fractions, reference lines, the fill lamp, multi-lens framing, the grid layout (startImageIndex,
 * 0 for none) and the timestamp or watermark overlay. onRequest sends exposure and white balance
 * to the camera.
 */
data class ScreenMenuOptions(
    val timer: Long,
    val exposure: Float,
    val whiteBalance: Float,
    val onRequest: (CameraRequest) -> Unit,
    val guidesOn: Boolean,
    val lampBrightness: Float = 0.0f,
    val colorTemperature: Float = Float.NaN,
    val flashlightOn: Boolean = false,
    val isMultiLensAvailable: Boolean = true,
    val isMultiLensOn: Boolean = false,
    val gridsAvailable: Boolean = true,
    val startImageIndex: Int = 0,
    val expandedSection: Int = 0,
    val overlay: OverlayImage? = null
)
