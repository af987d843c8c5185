package unnamed

import androidx.media3.effect.GlShaderProgram
import sdks.media3.effects.Media3EffectSmoothV

/** The program of Media3EffectSmoothV: SkinSmoothEffect's program with the effect's strength. */
class SmoothVShaderProgram(useHdr: Boolean, effect: Media3EffectSmoothV) :
    GlShaderProgram by SkinSmoothEffect.SkinSmoothShaderProgram(useHdr, SkinSmoothEffect(smoothIntensity = effect.strength))
