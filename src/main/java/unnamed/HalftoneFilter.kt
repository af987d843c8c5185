/*
 * Draws a GPUImage halftone. The dot size and the texel size, taken from the output size, are kept
 * in ShaderUniforms and applied before each draw.
 */
package unnamed

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

/**
 * A halftone screen: the photo drawn as dots on a grid [setDotSize] pixels apart, each as large as its cell is dark.
 */
class HalftoneFilter : GPUImageFilter(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER) {
    private val uniforms = ShaderUniforms().apply {
        // The default is a cell 10 pixels wide.
        this["dotSize"] = 10f
        this["texel"] = floatArrayOf(0f, 0f)
    }

    fun setDotSize(value: Float) {
        uniforms["dotSize"] = value
    }

    override fun onOutputSizeChanged(width: Int, height: Int) {
        super.onOutputSizeChanged(width, height)
        // texel is one pixel in texture units. A zero or negative size is skipped, so there is no
        // division by zero and the previous value stays.
        if (width > 0 && height > 0) uniforms["texel"] = floatArrayOf(1f / width, 1f / height)
    }

    override fun onDrawArraysPre() {
        super.onDrawArraysPre()
        uniforms.apply(program)
    }

    companion object {
        /**
         * Each cell takes the colour at its centre. The dot radius is sqrt(1 - lightness) times
         * 0.7 cell, so black gives 0.7 and white gives 0. Pixels outside the dot turn white.
         */
        const val FRAGMENT_SHADER = """precision mediump float;
varying highp vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
uniform float dotSize;
uniform vec2 texel;
void main() {
    vec2 cell = texel * dotSize;
    vec2 center = (floor(textureCoordinate / cell) + 0.5) * cell;
    vec4 color = texture2D(inputImageTexture, center);
    float lightness = dot(color.rgb, vec3(0.2125, 0.7154, 0.0721));
    vec2 offset = (textureCoordinate - center) / cell;
    float radius = sqrt(1.0 - lightness) * 0.7;
    float inDot = 1.0 - step(radius, length(offset));
    gl_FragColor = vec4(mix(vec3(1.0), color.rgb, inDot), color.a);
}"""
    }
}
