package unnamed

import android.opengl.GLES20
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

/**
 * Fades the photo: lifts its blacks and flattens its contrast by [setAmount] (0 to 1).
 */
class FadeFilter() : GPUImageFilter(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER) {
    private var amount: Float = 0f
    private var amountLocation = 0

    override fun onInit() {
        super.onInit()
        amountLocation = GLES20.glGetUniformLocation(program, "amount")
    }

    override fun onInitialized() {
        super.onInitialized()
        // The values set before the program existed are uploaded now.
        uploadAmount()
    }

    private fun uploadAmount() {
        if (isInitialized) setFloat(amountLocation, amount)
    }

    fun setAmount(value: Float) {
        amount = value
        uploadAmount()
    }

    companion object {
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
