/*
 * Draws each frame onto the color of its Media3EffectChangeTransparentColor effect, so see-through
 * pixels show that color and the output is fully opaque. setUniforms passes the color in; the
 * shader blends it with each pixel by the pixel's alpha.
 */
package unnamed

import android.graphics.Color
import androidx.media3.common.util.GlProgram
import sdks.media3.effects.Media3EffectChangeTransparentColor

/** The program of Media3EffectChangeTransparentColor: transparent parts of the frame show the effect's color. */
class ChangeTransparentColorShaderProgram(useHdr: Boolean, private val effect: Media3EffectChangeTransparentColor) :
    FragmentShaderProgram(useHdr, FRAGMENT_SHADER) {

    override fun setUniforms(program: GlProgram, presentationTimeUs: Long) {
        // The 0..255 channels are divided by 255 into 0..1, and the color's own alpha is dropped.
        // The color is read on each call, so a changed effect color shows the next time this runs.
        program.setFloatsUniform(
            "uColor",
            floatArrayOf(Color.red(effect.color) / 255f, Color.green(effect.color) / 255f, Color.blue(effect.color) / 255f)
        )
    }

    companion object {
        /**
         * mix weights the pixel by its alpha. For example, a red pixel at alpha 0.25 over blue
         * gives (0.25, 0, 0.75). Alpha 0 gives pure uColor, and alpha 1 keeps the pixel.
         */
        private const val FRAGMENT_SHADER = """precision highp float;
uniform sampler2D uTexSampler;
uniform vec3 uColor;
varying vec2 vTexSamplingCoord;
void main() {
  vec4 color = texture2D(uTexSampler, vTexSamplingCoord);
  gl_FragColor = vec4(mix(uColor, color.rgb, color.a), 1.0);
}"""
    }
}
