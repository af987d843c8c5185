package unnamed

import android.opengl.GLES20
import jp.co.cyberagent.android.gpuimage.filter.GPUImageTwoInputFilter

/**
 * Blends a texture image (the second image) over the photo with a blend mode, at [setIntensity].
 */
class TextureFilter() : GPUImageTwoInputFilter(FRAGMENT_SHADER) {
    private var intensity: Float = 1f
    private var intensityLocation = 0
    private var mode: Int = BlendFilters.modeIndex(BlendModes.BlendMode2.Normal)
    private var modeLocation = 0

    override fun onInit() {
        super.onInit()
        intensityLocation = GLES20.glGetUniformLocation(program, "intensity")
        modeLocation = GLES20.glGetUniformLocation(program, "mode")
    }

    override fun onInitialized() {
        super.onInitialized()
        // The values set before the program existed are uploaded now.
        uploadIntensity()
        uploadMode()
    }

    private fun uploadIntensity() {
        if (isInitialized) setFloat(intensityLocation, intensity)
    }

    private fun uploadMode() {
        if (isInitialized) setInteger(modeLocation, mode)
    }

    fun setIntensity(value: Float) {
        intensity = value
        uploadIntensity()
    }

    fun setBlendMode(value: BlendModes.BlendMode2) {
        mode = BlendFilters.modeIndex(value)
        uploadMode()
    }

    companion object {
        const val FRAGMENT_SHADER = """precision mediump float;
varying highp vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
varying highp vec2 textureCoordinate2;
uniform sampler2D inputImageTexture2;
uniform float intensity;
uniform int mode;
${BlendFilters.BLEND_FUNCTION}
void main() {
    vec4 color = texture2D(inputImageTexture, textureCoordinate);
    vec4 texture = texture2D(inputImageTexture2, textureCoordinate2);
    vec3 blended = blendColors(color.rgb, texture.rgb, mode);
    gl_FragColor = vec4(mix(color.rgb, blended, texture.a * intensity), color.a);
}"""
    }
}
