package unnamed

import androidx.media3.effect.GlShaderProgram
import sdks.media3.effects.Media3EffectRgbSplit

/** The program of Media3EffectRgbSplit: HorizontalChromaticAberrationEffect's program with the effect's amount. */
class RgbSplitShaderProgram(useHdr: Boolean, effect: Media3EffectRgbSplit) :
    GlShaderProgram by HorizontalChromaticAberrationEffect.ChromaticAberrationShaderProgram(useHdr, HorizontalChromaticAberrationEffect(effect.amount))
