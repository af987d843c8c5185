package unnamed

import androidx.media3.common.util.GlProgram
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBulgeDistortionFilter
import sdks.media3.effects.Media3EffectBulgeDistortion

/**
 * The program of Media3EffectBulgeDistortion: GPUImage's bulge shader around the effect's center,
 * its strength as the bulge scale, with GPUImage's radius of 0.25.
 */
class BulgeDistortionShaderProgram(useHdr: Boolean, private val effect: Media3EffectBulgeDistortion) :
    FragmentShaderProgram(useHdr, ShaderLoader.load(GPUImageBulgeDistortionFilter.BULGE_FRAGMENT_SHADER)) {

    override fun setUniforms(program: GlProgram, presentationTimeUs: Long) {
        program.setFloatUniform("aspectRatio", height.toFloat() / width)
        program.setFloatsUniform("center", effect.center)
        program.setFloatUniform("radius", 0.25f)
        program.setFloatUniform("scale", effect.strength)
    }
}
