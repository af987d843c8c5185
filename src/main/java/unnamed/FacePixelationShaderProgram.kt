package unnamed

import androidx.media3.effect.GlShaderProgram
import sdks.media3.effects.Media3EffectFacePixelation

/** The program of Media3EffectFacePixelation: TimedOverlayEffect's face mosaic on the faces its faceSelector gives. */
@Suppress("UNCHECKED_CAST")
class FacePixelationShaderProgram(useHdr: Boolean, effect: Media3EffectFacePixelation) :
    GlShaderProgram by TimedOverlayEffect.FaceBlurShaderProgram(useHdr, TimedOverlayEffect(effect.faceSelector as (Long) -> List<Any>))
