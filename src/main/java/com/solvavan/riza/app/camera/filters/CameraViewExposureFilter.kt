package com.solvavan.riza.app.camera.filters

import android.opengl.GLES20
import unnamed.BaseGlFilter
import unnamed.GlUtils
import unnamed.NormalizedParam

/**
 * Multiplies RGB by 2^exposure, so each unit is one stop: 1 doubles, -1 halves and 0 leaves the
 * frame unchanged.
 */
class CameraViewExposureFilter(
    var exposure: Float = 0f
) : BaseGlFilter(), NormalizedParam {

    var location = -1

    override val fragmentShader: String
        get() = "#extension GL_OES_EGL_image_external : require\n" +
                "precision mediump float;\n" +
                "\n" +
                "uniform samplerExternalOES sTexture;\n" +
                "varying vec2 vTextureCoord;\n" +
                "\n" +
                "uniform float exposure;\n" +
                "\n" +
                "void main()\n" +
                "{\n" +
                "    vec4 textureColor = texture2D(sTexture, vTextureCoord);\n" +
                "    gl_FragColor = vec4(textureColor.rgb * pow(2.0, exposure), textureColor.w);\n" +
                "}"

    /**
     * Maps normalized 0..1 linearly onto exposure -10..10, so 0.5 is exposure 0 and 0.75 is
     * exposure 5. The getter and setter must change together.
     */
    override var normalizedValue: Float
        get() = (exposure + 10f) / 20f
        set(value) {
            exposure = value * 20f - 10f
        }

    override fun bindUniforms(program: Int) {
        super.bindUniforms(program)
        location = GLES20.glGetUniformLocation(program, "exposure")
        GlUtils.checkLocation(location, "exposure")
    }

    override fun onDestroy() {
        super.onDestroy()
        location = -1
    }

    override fun copy(): BaseGlFilter {
        return CameraViewExposureFilter(exposure)
    }

    override fun onDraw(timestamp: Long, matrix: FloatArray) {
        super.onDraw(timestamp, matrix)
        GLES20.glUniform1f(location, exposure)
        GlUtils.checkError("glUniform1f")
    }

    companion object
}
