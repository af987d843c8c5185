package unnamed

import androidx.media3.effect.GlShaderProgram
import sdks.media3.effects.Media3EffectHalftone

/** The program of Media3EffectHalftone: HalftoneEffect's program with the effect's dot scale. */
class HalftoneShaderProgram(useHdr: Boolean, effect: Media3EffectHalftone) :
    GlShaderProgram by HalftoneEffect.HalftoneShaderProgram(useHdr, HalftoneEffect(effect.dotScale))
