/*
 * Removes or adds a flat white haze on camera frames, with the haze strength changing linearly
 * down the frame. Distance and slope are located as uniforms in onCreate and uploaded before each
 * draw, so both fields can change between frames.
 */
package com.solvavan.riza.app.camera.filters

import android.opengl.GLES20
import com.otaliastudios.cameraview.filter.BaseFilter
import com.otaliastudios.opengl.core.Egloo

class CameraViewHazeFilter(
    var distance: Float = 0.2f,
    var slope: Float = 0.0f
) : BaseFilter() {

    /**
     * Uniform handles. Both are -1 whenever no program exists.
     */
    var distanceLocation = -1
    var slopeLocation = -1

    override fun onCreate(program: Int) {
        super.onCreate(program)
        distanceLocation = GLES20.glGetUniformLocation(program, "distance")
        Egloo.checkGlProgramLocation(distanceLocation, "distance")
        slopeLocation = GLES20.glGetUniformLocation(program, "slope")
        Egloo.checkGlProgramLocation(slopeLocation, "slope")
    }

    override fun onDestroy() {
        super.onDestroy()
        distanceLocation = -1
        slopeLocation = -1
    }

    override fun onCopy(): BaseFilter {
        return CameraViewHazeFilter(distance, slope)
    }

    override fun onPreDraw(timestamp: Long, matrix: FloatArray) {
        super.onPreDraw(timestamp, matrix)
        GLES20.glUniform1f(distanceLocation, distance)
        Egloo.checkGlError("glUniform1f")
        GLES20.glUniform1f(slopeLocation, slope)
        Egloo.checkGlError("glUniform1f")
    }

    /**
     * The haze level d is distance plus slope times vTextureCoord.y. Each component, alpha
     * included, is mapped by (c - d) / (1 - d). With distance 0.2 and slope 0, a 0.6 channel
     * becomes 0.5 and an alpha of 1 stays 1. A negative d lightens instead: d = -0.25 turns 0.6
     * into 0.68.
     */
    override fun getFragmentShader(): String = "#extension GL_OES_EGL_image_external : require\n" +
                "precision mediump float;\n" +
                "uniform samplerExternalOES sTexture;\n" +
                "varying vec2 vTextureCoord;\n" +
                "\n" +
                "uniform float distance;\n" +
                "uniform float slope;\n" +
                "\n" +
                "void main()\n" +
                "{\n" +
                "\t//todo reconsider precision modifiers\t \n" +
                "\t vec4 color = vec4(1.0);//todo reimplement as a parameter\n" +
                "\n" +
                "\t float  d = vTextureCoord.y * slope  +  distance; \n" +
                "\n" +
                "\t vec4 c = texture2D(sTexture, vTextureCoord) ; // consider using unpremultiply\n" +
                "\n" +
                "\t c = (c - d * color) / (1.0 -d);\n" +
                "\n" +
                "\t gl_FragColor = c; //consider using premultiply(c);\n" +
                "}"

    companion object
}
