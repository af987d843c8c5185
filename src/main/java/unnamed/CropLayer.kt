package unnamed

/**
 * The face setting a one-tap beauty bundle puts on the photo: the bundle's plump, skin colour and
 * make-up items and its reshape values, each kind at its own intensity (0 to 1).
 */
data class CropLayer(
    val bundle: FaceBundle,
    val intensityPlump: Float,
    val intensityColor: Float,
    val intensityMakeup: Float,
    val intensityReshape: Float,
) {
    /** This setting with every kind at the one overall intensity. */
    fun withIntensity(intensity: Float) =
        copy(intensityPlump = intensity, intensityColor = intensity, intensityMakeup = intensity, intensityReshape = intensity)
}
