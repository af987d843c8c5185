package unnamed

import androidx.media3.common.util.GlProgram
import sdks.media3.effects.Media3EffectSplit

/**
 * The program of Media3EffectSplit: the frame repeated splitCount times in a grid, as many columns
 * as the largest divisor not above the square root (2 and 3 stack in rows, 4 is 2x2, 6 is 2x3).
 */
class SplitShaderProgram(useHdr: Boolean, effect: Media3EffectSplit) : FragmentShaderProgram(useHdr, FRAGMENT_SHADER) {

    private val columns = (1..effect.splitCount).last { it * it <= effect.splitCount && effect.splitCount % it == 0 }
    private val rows = effect.splitCount / columns

    override fun setUniforms(program: GlProgram, presentationTimeUs: Long) {
        program.setFloatsUniform("uGrid", floatArrayOf(columns.toFloat(), rows.toFloat()))
    }

    companion object {
        private const val FRAGMENT_SHADER = """precision highp float;
uniform sampler2D uTexSampler;
uniform vec2 uGrid;
varying vec2 vTexSamplingCoord;
void main() {
  gl_FragColor = texture2D(uTexSampler, fract(vTexSamplingCoord * uGrid));
}"""
    }
}
