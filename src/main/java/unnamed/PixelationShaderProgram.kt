package unnamed

import androidx.media3.effect.GlShaderProgram
import sdks.media3.effects.Media3EffectPixelation

/** The program of Media3EffectPixelation: PixelateEffect's program with the effect's pixel size and frame size. */
class PixelationShaderProgram(useHdr: Boolean, effect: Media3EffectPixelation) :
    GlShaderProgram by PixelateEffect.PixelateShaderProgram(useHdr, PixelateEffect(effect.pixelSize, effect.size))
