package unnamed

import androidx.media3.common.util.GlProgram
import sdks.media3.effects.Media3EffectColorGrain

/**
 * The program of Media3EffectColorGrain: the effect has no settings and reports itself a no-op, so the frame is drawn
 * unchanged.
 */
class ColorGrainShaderProgram(useHdr: Boolean, effect: Media3EffectColorGrain) : FragmentShaderProgram(useHdr, FragmentShaderProgram.PASS_THROUGH) {

    override fun setUniforms(program: GlProgram, presentationTimeUs: Long) = Unit
}
