package unnamed

import androidx.media3.effect.GlShaderProgram
import sdks.media3.effects.Media3EffectBlendEffect
import sdks.media3.effects.Media3EffectCropNormalBlend
import sdks.media3.effects.Media3EffectNormalBlend

/** The program of Media3EffectCropNormalBlend: the normal blend of its bitmap or content over the frame. */
class CropNormalBlendShaderProgram(useHdr: Boolean, effect: Media3EffectCropNormalBlend) :
    GlShaderProgram by Media3EffectBlendEffect.BlendShaderProgram(useHdr, Media3EffectNormalBlend(effect.bitmap, effect.content))
