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
    val overlay: OverlayImage? = null,
    // main camera: the top options of the panel (CameraTopOptions)
    // read these under their own names (below): the sound, the mirrored front picture and the
    // capture mode that panel toggles.
    val isMuted: Boolean = false,
    val isMirrored: Boolean = false,
    val captureMode: Int = 0,
    /** The reference lines' opacity over the preview (the grids overlay's slider sets it). */
    val guidesOpacity: Float = 0.6f
) {
    val timerMillis: Long get() = timer
    val fractionEnabled: Boolean get() = isMultiLensOn
    val fractionSupported: Boolean get() = isMultiLensAvailable
    val stage: OverlayImage? get() = overlay
    /** The grid layout under the name the grid's merge reads it (FilterPresetsProcessor). */
    val id: Int get() = startImageIndex

    /** The screen filter is the fill lamp, in three levels (0 is off). */
    val screenFilterAvailable: Boolean get() = true
    val screenFilterMode: Int get() = Math.round(lampBrightness * 3)

    fun copy(timerMillis: Long): ScreenMenuOptions = copy(timer = timerMillis)
    fun copy(fractionEnabled: Boolean): ScreenMenuOptions = copy(isMultiLensOn = fractionEnabled)
    fun copy(screenFilterMode: Int): ScreenMenuOptions = copy(lampBrightness = screenFilterMode / 3f)
}
