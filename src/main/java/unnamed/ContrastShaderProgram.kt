/*
 * Runs GPUImage's contrast shader as a Media3 program, with its contrast uniform set from the
 * effect.
 */
package unnamed

import androidx.media3.common.util.GlProgram
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter
import sdks.media3.effects.Media3EffectContrast

/** The program of Media3EffectContrast: GPUImage's contrast shader. */
class ContrastShaderProgram(useHdr: Boolean, private val effect: Media3EffectContrast) :
    FragmentShaderProgram(useHdr, ShaderLoader.load(GPUImageContrastFilter.CONTRAST_FRAGMENT_SHADER)) {

    /**
     * The value is read from the effect at each call, not kept from construction.
     */
    override fun setUniforms(program: GlProgram, presentationTimeUs: Long) {
        program.setFloatUniform("contrast", effect.contrast)
    }
}
