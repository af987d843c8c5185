package unnamed

import androidx.media3.effect.GlShaderProgram
import sdks.media3.effects.Media3EffectRgbSplit

/** The program of Media3EffectRgbSplit: ChromaticAberrationEffect2's program with the effect's amount. */
class RgbSplitShaderProgram(useHdr: Boolean, effect: Media3EffectRgbSplit) :
    GlShaderProgram by ChromaticAberrationEffect2.ChromaticAberrationShaderProgram(useHdr, ChromaticAberrationEffect2(effect.amount))
