package unnamed

import android.opengl.GLES20
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

/**
 * Tones the photo toward a colour at [setIntensity]; with luminosity kept, the toned photo keeps each pixel's lightness.
 */
class ColorToneFilter(color: Int) : GPUImageFilter(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER) {
    private var toneColor: FloatArray = floatArrayOf(android.graphics.Color.red(color) / 255f, android.graphics.Color.green(color) / 255f, android.graphics.Color.blue(color) / 255f)
    private var toneColorLocation = 0
    private var intensity: Float = 0f
    private var intensityLocation = 0
    private var preserveLuminosity: Boolean = false
    private var preserveLuminosityLocation = 0

    override fun onInit() {
        super.onInit()
        toneColorLocation = GLES20.glGetUniformLocation(program, "toneColor")
        intensityLocation = GLES20.glGetUniformLocation(program, "intensity")
        preserveLuminosityLocation = GLES20.glGetUniformLocation(program, "preserveLuminosity")
    }

    override fun onInitialized() {
        super.onInitialized()
        // The values set before the program existed are uploaded now.
        uploadToneColor()
        uploadIntensity()
        uploadPreserveLuminosity()
    }

    private fun uploadToneColor() {
        if (isInitialized) setFloatVec3(toneColorLocation, toneColor)
    }

    private fun uploadIntensity() {
        if (isInitialized) setFloat(intensityLocation, intensity)
    }

    private fun uploadPreserveLuminosity() {
        if (isInitialized) setInteger(preserveLuminosityLocation, if (preserveLuminosity) 1 else 0)
    }

    fun setIntensity(value: Float) {
        intensity = value
        uploadIntensity()
    }

    fun setPreserveLuminosity(value: Boolean) {
        preserveLuminosity = value
        uploadPreserveLuminosity()
    }

    companion object {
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
