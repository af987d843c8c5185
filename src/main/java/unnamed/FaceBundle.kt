package unnamed

/**
 * A face bundle read from its archive: its plump, skin colour and make-up effects, its reshape
 * values ([faceParams]) and the bundle-wide intensity.
 */
data class FaceBundle(
    val id: Long,
    val faceMakeup: List<FacePlumpDetailEntity>,
    val makeupColor: List<FaceColorDetail>,
    val faceEffect: List<MakeupDetail>,
    val faceParams: PosterLayer,
    val paramsIntensity: Float
) {
    /** The setting this bundle puts on the photo with the intensity of each kind. */
    fun createSetting(intensityPlump: Float, intensityColor: Float, intensityMakeup: Float, intensityReshape: Float) =
        CropLayer(this, intensityPlump, intensityColor, intensityMakeup, intensityReshape)
}
