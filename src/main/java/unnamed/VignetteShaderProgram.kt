/*
 * Feeds the vignette effect's centre, radii and strength to a fragment shader. The shader leaves
 * each pixel's colour unchanged inside the inner radius and darkens it smoothly toward the outer
 * one.
 */
package unnamed

import androidx.media3.common.util.GlProgram
import sdks.media3.effects.Media3EffectVignette

/**
 * The program of Media3EffectVignette: darkens by strength from the inner to the outer radius
 * (radii[0], radii[1]) around the center (centers[0], centers[1]).
 */
class VignetteShaderProgram(useHdr: Boolean, private val effect: Media3EffectVignette) :
    FragmentShaderProgram(useHdr, FRAGMENT_SHADER) {

    override fun setUniforms(program: GlProgram, presentationTimeUs: Long) {
        program.setFloatsUniform("uCenter", floatArrayOf(effect.centers[0], effect.centers[1]))
        program.setFloatsUniform("uRadii", floatArrayOf(effect.radii[0], effect.radii[1]))
        program.setFloatUniform("uStrength", effect.strength)
    }

    companion object {
        /**
         * Distances are measured in texture coordinates. For example, at strength 0.5 a pixel
         * beyond the outer radius gets fall 1 and keeps half its RGB, while alpha is never
         * changed.
         */
        private const val FRAGMENT_SHADER = """precision highp float;
uniform sampler2D uTexSampler;
uniform vec2 uCenter;
uniform vec2 uRadii;
uniform float uStrength;
varying vec2 vTexSamplingCoord;
void main() {
  vec4 color = texture2D(uTexSampler, vTexSamplingCoord);
  float fall = smoothstep(uRadii.x, uRadii.y, distance(vTexSamplingCoord, uCenter));
  gl_FragColor = vec4(color.rgb * (1.0 - uStrength * fall), color.a);
}"""
    }
}
