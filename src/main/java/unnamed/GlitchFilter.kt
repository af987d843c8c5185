/*
 * Distorts the image as a glitch. setAmount stores the strength in a ShaderUniforms map, and
 * onDrawArraysPre pushes that map onto the program after the base class has prepared the draw.
 */
package unnamed

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

/**
 * A glitch: rows shifted sideways in bands and the colour channels pulled apart, by [setAmount] (0 to 1).
 */
class GlitchFilter : GPUImageFilter(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER) {
    private val uniforms = ShaderUniforms().apply {
        // Starting at 0 makes both the band shift and the colour split zero, so the image draws
        // unchanged.
        this["amount"] = 0f
    }

    fun setAmount(value: Float) {
        uniforms["amount"] = value
    }

    override fun onDrawArraysPre() {
        super.onDrawArraysPre()
        uniforms.apply(program)
    }

    companion object {
        /**
         * There are 24 horizontal bands, and a band shifts only when its second random value is at
         * least 0.6. At amount 1 the shift is up to 0.05 of the width either way, and red and blue
         * are read 0.02 to each side.
         */
        const val FRAGMENT_SHADER = """precision mediump float;
varying highp vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
uniform float amount;
float random(float seed) {
    return fract(sin(seed * 12.9898) * 43758.5453);
}
void main() {
    float band = floor(textureCoordinate.y * 24.0);
    float shift = (random(band) - 0.5) * 0.1 * amount * step(0.6, random(band + 7.0));
    vec2 uv = vec2(textureCoordinate.x + shift, textureCoordinate.y);
    float split = 0.02 * amount;
    vec4 color = texture2D(inputImageTexture, uv);
    float r = texture2D(inputImageTexture, uv + vec2(split, 0.0)).r;
    float b = texture2D(inputImageTexture, uv - vec2(split, 0.0)).b;
    gl_FragColor = vec4(r, color.g, b, color.a);
}"""
    }
}
