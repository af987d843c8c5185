package unnamed

import android.opengl.GLES20
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

/**
 * Bends the photo in waves across its height, [amplitude] of its width at the most.
 */
class WaveFilter(amplitude: Float) : GPUImageFilter(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER) {
    private var amplitude: Float = amplitude
    private var amplitudeLocation = 0

    override fun onInit() {
        super.onInit()
        amplitudeLocation = GLES20.glGetUniformLocation(program, "amplitude")
    }

    override fun onInitialized() {
        super.onInitialized()
        // The values set before the program existed are uploaded now.
        uploadAmplitude()
    }

    private fun uploadAmplitude() {
        if (isInitialized) setFloat(amplitudeLocation, amplitude)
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
