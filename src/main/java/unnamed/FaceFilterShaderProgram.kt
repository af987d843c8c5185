package unnamed

import sdks.media3.effects.Media3EffectFaceFilter
import unnamed.CameraFilterDetail.Content
import unnamed.CameraFilterDetail.Effect2

/**
 * The program of Media3EffectFaceFilter: the face-only effects of a face effect (its faces list)
 * drawn on every face its faceHandler gives for the frame's time; a blend's still picture fills
 * the face's bounds at the blend's intensity in the blend's mode. Effects of other kinds have no face form here.
 */
class FaceFilterShaderProgram(useHdr: Boolean, private val effect: Media3EffectFaceFilter) : FaceOverlayShaderProgram(useHdr) {

    override fun overlays(timeMs: Long): List<Overlay> {
        val pictures = effect.faces.mapNotNull { filter ->
            when (filter) {
                is Effect2.Blend -> (filter.content as? Content.Static)?.let { Triple(it.bitmap, filter.intensity, filter.mode) }
                is Effect2.BlendWithFixedIntensity -> (filter.content as? Content.Static)?.let { Triple(it.bitmap, 1f, filter.mode) }
                is Effect2.CropNormalBlend -> (filter.content as? Content.Static)?.let { Triple(it.bitmap, filter.intensity, BlendModes.BlendMode2.Normal) }
                else -> null
            }
        }
        if (pictures.isEmpty()) return emptyList()
        return faceRegionsAt(effect.faceHandler, timeMs, width, height).flatMap { face ->
            pictures.map { (bitmap, alpha, mode) -> Overlay(bitmap, face, alpha, mode) }
        }
    }
}
