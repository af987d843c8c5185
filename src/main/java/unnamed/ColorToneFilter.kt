/*
 * Tints the photo by multiplying each pixel's colour by a tone colour, then blends original and
 * tinted by the intensity. With luminosity kept, the tinted colour gets back the lightness it
 * lost. The setters only store values, which onDrawArraysPre hands to the program before each
 * draw.
 */
package unnamed

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

/**
 * Tones the photo toward a colour at [setIntensity]; with luminosity kept, the toned photo keeps each pixel's lightness.
 */
class ColorToneFilter(color: Int) : GPUImageFilter(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER) {
    private val uniforms = ShaderUniforms().apply {
        // Channels become 0..1 for the shader: colour 0xFF8040 gives (1.0, 0.50, 0.25).
        this["toneColor"] = floatArrayOf(android.graphics.Color.red(color) / 255f, android.graphics.Color.green(color) / 255f, android.graphics.Color.blue(color) / 255f)
        // At 0 the shader's mix returns the original colour, so the photo stays unchanged until
        // setIntensity.
        this["intensity"] = 0f
        this["preserveLuminosity"] = 0
    }

    fun setIntensity(value: Float) {
        uniforms["intensity"] = value
    }

    fun setPreserveLuminosity(value: Boolean) {
        uniforms["preserveLuminosity"] = if (value) 1 else 0
    }

    override fun onDrawArraysPre() {
        super.onDrawArraysPre()
        uniforms.apply(program)
    }

    companion object {
        /**
         * Grey (0.5, 0.5, 0.5) toned by (1, 0.5, 0.25) gives (0.5, 0.25, 0.125), luma 0.294;
         * keeping luminosity adds 0.206, giving (0.706, 0.456, 0.331).
         */
        const val FRAGMENT_SHADER = """precision mediump float;
varying highp vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
uniform vec3 toneColor;
uniform float intensity;
uniform int preserveLuminosity;
const vec3 luma = vec3(0.2125, 0.7154, 0.0721);
void main() {
    vec4 color = texture2D(inputImageTexture, textureCoordinate);
    vec3 toned = color.rgb * toneColor;
    if (preserveLuminosity == 1) {
        toned = clamp(toned + dot(color.rgb - toned, luma), 0.0, 1.0);
    }
    gl_FragColor = vec4(mix(color.rgb, toned, intensity), color.a);
}"""
    }
}
