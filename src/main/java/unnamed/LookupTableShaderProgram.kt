/*
 * Runs GPUImage's lookup-table shader as a Media3 program: the effect's table is uploaded into a
 * texture once at construction, bound to sampler unit 1 with the effect's intensity on each frame,
 * and deleted on release.
 */
package unnamed

import androidx.media3.common.util.GlProgram
import androidx.media3.common.util.GlUtil
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter
import sdks.media3.effects.Media3EffectLookupTable

/** The program of Media3EffectLookupTable: GPUImage's 512x512 lookup shader, mixed by intensity. */
class LookupTableShaderProgram(useHdr: Boolean, private val effect: Media3EffectLookupTable) :
    FragmentShaderProgram(useHdr, ShaderLoader.load(GPUImageLookupFilter.LOOKUP_FRAGMENT_SHADER)) {

    private val lutTextureId = createTexture(effect.lut)

    override fun setUniforms(program: GlProgram, presentationTimeUs: Long) {
        program.setSamplerTexIdUniform("texture", lutTextureId, 1)
        program.setFloatUniform("intensity", effect.intensity)
    }

    override fun release() {
        super.release()
        GlUtil.deleteTexture(lutTextureId)
    }
}
