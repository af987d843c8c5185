package com.solvavan.riza.app.camera.filters

import android.opengl.GLES20
import com.otaliastudios.cameraview.filter.BaseFilter
import com.otaliastudios.opengl.core.Egloo

class CameraViewWhiteBalance2Filter @JvmOverloads constructor(
    private var temperature: Float = 5000.0f,
    private var tint: Float = 0.0f
) : BaseFilter() {
    companion object

    private var temperatureLocation = -1
    private var tintLocation = -1

    override fun getFragmentShader(): String {
        // GLSL mat3 constructors fill the matrix column by column, so each written row of numbers
        // is one column. The final clamp keeps the RGB result in the range 0 to 1, and the source
        // alpha is kept.
        return "#extension GL_OES_EGL_image_external : require\n" +
            "precision mediump float;\n" +
            "uniform samplerExternalOES sTexture;\n" +
            "varying vec2 vTextureCoord;\n" +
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
            "    vec4 source = texture2D(sTexture, vTextureCoord);\n" +
            "    vec3 yiq = RGBtoYIQ * source.rgb; \n" +
            "    yiq.y = clamp(yiq.y + temperature, -0.5957, 0.5957);\n" +
            "    yiq.z = clamp(yiq.z + tint, -0.5226, 0.5226);\n" +
            "    vec3 finalColor = YIQtoRGB * yiq;\n" +
            "    gl_FragColor = vec4(clamp(finalColor, 0.0, 1.0), source.a);\n" +
            "}"
    }

    override fun onCreate(programId: Int) {
        super.onCreate(programId)
        temperatureLocation = GLES20.glGetUniformLocation(programId, "temperature")
        Egloo.checkGlProgramLocation(temperatureLocation, "temperature")
        tintLocation = GLES20.glGetUniformLocation(programId, "tint")
        Egloo.checkGlProgramLocation(tintLocation, "tint")
    }

    override fun onDestroy() {
        super.onDestroy()
        temperatureLocation = -1
        tintLocation = -1
    }

    /**
     * The copy keeps the stored, unnormalized temperature and tint.
     */
    override fun onCopy(): BaseFilter {
        return CameraViewWhiteBalance2Filter(temperature, tint)
    }

    override fun onPreDraw(timestamp: Long, matrix: FloatArray) {
        super.onPreDraw(timestamp, matrix)
        GLES20.glUniform1f(temperatureLocation, (temperature - 5000.0f) / 3000.0f)
        Egloo.checkGlError("glUniform1f")
        GLES20.glUniform1f(tintLocation, tint / 100.0f)
        Egloo.checkGlError("glUniform1f")
    }

    fun setTemperature(temperature: Float) {
        this.temperature = temperature
    }

    fun setTint(tint: Float) {
        this.tint = tint
    }
}
