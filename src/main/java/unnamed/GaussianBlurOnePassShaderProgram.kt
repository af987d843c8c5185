package unnamed

import androidx.media3.common.util.GlProgram
import sdks.media3.effects.Media3EffectGaussianBlurOnePass

/**
 * The program of Media3EffectGaussianBlurOnePass: a two-dimensional gaussian blur in one pass,
 * sigma in pixels of the effect's size (the frame's size when it has none).
 */
class GaussianBlurOnePassShaderProgram(useHdr: Boolean, private val effect: Media3EffectGaussianBlurOnePass) :
    FragmentShaderProgram(useHdr, FRAGMENT_SHADER) {

    override fun setUniforms(program: GlProgram, presentationTimeUs: Long) {
        setSigma(program, effect.sigma.width, effect.sigma.height, effect.size?.width ?: width, effect.size?.height ?: height)
    }

    companion object {
        /** Nine taps per axis span three sigmas on each side. */
        fun setSigma(program: GlProgram, sigmaX: Float, sigmaY: Float, frameWidth: Int, frameHeight: Int) {
            program.setFloatsUniform("uStep", floatArrayOf(sigmaX * 0.75f / frameWidth, sigmaY * 0.75f / frameHeight))
        }

        const val BLUR_FUNCTION = """vec4 blur(vec2 uv) {
  vec4 sum = vec4(0.0);
  float total = 0.0;
  for (int i = -4; i <= 4; i++) {
    for (int j = -4; j <= 4; j++) {
      float weight = exp(-0.28125 * float(i * i + j * j));
      sum += texture2D(uTexSampler, uv + vec2(float(i), float(j)) * uStep) * weight;
      total += weight;
    }
  }
  return sum / total;
}
"""

        private const val FRAGMENT_SHADER = """precision highp float;
uniform sampler2D uTexSampler;
uniform vec2 uStep;
varying vec2 vTexSamplingCoord;
""" + BLUR_FUNCTION + """void main() {
  gl_FragColor = blur(vTexSamplingCoord);
}"""
    }
}
