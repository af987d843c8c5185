package unnamed

/**
 * A plump layer's shading: a texture laid over the layer's image at a strength, moved by the
 * offsets, inverted or not (MaskBlend.Detail draws it).
 */
data class FacePlumpShading(val texture: Texture?, val strength: Float, val inverted: Boolean, val offsetX: Float, val offsetY: Float) {
    data class Texture(val source: Any)
}

/** The plump items of this editor carry no shading texture: the layer's image as it is. */
val FacePlumpSetting.FacePlumpLayer.shading: FacePlumpShading
    get() = FacePlumpShading(null, 1f, false, 0f, 0f)
