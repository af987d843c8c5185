package unnamed

import androidx.media3.effect.GlShaderProgram
import sdks.media3.effects.Media3EffectHaze

/** The program of Media3EffectHaze: DehazeEffect's program, density as its distance and falloff as its slope. */
class HazeShaderProgram(useHdr: Boolean, effect: Media3EffectHaze) :
    GlShaderProgram by DehazeEffect.DehazeShaderProgram(useHdr, DehazeEffect(effect.density, effect.falloff))
