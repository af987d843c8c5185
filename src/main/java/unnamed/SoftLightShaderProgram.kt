package unnamed

import androidx.media3.common.util.GlProgram
import sdks.media3.effects.Media3EffectSoftLight

/**
 * The program of Media3EffectSoftLight: the frame soft-light blended with a blurred copy of itself
 * (blur of 2 pixels of the effect's size), mixed in by strength.
 */
class SoftLightShaderProgram(useHdr: Boolean, private val effect: Media3EffectSoftLight) :
    FragmentShaderProgram(useHdr, FRAGMENT_SHADER) {

    override fun setUniforms(program: GlProgram, presentationTimeUs: Long) {
        GaussianBlurOnePassShaderProgram.setSigma(program, 2f, 2f, effect.size?.width ?: width, effect.size?.height ?: height)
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
  vec3 blend = blur(vTexSamplingCoord).rgb;
  vec3 soft = mix(2.0 * base.rgb * blend + base.rgb * base.rgb * (1.0 - 2.0 * blend),
                  sqrt(base.rgb) * (2.0 * blend - 1.0) + 2.0 * base.rgb * (1.0 - blend),
                  step(0.5, blend));
  gl_FragColor = vec4(mix(base.rgb, soft, uStrength), base.a);
}"""
    }
}
