package unnamed

import androidx.media3.effect.GlShaderProgram
import sdks.media3.effects.Media3EffectHsl

/** The program of Media3EffectHsl: WhiteBalanceHsvEffect's program with the effect's HSL adjustments, temperature and tint. */
class HslShaderProgram(useHdr: Boolean, effect: Media3EffectHsl) :
    GlShaderProgram by WhiteBalanceHsvEffect.WhiteBalanceShaderProgram(useHdr, WhiteBalanceHsvEffect(effect.adjustments, effect.temperature, effect.tint))
