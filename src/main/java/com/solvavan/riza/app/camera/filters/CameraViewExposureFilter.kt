/*
 * Multiplies each camera frame's RGB by a power of two, in exposure stops, and exposes the stop
 * count as one normalised parameter. The exposure field feeds the uniform in onPreDraw after
 * onCreate has located it. The parameter accessors convert between the field's range and a 0-to-1
 * value.
 */
package com.solvavan.riza.app.camera.filters

import android.opengl.GLES20
import com.otaliastudios.cameraview.filter.BaseFilter
import com.otaliastudios.opengl.core.Egloo
import com.otaliastudios.cameraview.filter.OneParameterFilter

class CameraViewExposureFilter(
    var exposure: Float = 0f
) : BaseFilter(), OneParameterFilter {

    var location = -1

    /**
     * An exposure of 1 doubles each channel, and -1 halves it.
     */
    override fun getFragmentShader(): String = "#extension GL_OES_EGL_image_external : require\n" +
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
     * Maps exposure from -10..10 onto 0..1. An exposure of 0 reads as 0.5, and 2 reads as 0.6.
     */
    override fun getParameter1(): Float = (exposure + 10f) / 20f

    override fun setParameter1(value: Float) {
            // This is the inverse of getParameter1. A value of 0.6 becomes exposure 2, which the
            // shader applies as a fourfold gain.
            exposure = value * 20f - 10f
        }

    override fun onCreate(program: Int) {
        super.onCreate(program)
        location = GLES20.glGetUniformLocation(program, "exposure")
        Egloo.checkGlProgramLocation(location, "exposure")
    }

    override fun onDestroy() {
        super.onDestroy()
        location = -1
    }

    override fun onCopy(): BaseFilter {
        return CameraViewExposureFilter(exposure)
    }

    override fun onPreDraw(timestamp: Long, matrix: FloatArray) {
        super.onPreDraw(timestamp, matrix)
        GLES20.glUniform1f(location, exposure)
        Egloo.checkGlError("glUniform1f")
    }

    companion object
}
