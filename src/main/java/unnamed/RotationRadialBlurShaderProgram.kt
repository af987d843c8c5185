/*
 * Each frame passes the angle in radians and the frame's aspect ratio to the shader.
 */
package unnamed

import androidx.media3.common.util.GlProgram
import sdks.media3.effects.Media3EffectRotationRadialBlur

/** The program of Media3EffectRotationRadialBlur: a spin blur around the center over the effect's angle (degrees). */
class RotationRadialBlurShaderProgram(useHdr: Boolean, private val effect: Media3EffectRotationRadialBlur) :
    FragmentShaderProgram(useHdr, FRAGMENT_SHADER) {

    override fun setUniforms(program: GlProgram, presentationTimeUs: Long) {
        // Samples span from minus half to plus half the angle: 30 degrees gives 16 taps 2 degrees
        // apart, from -15 to +15.
        program.setFloatUniform("uAngle", Math.toRadians(effect.angle.toDouble()).toFloat())
        // Offsets are stretched by this ratio before rotating and shrunk after, so on non-square
        // frames the blur follows circles rather than ellipses.
        program.setFloatUniform("uAspect", width.toFloat() / height)
    }

    companion object {
        private const val FRAGMENT_SHADER = """precision highp float;
uniform sampler2D uTexSampler;
uniform float uAngle;
uniform float uAspect;
varying vec2 vTexSamplingCoord;
void main() {
  vec2 offset = (vTexSamplingCoord - vec2(0.5)) * vec2(uAspect, 1.0);
  vec4 sum = vec4(0.0);
  for (int i = 0; i < 16; i++) {
    float a = uAngle * (float(i) / 15.0 - 0.5);
    vec2 rotated = vec2(offset.x * cos(a) - offset.y * sin(a), offset.x * sin(a) + offset.y * cos(a));
    sum += texture2D(uTexSampler, rotated / vec2(uAspect, 1.0) + vec2(0.5));
  }
  gl_FragColor = sum / 16.0;
}"""
    }
}
