package unnamed

import androidx.media3.common.util.GlProgram
import sdks.media3.effects.Media3EffectSoftHighlight

/**
 * The program of Media3EffectSoftHighlight: a glow of the bright parts, the blurred highlights
 * (blur of 4 pixels of the effect's size) screened over the frame by strength.
 */
class SoftHighlightShaderProgram(useHdr: Boolean, private val effect: Media3EffectSoftHighlight) :
    FragmentShaderProgram(useHdr, FRAGMENT_SHADER) {

    override fun setUniforms(program: GlProgram, presentationTimeUs: Long) {
        GaussianBlurOnePassShaderProgram.setSigma(program, 4f, 4f, effect.size?.width ?: width, effect.size?.height ?: height)
        program.setFloatUniform("uStrength", effect.strength)
    }

    companion object {
        private const val FRAGMENT_SHADER = """precision highp float;
uniform sampler2D uTexSampler;
uniform vec2 uStep;
uniform float uStrength;
varying vec2 vTexSamplingCoord;
""" + GaussianBlurOnePassShaderProgram.BLUR_FUNCTION + """void main() {
  vec4 base = texture2D(uTexSampler, vTexSamplingCoord);
  vec3 blurred = blur(vTexSamplingCoord).rgb;
  vec3 highlight = blurred * smoothstep(0.5, 1.0, dot(blurred, vec3(0.299, 0.587, 0.114)));
  vec3 screen = 1.0 - (1.0 - base.rgb) * (1.0 - highlight);
  gl_FragColor = vec4(mix(base.rgb, screen, uStrength), base.a);
}"""
    }
}
