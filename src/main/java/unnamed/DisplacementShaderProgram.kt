package unnamed

import androidx.media3.effect.GlShaderProgram
import sdks.media3.effects.Media3EffectDisplacement

/** The program of Media3EffectDisplacement: DisplacementEffect's program with the effect's map and scales. */
class DisplacementShaderProgram(useHdr: Boolean, effect: Media3EffectDisplacement) :
    GlShaderProgram by DisplacementEffect.DisplacementShaderProgram(useHdr, DisplacementEffect(effect.displacementMap, effect.scaleX, effect.scaleY))
