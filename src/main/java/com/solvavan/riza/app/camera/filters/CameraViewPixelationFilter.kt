/*
 * Pixelates camera frames by snapping each texture coordinate to the corner of a block that is
 * pixel frame pixels wide and tall, and sampling the frame only there. setSize must run before
 * drawing, because onPreDraw turns the stored width and height into per-pixel UV steps. The pixel
 * size is read again every frame.
 */
package com.solvavan.riza.app.camera.filters

import android.opengl.GLES20
import com.otaliastudios.cameraview.filter.BaseFilter
import unnamed.FrameSize
import com.otaliastudios.opengl.core.Egloo

class CameraViewPixelationFilter(var pixel: Float = 1.0f) : BaseFilter(), FrameSize {
    private var widthFactorLocation = 0
    private var heightFactorLocation = 0
    private var pixelLocation = 0

    /**
     * Set by setSize. The block size in UV units is pixel divided by width and by height.
     */
    override var width: Int = 0

    override var height: Int = 0

    override fun onCreate(program: Int) {
        super.onCreate(program)
        widthFactorLocation = GLES20.glGetUniformLocation(program, "imageWidthFactor")
        Egloo.checkGlProgramLocation(widthFactorLocation, "imageWidthFactor")

        heightFactorLocation = GLES20.glGetUniformLocation(program, "imageHeightFactor")
        Egloo.checkGlProgramLocation(heightFactorLocation, "imageHeightFactor")

        pixelLocation = GLES20.glGetUniformLocation(program, "pixel")
        Egloo.checkGlProgramLocation(pixelLocation, "pixel")
    }

    override fun setSize(
        width: Int,
        height: Int
    ) {
        super.setSize(width, height)

        this.width = width
        this.height = height
    }

    override fun onDestroy() {
        super.onDestroy()
        widthFactorLocation = -1
        heightFactorLocation = -1
        pixelLocation = -1
    }

    override fun onCopy(): BaseFilter {
        return CameraViewPixelationFilter(pixel)
    }

    override fun onPreDraw(timestamp: Long, matrix: FloatArray) {
        super.onPreDraw(timestamp, matrix)
        // 1/width is one frame pixel in UV units, and the shader multiplies it by pixel.
        GLES20.glUniform1f(widthFactorLocation, 1.0f / width)
        Egloo.checkGlError("glUniform1f")

        GLES20.glUniform1f(heightFactorLocation, 1.0f / height)
        Egloo.checkGlError("glUniform1f")

        GLES20.glUniform1f(pixelLocation, pixel)
        Egloo.checkGlError("glUniform1f")
    }

    /**
     * With pixel 8 on a 1080-wide frame, dx is 8/1080. UVs drop to multiples of that, so each
     * 8-pixel run across shows one colour. Alpha is forced to 1. A pixel of 1 samples each pixel's
     * own block, so the frame stays about as it was.
     */
    override fun getFragmentShader(): String = "#extension GL_OES_EGL_image_external : require\n" +
                "precision mediump float;\n" +
                "uniform samplerExternalOES sTexture;\n" +
                "varying vec2 vTextureCoord;\n" +
                "\n" +
                "uniform float imageWidthFactor;\n" +
                "uniform float imageHeightFactor;\n" +
                "uniform float pixel;\n" +
                "void main()\n" +
                "{\n" +
                "  vec2 uv  = vTextureCoord.xy;\n" +
                "  float dx = pixel * imageWidthFactor;\n" +
                "  float dy = pixel * imageHeightFactor;\n" +
                "  vec2 coord = vec2(dx * floor(uv.x / dx), dy * floor(uv.y / dy));\n" +
                "  vec3 tc = texture2D(sTexture, coord).xyz;\n" +
                "  gl_FragColor = vec4(tc, 1.0);\n" +
                "}"

    companion object

    /**
     * This has the same effect as assigning pixel directly, and the new size is used from the next
     * frame.
     */
    fun setPixelSize(size: Float) {
        pixel = size
    }
}
