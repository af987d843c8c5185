package unnamed

import android.opengl.GLES20
import jp.co.cyberagent.android.gpuimage.filter.GPUImageTwoInputFilter

/**
 * Lays a scratches image (the second image) over the photo, lightening where it is light, at [setStrength].
 */
class ScratchFilter() : GPUImageTwoInputFilter(FRAGMENT_SHADER) {
    private var strength: Float = 1f
    private var strengthLocation = 0

    override fun onInit() {
        super.onInit()
        strengthLocation = GLES20.glGetUniformLocation(program, "strength")
    }

    override fun onInitialized() {
        super.onInitialized()
        // The values set before the program existed are uploaded now.
        uploadStrength()
    }

    private fun uploadStrength() {
        if (isInitialized) setFloat(strengthLocation, strength)
    }

    fun setStrength(value: Float) {
        strength = value
        uploadStrength()
    }

    fun setTexture(bitmap: android.graphics.Bitmap?) {
        setBitmap(bitmap)
    }

    companion object {
        const val FRAGMENT_SHADER = """precision mediump float;
varying highp vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
varying highp vec2 textureCoordinate2;
uniform sampler2D inputImageTexture2;
uniform float strength;
void main() {
    vec4 color = texture2D(inputImageTexture, textureCoordinate);
    vec4 scratch = texture2D(inputImageTexture2, textureCoordinate2);
    vec3 screened = 1.0 - (1.0 - color.rgb) * (1.0 - scratch.rgb * scratch.a);
    gl_FragColor = vec4(mix(color.rgb, screened, clamp(strength / 5.0, 0.0, 1.0)), color.a);
}"""
    }
}
