package com.solvavan.riza.app.camera.filters

import android.opengl.GLES20
import unnamed.BaseGlFilter
import unnamed.GlUtils

/**
 * Raises each RGB channel to the power gamma and leaves alpha alone. A value of 1 is identity, 2
 * turns 0.5 into 0.25 (darker), and 0.5 turns 0.25 into 0.5 (brighter).
 */
class CameraViewGammaFilter(
    var gamma: Float = 1.0f
) : BaseGlFilter() {

    var location = -1

    override val fragmentShader: String
        get() = "#extension GL_OES_EGL_image_external : require\n" +
                "precision mediump float;\n" +
                "uniform samplerExternalOES sTexture;\n" +
                "varying vec2 vTextureCoord;\n" +
                "\n" +
                " uniform float gamma;\n" +
                " \n" +
                " void main()\n" +
                " {\n" +
                "    vec4 textureColor = texture2D(sTexture, vTextureCoord);\n" +
                "    \n" +
                "    gl_FragColor = vec4(pow(textureColor.rgb, vec3(gamma)), textureColor.w);\n" +
                " }"

    override fun bindUniforms(program: Int) {
        super.bindUniforms(program)
        location = GLES20.glGetUniformLocation(program, "gamma")
        GlUtils.checkLocation(location, "gamma")
    }

    override fun onDestroy() {
        super.onDestroy()
        // The location is only valid for the program it was looked up in.
        location = -1
    }

    override fun copy(): BaseGlFilter {
        return CameraViewGammaFilter(gamma)
    }

    override fun onDraw(timestamp: Long, matrix: FloatArray) {
        super.onDraw(timestamp, matrix)
        GLES20.glUniform1f(location, gamma)
        GlUtils.checkError("glUniform1f")
    }

    companion object
}
