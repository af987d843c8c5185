/*
 * Shifts each camera pixel by an offset read from a displacement map, which it keeps in the base
 * filter's second texture. The red channel drives the horizontal shift and green the vertical one,
 * scaled by directionX and directionY as percentages and by one-pixel steps. setSize records the
 * frame size, which onPreDraw turns into the step uniform. onCreate and onPreDraw each run the
 * base steps first, then handle the three extra uniforms.
 */
package com.solvavan.riza.app.camera.filters

import android.opengl.GLES20
import unnamed.FrameSize
import com.otaliastudios.cameraview.filter.BaseFilter
import com.otaliastudios.opengl.core.Egloo

class CameraViewDisplacementFilter : CameraViewBaseFilter(), FrameSize {
    companion object

    @JvmField internal var directionX = 10.0f
    @JvmField internal var directionY = 10.0f

    override var width: Int = 0
    override var height: Int = 0

    private var directionXLocation = -1
    private var directionYLocation = -1
    private var stepLocation = -1

    override fun getFragmentShader(): String {
        // Shift in pixels = (channel − 0.5) × 128 × direction / 100. With red 1.0 and directionX
        // 10: 0.5 × 128 × 0.1 = 6.4 pixels, turned into texture units by step.x = 1/width. A
        // channel value of 0.5 means no shift.
        return "#extension GL_OES_EGL_image_external : require\n" +
            "precision mediump float;\n" +
            "varying vec2 vTextureCoord;\n" +
            "varying vec2 vTextureCoord2;\n" +
            "\n" +
            "uniform samplerExternalOES sTexture;\n" +
            "uniform sampler2D sTexture2;\n" +
            "\n" +
            "uniform float directionX;\n" +
            "uniform float directionY;\n" +
            "\n" +
            "uniform vec2 step;\n" +
            "\n" +
            "uniform float textureAlpha;\n" +
            "\n" +
            "void main()\n" +
            "{\n" +
            "vec4 displacement = texture2D(sTexture2, vTextureCoord2);\n" +
            "\n" +
            "vec2 newPos = vec2(\n" +
            "    vTextureCoord.x + (displacement.r - 0.5) * 128.0 * directionX / 100.0 * step.x, \n" +
            "    vTextureCoord.y + (displacement.g - 0.5) * 128.0 * directionY / 100.0 * step.y\n" +
            ");\n" +
            "\n" +
            "gl_FragColor = texture2D(sTexture, newPos);\n" +
            "gl_FragColor = mix(texture2D(sTexture, vTextureCoord), gl_FragColor, textureAlpha);\n" +
            "}"
    }

    /**
     * Builds a new instance and copies only the two directions; the map, intensity and size are
     * not passed to the copy.
     */
    override fun onCopy(): BaseFilter {
        val filter = CameraViewDisplacementFilter()
        filter.directionX = directionX
        filter.directionY = directionY
        return filter
    }

    override fun onCreate(programId: Int) {
        super.onCreate(programId)
        directionXLocation = GLES20.glGetUniformLocation(programId, "directionX")
        Egloo.checkGlProgramLocation(directionXLocation, "directionX")
        directionYLocation = GLES20.glGetUniformLocation(programId, "directionY")
        Egloo.checkGlProgramLocation(directionYLocation, "directionY")
        stepLocation = GLES20.glGetUniformLocation(programId, "step")
        Egloo.checkGlProgramLocation(stepLocation, "step")
    }

    /**
     * Stores the size for the step uniform used in onPreDraw.
     */
    override fun setSize(width: Int, height: Int) {
        super.setSize(width, height)
        this.width = width
        this.height = height
    }

    override fun onDestroy() {
        super.onDestroy()
        directionXLocation = -1
        directionYLocation = -1
        stepLocation = -1
    }

    override fun onPreDraw(timestamp: Long, matrix: FloatArray) {
        super.onPreDraw(timestamp, matrix)

        GLES20.glUniform1f(directionXLocation, directionX)
        Egloo.checkGlError("glUniform1f")
        GLES20.glUniform1f(directionYLocation, directionY)
        Egloo.checkGlError("glUniform1f")

        // Skipped until a size is known; the step uniform then keeps GL's initial value of zero,
        // so newPos equals vTextureCoord and nothing moves. Example: width 1080 gives step.x ≈
        // 0.000926.
        if (width > 0 && height > 0) {
            val step = floatArrayOf(1.0f / width, 1.0f / height)
            GLES20.glUniform2fv(stepLocation, 1, step, 0)
            Egloo.checkGlError("glUniform2fv")
        }
    }

    fun setDirectionX(directionX: Float) {
        this.directionX = directionX
    }

    fun setDirectionY(directionY: Float) {
        this.directionY = directionY
    }

    /**
     * The displacement map is the second texture.
     */
    fun setMap(map: android.graphics.Bitmap?) = setBitmap(map)

    /**
     * The scale setters just forward to the direction setters.
     */
    fun setScaleX(scaleX: Float) = setDirectionX(scaleX)

    fun setScaleY(scaleY: Float) = setDirectionY(scaleY)
}
