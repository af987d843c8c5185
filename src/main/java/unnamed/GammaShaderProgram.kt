/*
 * Passes the effect's gamma to GPUImage's gamma fragment shader, which ShaderLoader loads once
 * when the program is built.
 */
package unnamed

import androidx.media3.common.util.GlProgram
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGammaFilter
import sdks.media3.effects.Media3EffectGamma

/** The program of Media3EffectGamma: GPUImage's gamma shader. */
class GammaShaderProgram(useHdr: Boolean, private val effect: Media3EffectGamma) :
    FragmentShaderProgram(useHdr, ShaderLoader.load(GPUImageGammaFilter.GAMMA_FRAGMENT_SHADER)) {

    /**
     * The presentation time is unused: gamma is read from the effect on every call, so a changed
     * value shows on the next call.
     */
    override fun setUniforms(program: GlProgram, presentationTimeUs: Long) {
        program.setFloatUniform("gamma", effect.gamma)
    }
}
