/*
 * A Media3 fragment-shader program that runs GPUImage's exposure shader, driven by the effect's
 * exposure value.
 */
package unnamed

import androidx.media3.common.util.GlProgram
import jp.co.cyberagent.android.gpuimage.filter.GPUImageExposureFilter
import sdks.media3.effects.Media3EffectExposure

/** The program of Media3EffectExposure: GPUImage's exposure shader. */
class ExposureShaderProgram(useHdr: Boolean, private val effect: Media3EffectExposure) :
    FragmentShaderProgram(useHdr, ShaderLoader.load(GPUImageExposureFilter.EXPOSURE_FRAGMENT_SHADER)) {

    override fun setUniforms(program: GlProgram, presentationTimeUs: Long) {
        // Read on every frame, so a change to effect.exposure applies from the next frame.
        program.setFloatUniform("exposure", effect.exposure)
    }
}
