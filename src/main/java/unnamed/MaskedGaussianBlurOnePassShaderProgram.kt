/*
 * Builds the GL program for a masked one-pass gaussian blur, which mixes the frame with its blur
 * by a mask texture's alpha. The mask texture comes from the effect's bitmap if it has one, else
 * from its mask function, which is moved to each frame's time. release frees the texture from
 * whichever source made it.
 */
package unnamed

import androidx.media3.common.util.GlProgram
import androidx.media3.common.util.GlUtil
import sdks.media3.effects.Media3EffectMaskedGaussianBlurOnePass

/**
 * The program of Media3EffectMaskedGaussianBlurOnePass: the one-pass gaussian blur where the mask
 * (its bitmap, else its mask function's texture) is opaque; mask alpha 0 keeps the frame.
 */
class MaskedGaussianBlurOnePassShaderProgram(useHdr: Boolean, private val effect: Media3EffectMaskedGaussianBlurOnePass) :
    FragmentShaderProgram(useHdr, FRAGMENT_SHADER) {

    private val maskTextureId = if (effect.mask != null) createTexture(effect.mask) else effect.maskFunction.createTexture()

    override fun setUniforms(program: GlProgram, presentationTimeUs: Long) {
        // Presentation time is in microseconds and the mask function takes milliseconds, so
        // 2,500,000 µs becomes 2500 ms.
        if (effect.mask == null) effect.maskFunction.update(presentationTimeUs / 1000L)
        program.setSamplerTexIdUniform("uMask", maskTextureId, 1)
        // When the effect has no size, the program's own width and height are used.
        GaussianBlurOnePassShaderProgram.setSigma(
            program, effect.sigma.width, effect.sigma.height, effect.size?.width ?: width, effect.size?.height ?: height
        )
    }

    override fun release() {
        super.release()
        if (effect.mask != null) GlUtil.deleteTexture(maskTextureId) else effect.maskFunction.destroy()
    }

    companion object {
        private const val FRAGMENT_SHADER = """precision highp float;
uniform sampler2D uTexSampler;
uniform sampler2D uMask;
uniform vec2 uStep;
varying vec2 vTexSamplingCoord;
varying vec2 vTextureCoord;
""" + GaussianBlurOnePassShaderProgram.BLUR_FUNCTION + """void main() {
  float mask = texture2D(uMask, vTextureCoord).a;
  gl_FragColor = mix(texture2D(uTexSampler, vTexSamplingCoord), blur(vTexSamplingCoord), mask);
}"""
    }
}
