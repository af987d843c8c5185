package unnamed

import androidx.media3.common.util.GlProgram
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter
import sdks.media3.effects.Media3EffectWhiteBalance2

/**
 * The program of Media3EffectWhiteBalance2: GPUImage's white balance shader; temperature in kelvin
 * (5000 neutral) and tint (0 neutral) are scaled as GPUImage scales them.
 */
class WhiteBalance2ShaderProgram(useHdr: Boolean, private val effect: Media3EffectWhiteBalance2) :
    FragmentShaderProgram(useHdr, ShaderLoader.load(GPUImageWhiteBalanceFilter.WHITE_BALANCE_FRAGMENT_SHADER)) {

    override fun setUniforms(program: GlProgram, presentationTimeUs: Long) {
        setWhiteBalance(program, effect.temperature, effect.tint)
    }

    companion object {
        fun setWhiteBalance(program: GlProgram, temperature: Float, tint: Float) {
            val t = temperature - 5000f
            program.setFloatUniform("temperature", if (t < 0f) 0.0004f * t else 0.00006f * t)
            program.setFloatUniform("tint", tint / 100f)
        }
    }
}
