package unnamed

import androidx.media3.effect.GlShaderProgram
import sdks.media3.effects.Media3EffectBrightness

/** The program of Media3EffectBrightness: BrightnessEffect's program with the effect's brightness. */
class BrightnessShaderProgram(useHdr: Boolean, effect: Media3EffectBrightness) :
    GlShaderProgram by BrightnessEffect.BrightnessShaderProgram(useHdr, BrightnessEffect(effect.brightness))
