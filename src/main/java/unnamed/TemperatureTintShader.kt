package unnamed

import android.opengl.GLES20
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

class TemperatureTintShader(
    temperature: Float = 5000f,
    tint: Float = 0f
): GPUImageFilter(
    VERTEX_SHADER, FRAGMENT_SHADER
) {

    private var temperature = temperature
    private var tint = tint

    var temperatureLocation = 0
    var tintLocation = 0

    override fun onInit() {
        super.onInit()
        temperatureLocation = GLES20.glGetUniformLocation(program, "temperature")
        tintLocation = GLES20.glGetUniformLocation(program, "tint")
    }

    override fun onDrawArraysPre() {
        super.onDrawArraysPre()
        setTemperature(temperature)
        setTint(tint)
    }

    fun setTemperature(k: Float) {
        this.temperature = k
        setFloat(temperatureLocation, (k - 5000.0f) / 3000.0f)
    }
    fun setTint(value: Float) {
        this.tint = value
        // A tint of 50 adds 0.5 to Q, just under its 0.5226 limit.
        setFloat(tintLocation, value / 100.0f)
    }

    companion object {

        const val VERTEX_SHADER = "" +
                "attribute vec4 position;\n" +
                "attribute vec4 inputTextureCoordinate;\n" +
                " \n" +
                "varying vec2 textureCoordinate;\n" +
                " \n" +
                "void main()\n" +
                "{\n" +
                "    gl_Position = position;\n" +
                "    textureCoordinate = inputTextureCoordinate.xy;\n" +
                "}"

        const val FRAGMENT_SHADER = "" +
                "precision mediump float;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "varying vec2 textureCoordinate;\n" +
                " \n" +
                "uniform float temperature;\n" +
                "uniform float tint;\n" +
                "\n" +
                "const mat3 RGBtoYIQ = mat3(\n" +
                "    0.299, 0.596, 0.212, \n" +
                "    0.587, -0.274, -0.523, \n" +
                "    0.114, -0.322, 0.311\n" +
                ");\n" +
                "const mat3 YIQtoRGB = mat3(\n" +
                "    1.0, 1.0, 1.0,\n" +
                "    0.956, -0.272, -1.106,\n" +
                "    0.621, -0.647, 1.703\n" +
                ");\n" +
                "\n" +
                "void main() {\n" +
                "    vec4 source = texture2D(inputImageTexture, textureCoordinate);\n" +
                "    vec3 yiq = RGBtoYIQ * source.rgb; \n" +
                "    yiq.y = clamp(yiq.y + temperature, -0.5957, 0.5957);\n" +
                "    yiq.z = clamp(yiq.z + tint, -0.5226, 0.5226);\n" +
                "    vec3 finalColor = YIQtoRGB * yiq;\n" +
                "    gl_FragColor = vec4(clamp(finalColor, 0.0, 1.0), source.a);\n" +
                "}"
    }
}
