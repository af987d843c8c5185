package unnamed

import androidx.media3.effect.GlShaderProgram
import sdks.media3.effects.Media3EffectTransform

/** The program of Media3EffectTransform: SaturationEffect2's transform program with the effect's center, rotation and scale. */
class TransformShaderProgram(useHdr: Boolean, effect: Media3EffectTransform) :
    GlShaderProgram by SaturationEffect2.TransformShaderProgram(useHdr, SaturationEffect2(effect.centerX, effect.centerY, effect.rotation, effect.scale))
