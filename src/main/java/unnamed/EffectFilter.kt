/*
 * Draws an effect preset's picture over the photo on the GPU. The picture goes to GPUImage's
 * second texture, and each intensity assignment is stored and then pushed to the shader program
 * before every draw.
 */
package unnamed

import android.graphics.Bitmap
import jp.co.cyberagent.android.gpuimage.filter.GPUImageTwoInputFilter

/** An effect preset's picture ([image], the photo as the effect drew it) over the photo at [intensity]. */
class EffectFilter(val presetId: Long) : GPUImageTwoInputFilter(SHADER) {
    private val uniforms = ShaderUniforms().apply { this["intensity"] = 1f }

    var image: Bitmap? = null
        set(value) {
            field = value
            // Only a non-null picture is handed to the second texture, so setting image to null
            // leaves the last texture in place.
            if (value != null) bitmap = value
        }

    var intensity = 1f
        set(value) {
            field = value
            uniforms["intensity"] = value
        }

    override fun onDrawArraysPre() {
        super.onDrawArraysPre()
        uniforms.apply(program)
    }

    /** The chosen effect preset and its strength. */
    data class Selection(val preset: Preset, val intensity: Float)

    data class Preset(val id: Long)

    private companion object {
        /**
         * The effect's colour replaces the photo's in proportion to its alpha times intensity, and
         * the photo's alpha is kept. For example, effect alpha 0.5 at intensity 0.6 gives 70%
         * photo and 30% effect.
         */
        const val SHADER = """precision mediump float;
varying highp vec2 textureCoordinate;
varying highp vec2 textureCoordinate2;
uniform sampler2D inputImageTexture;
uniform sampler2D inputImageTexture2;
uniform float intensity;
void main() {
    vec4 color = texture2D(inputImageTexture, textureCoordinate);
    vec4 effect = texture2D(inputImageTexture2, textureCoordinate2);
    gl_FragColor = vec4(mix(color.rgb, effect.rgb, effect.a * intensity), color.a);
}"""
    }
}
