package unnamed

import android.opengl.GLES20
import jp.co.cyberagent.android.gpuimage.filter.GPUImageTwoInputFilter

/**
 * Lays a colour over the photo with a blend mode; where a person mask (the second image) is set, only over the person.
 */
class ColorOverlayFilter(mode: BlendModes.BlendMode2, color: Int) : GPUImageTwoInputFilter(FRAGMENT_SHADER) {
    private var overlayColor: FloatArray = floatArrayOf(android.graphics.Color.red(color) / 255f, android.graphics.Color.green(color) / 255f, android.graphics.Color.blue(color) / 255f)
    private var overlayColorLocation = 0
    private var overlayAlpha: Float = android.graphics.Color.alpha(color) / 255f
    private var overlayAlphaLocation = 0
    private var mode: Int = BlendFilters.modeIndex(mode)
    private var modeLocation = 0
    private var masked: Boolean = false
    private var maskedLocation = 0

    override fun onInit() {
        super.onInit()
        overlayColorLocation = GLES20.glGetUniformLocation(program, "overlayColor")
        overlayAlphaLocation = GLES20.glGetUniformLocation(program, "overlayAlpha")
        modeLocation = GLES20.glGetUniformLocation(program, "mode")
        maskedLocation = GLES20.glGetUniformLocation(program, "masked")
    }

    override fun onInitialized() {
        super.onInitialized()
        // The values set before the program existed are uploaded now.
        uploadOverlayColor()
        uploadOverlayAlpha()
        uploadMode()
        uploadMasked()
    }

    private fun uploadOverlayColor() {
        if (isInitialized) setFloatVec3(overlayColorLocation, overlayColor)
    }

    private fun uploadOverlayAlpha() {
        if (isInitialized) setFloat(overlayAlphaLocation, overlayAlpha)
    }

    private fun uploadMode() {
        if (isInitialized) setInteger(modeLocation, mode)
    }

    private fun uploadMasked() {
        if (isInitialized) setInteger(maskedLocation, if (masked) 1 else 0)
    }

    override fun setBitmap(bitmap: android.graphics.Bitmap?) {
        super.setBitmap(bitmap)
        masked = bitmap != null
        uploadMasked()
    }

    companion object {
        const val FRAGMENT_SHADER = """precision mediump float;
varying highp vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
varying highp vec2 textureCoordinate2;
uniform sampler2D inputImageTexture2;
uniform vec3 overlayColor;
uniform float overlayAlpha;
uniform int mode;
uniform int masked;
${BlendFilters.BLEND_FUNCTION}
void main() {
    vec4 color = texture2D(inputImageTexture, textureCoordinate);
    float weight = overlayAlpha;
    if (masked == 1) {
        weight *= texture2D(inputImageTexture2, textureCoordinate2).a;
    }
    gl_FragColor = vec4(mix(color.rgb, blendColors(color.rgb, overlayColor, mode), weight), color.a);
}"""
    }
}
