/*
 * Reads uExposure from the effect on every frame, so a change to the effect's exposure shows on
 * the next frame drawn.
 */
package unnamed

import androidx.media3.common.util.GlProgram
import sdks.media3.effects.Media3EffectRealExposure

/** The program of Media3EffectRealExposure: exposure in stops applied to linear light (sRGB decoded and encoded again). */
class RealExposureShaderProgram(useHdr: Boolean, private val effect: Media3EffectRealExposure) :
    FragmentShaderProgram(useHdr, FRAGMENT_SHADER) {

    override fun setUniforms(program: GlProgram, presentationTimeUs: Long) {
        program.setFloatUniform("uExposure", effect.exposure)
    }

    companion object {
        /**
         * Each stop doubles linear light: with exposure 1 a channel of 0.5 decodes to about 0.218,
         * becomes 0.435 and encodes back to about 0.685. Clamping before encoding clips anything
         * past 1 to full.
         */
        private const val FRAGMENT_SHADER = """precision highp float;
uniform sampler2D uTexSampler;
uniform float uExposure;
varying vec2 vTexSamplingCoord;
void main() {
  vec4 color = texture2D(uTexSampler, vTexSamplingCoord);
  vec3 linear = pow(color.rgb, vec3(2.2)) * pow(2.0, uExposure);
  gl_FragColor = vec4(pow(clamp(linear, 0.0, 1.0), vec3(1.0 / 2.2)), color.a);
}"""
    }
}
