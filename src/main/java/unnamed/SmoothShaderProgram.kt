package unnamed

import androidx.media3.common.util.GlProgram

/**
 * The program of Media3EffectSmooth: the effect has no settings and reports itself a no-op, so the frame is drawn
 * unchanged.
 */
class SmoothShaderProgram(useHdr: Boolean) : FragmentShaderProgram(useHdr, FragmentShaderProgram.PASS_THROUGH) {

    override fun setUniforms(program: GlProgram, presentationTimeUs: Long) = Unit
}
