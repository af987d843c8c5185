package unnamed

import androidx.media3.effect.GlShaderProgram
import sdks.media3.effects.Media3EffectTransform

/** The program of Media3EffectTransform: TransformEffect's transform program with the effect's center, rotation and scale. */
class TransformShaderProgram(useHdr: Boolean, effect: Media3EffectTransform) :
    GlShaderProgram by TransformEffect.TransformShaderProgram(useHdr, TransformEffect(effect.centerX, effect.centerY, effect.rotation, effect.scale))
