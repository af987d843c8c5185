package unnamed

import androidx.media3.common.util.GlProgram
import sdks.media3.effects.Media3EffectMotionBlur

/**
 * The program of Media3EffectMotionBlur: a horizontal blur over length pixels of the effect's size
 * (the frame's size when it has none).
 */
class MotionBlurShaderProgram(useHdr: Boolean, private val effect: Media3EffectMotionBlur) :
    FragmentShaderProgram(useHdr, FRAGMENT_SHADER) {

    override fun setUniforms(program: GlProgram, presentationTimeUs: Long) {
        val frameWidth = effect.size?.width ?: width
        program.setFloatUniform("uLength", effect.length / frameWidth)
    }

    companion object {
        private const val FRAGMENT_SHADER = """precision highp float;
uniform sampler2D uTexSampler;
uniform float uLength;
varying vec2 vTexSamplingCoord;
void main() {
  vec4 sum = vec4(0.0);
  for (int i = 0; i < 16; i++) {
    sum += texture2D(uTexSampler, vTexSamplingCoord + vec2(uLength * (float(i) / 15.0 - 0.5), 0.0));
  }
  gl_FragColor = sum / 16.0;
}"""
    }
}
