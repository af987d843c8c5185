/*
 * Shifts each camera frame's RGB channels by a constant brightness offset on the GPU and leaves
 * alpha untouched. The shader uniform is looked up once in onCreate, written from the brightness
 * field in onPreDraw before every draw, and forgotten in onDestroy. A change to brightness
 * therefore shows on the next frame drawn.
 */
package com.solvavan.riza.app.camera.filters

import android.opengl.GLES20
import com.otaliastudios.cameraview.filter.BaseFilter
import com.otaliastudios.opengl.core.Egloo

class CameraViewBrightnessFilter(
    var brightness: Float = 0f
) : BaseFilter() {

    /**
     * Uniform handle for brightness. It stays -1 while no program exists, that is before onCreate
     * or after onDestroy.
     */
    var location = -1

    /**
     * A brightness of 0.2 turns a 0.5 channel into 0.7, and 0 leaves the frame unchanged.
     */
    override fun getFragmentShader(): String = "#extension GL_OES_EGL_image_external : require\n" +
                "precision mediump float;\n" +
                "uniform samplerExternalOES sTexture;\n" +
                "varying vec2 vTextureCoord;\n" +
                "\n" +
                " uniform lowp float brightness;\n" +
                " \n" +
                " void main()\n" +
                " {\n" +
                "     lowp vec4 textureColor = texture2D(sTexture, vTextureCoord);\n" +
                "     \n" +
                "     gl_FragColor = vec4((textureColor.rgb + vec3(brightness)), textureColor.w);\n" +
                " }"

    override fun onCreate(program: Int) {
        super.onCreate(program)
        location = GLES20.glGetUniformLocation(program, "brightness")
        Egloo.checkGlProgramLocation(location, "brightness")
    }

    override fun onDestroy() {
        super.onDestroy()
        location = -1
    }

    override fun onCopy(): BaseFilter {
        return CameraViewBrightnessFilter(brightness)
    }

    override fun onPreDraw(timestamp: Long, matrix: FloatArray) {
        super.onPreDraw(timestamp, matrix)
        GLES20.glUniform1f(location, brightness)
        Egloo.checkGlError("glUniform1f")
    }

    companion object
}
