package com.solvavan.riza.app.camera.filters

import android.opengl.GLES20
import unnamed.BaseGlFilter
import unnamed.GlUtils

/**
 * Removes a white haze of amount d = y * slope + distance, where y is the texture coordinate,
 * using (c - d) / (1 - d). With distance 0.2 and slope 0, a 0.6 channel becomes 0.5 and 1.0 stays
 * 1.0. Alpha goes through the same formula, so an opaque 1.0 stays 1.0.
 */
class CameraViewHazeFilter(
    var distance: Float = 0.2f,
    var slope: Float = 0.0f
) : BaseGlFilter() {

    var distanceLocation = -1
    var slopeLocation = -1

    override fun bindUniforms(program: Int) {
        super.bindUniforms(program)
        distanceLocation = GLES20.glGetUniformLocation(program, "distance")
        GlUtils.checkLocation(distanceLocation, "distance")
        slopeLocation = GLES20.glGetUniformLocation(program, "slope")
        GlUtils.checkLocation(slopeLocation, "slope")
    }

    override fun onDestroy() {
        super.onDestroy()
        distanceLocation = -1
        // Both locations belong to the destroyed program and are looked up again in bindUniforms.
        slopeLocation = -1
    }

    override fun copy(): BaseGlFilter {
        return CameraViewHazeFilter(distance, slope)
    }

    override fun onDraw(timestamp: Long, matrix: FloatArray) {
        super.onDraw(timestamp, matrix)
        GLES20.glUniform1f(distanceLocation, distance)
        GlUtils.checkError("glUniform1f")
        GLES20.glUniform1f(slopeLocation, slope)
        GlUtils.checkError("glUniform1f")
    }

    override val fragmentShader: String
        get() = "#extension GL_OES_EGL_image_external : require\n" +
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
