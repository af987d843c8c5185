package unnamed

import androidx.media3.effect.GlShaderProgram
import sdks.media3.effects.Media3EffectSaturation

/** The program of Media3EffectSaturation: SaturationEffect's program with the effect's saturation. */
class SaturationShaderProgram(useHdr: Boolean, effect: Media3EffectSaturation) :
    GlShaderProgram by SaturationEffect.SaturationShaderProgram(useHdr, SaturationEffect(effect.saturation))
