package unnamed

import androidx.media3.common.util.GlProgram
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter

/** The program of Media3EffectWhiteBalance: GPUImage's white balance shader at 5000 K and tint 0. */
class WhiteBalanceShaderProgram(useHdr: Boolean) :
    FragmentShaderProgram(useHdr, ShaderLoader.load(GPUImageWhiteBalanceFilter.WHITE_BALANCE_FRAGMENT_SHADER)) {

    override fun setUniforms(program: GlProgram, presentationTimeUs: Long) {
        WhiteBalance2ShaderProgram.setWhiteBalance(program, 5000f, 0f)
    }
}
