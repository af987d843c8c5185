package unnamed

import android.graphics.RectF
import sdks.media3.effects.Media3EffectFaceMakeup

/**
 * The program of Media3EffectFaceMakeup: each layer of the makeup, by its layer order, drawn over
 * every face its faceMapper gives for the frame's time, placed by its position (fractions of the
 * face's bounds) at the effect's intensity, in its blend mode: multiply, overlay and screen, the
 * others normal, as MaskBlend lays a photo's makeup.
 */
class FaceMakeupShaderProgram(useHdr: Boolean, private val effect: Media3EffectFaceMakeup) : FaceOverlayShaderProgram(useHdr) {

    override fun overlays(timeMs: Long): List<Overlay> {
        val layers = effect.makeup.layers.sortedWith(SortKeyComparator())
        return faceRegionsAt(effect.faceMapper, timeMs, width, height).flatMap { face ->
            layers.map { layer ->
                val p = layer.position
                val placed = RectF(
                    face.left + p.left * face.width(), face.bottom - p.bottom * face.height(),
                    face.left + p.right * face.width(), face.bottom - p.top * face.height(),
                )
                val mode = layer.blendMode.takeIf { it == BlendModes.BlendMode2.Multiply || it == BlendModes.BlendMode2.Overlay || it == BlendModes.BlendMode2.Screen }
                Overlay(layer.bitmap, placed, effect.intensity, mode ?: BlendModes.BlendMode2.Normal)
            }
        }
    }
}
