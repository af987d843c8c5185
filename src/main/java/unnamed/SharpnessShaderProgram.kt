package unnamed

import androidx.media3.effect.GlShaderProgram
import sdks.media3.effects.Media3EffectSharpness

/** The program of Media3EffectSharpness: SharpenEffect's program with the effect's sharpness. */
class SharpnessShaderProgram(useHdr: Boolean, effect: Media3EffectSharpness) :
    GlShaderProgram by SharpenEffect.SharpenShaderProgram(useHdr, SharpenEffect(effect.sharpness))
