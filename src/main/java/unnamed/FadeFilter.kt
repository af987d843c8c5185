/*
 * Blends each colour channel toward a constant by the amount uniform and leaves alpha as it is.
 */
package unnamed

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

/**
 * Fades the photo: lifts its blacks and flattens its contrast by [setAmount] (0 to 1).
 */
class FadeFilter : GPUImageFilter(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER) {
    private val uniforms = ShaderUniforms().apply {
        this["amount"] = 0f
    }

    fun setAmount(value: Float) {
        uniforms["amount"] = value
    }

    override fun onDrawArraysPre() {
        super.onDrawArraysPre()
        // The stored uniforms are set on the program before each draw.
        uniforms.apply(program)
    }

    companion object {
        /**
         * At amount 1 a channel c becomes 0.7c + 0.15, so black rises to 0.15 and white drops to
         * 0.85; at 0 nothing changes.
         */
        const val FRAGMENT_SHADER = """precision mediump float;
varying highp vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
uniform float amount;
void main() {
    vec4 color = texture2D(inputImageTexture, textureCoordinate);
    vec3 faded = color.rgb * (1.0 - 0.3 * amount) + 0.15 * amount;
    gl_FragColor = vec4(faded, color.a);
}"""
    }
}
