package unnamed

import androidx.media3.common.util.GlProgram

/**
 * The program of Media3EffectGrain: the effect has no settings and reports itself a no-op, so the frame is drawn
 * unchanged.
 */
class GrainShaderProgram(useHdr: Boolean) : FragmentShaderProgram(useHdr, FragmentShaderProgram.PASS_THROUGH) {

    override fun setUniforms(program: GlProgram, presentationTimeUs: Long) = Unit
}
