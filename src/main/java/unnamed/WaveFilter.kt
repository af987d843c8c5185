package unnamed

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

/**
 * Bends the photo in waves down its height, sideways by [amplitude] of its width at the most.
 */
class WaveFilter(amplitude: Float) : GPUImageFilter(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER) {
    private val uniforms = ShaderUniforms().apply {
        this["amplitude"] = amplitude
    }

    override fun onDrawArraysPre() {
        super.onDrawArraysPre()
        uniforms.apply(program)
    }

    companion object {
        const val FRAGMENT_SHADER = """precision mediump float;
varying highp vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
uniform float amplitude;
void main() {
    vec2 uv = textureCoordinate;
    uv.x += sin(uv.y * 6.2831853 * 4.0) * amplitude;
    gl_FragColor = texture2D(inputImageTexture, clamp(uv, 0.0, 1.0));
}"""
    }
}
