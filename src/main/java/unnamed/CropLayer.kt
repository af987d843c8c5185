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

    /** The bundle's plump items' layers, at the plump intensity. */
    val facePlump: FacePlumpSetting
        get() = FacePlumpSetting(bundle.faceMakeup.flatMap { plump ->
            plump.makeup.detailLayerList.map { FacePlumpSetting.FacePlumpLayer(plump.entityId, it, plump, intensityPlump) }
        })

    /** The bundle's make-up layers, each at its make-up's strength times the make-up intensity. */
    val faceReshape: FaceMakeupSetting
        get() = FaceMakeupSetting(bundle.faceEffect.flatMap { makeup ->
            makeup.detailLayerList.map { FaceMakeupSetting.Layer(it, makeup.intensity * intensityMakeup) }
        })

    /** A bundle has no texture or poster match layers. */
    val texture: TextureSetting? get() = null
    val posterLayer: PosterMatchLayer? get() = null
}
