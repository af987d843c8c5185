/*
 * Raises each camera frame's RGB channels to the power gamma on the GPU and keeps alpha. The gamma
 * uniform is located in onCreate, uploaded from the field before every draw and reset in
 * onDestroy. onCopy yields a new filter with the same gamma, and that filter finds its own handle
 * when its program is created.
 */
package com.solvavan.riza.app.camera.filters

import android.opengl.GLES20
import com.otaliastudios.cameraview.filter.BaseFilter
import com.otaliastudios.opengl.core.Egloo

class CameraViewGammaFilter(
    var gamma: Float = 1.0f
) : BaseFilter() {

    var location = -1

    /**
     * A gamma of 1 leaves the frame unchanged. A gamma of 2 darkens a 0.5 channel to 0.25, while
     * channels at 0 and 1 stay fixed.
     */
    override fun getFragmentShader(): String = "#extension GL_OES_EGL_image_external : require\n" +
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

    override fun onCreate(program: Int) {
        super.onCreate(program)
        location = GLES20.glGetUniformLocation(program, "gamma")
        Egloo.checkGlProgramLocation(location, "gamma")
    }

    override fun onDestroy() {
        super.onDestroy()
        location = -1
    }

    override fun onCopy(): BaseFilter {
        return CameraViewGammaFilter(gamma)
    }

    override fun onPreDraw(timestamp: Long, matrix: FloatArray) {
        super.onPreDraw(timestamp, matrix)
        GLES20.glUniform1f(location, gamma)
        Egloo.checkGlError("glUniform1f")
    }

    companion object
}
