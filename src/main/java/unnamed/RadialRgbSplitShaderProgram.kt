package unnamed

import androidx.media3.common.util.GlProgram
import sdks.media3.effects.Media3EffectRadialRgbSplit

/** The program of Media3EffectRadialRgbSplit: red and blue are sampled pushed out and pulled in from the center by amount. */
class RadialRgbSplitShaderProgram(useHdr: Boolean, private val effect: Media3EffectRadialRgbSplit) :
    FragmentShaderProgram(useHdr, FRAGMENT_SHADER) {

    override fun setUniforms(program: GlProgram, presentationTimeUs: Long) {
        program.setFloatUniform("uAmount", effect.amount)
    }

    companion object {
        private const val FRAGMENT_SHADER = """precision highp float;
uniform sampler2D uTexSampler;
uniform float uAmount;
varying vec2 vTexSamplingCoord;
void main() {
  vec2 offset = vTexSamplingCoord - vec2(0.5);
  vec4 color = texture2D(uTexSampler, vTexSamplingCoord);
  float r = texture2D(uTexSampler, vec2(0.5) + offset * (1.0 + uAmount)).r;
  float b = texture2D(uTexSampler, vec2(0.5) + offset * (1.0 - uAmount)).b;
  gl_FragColor = vec4(r, color.g, b, color.a);
}"""
    }
}
