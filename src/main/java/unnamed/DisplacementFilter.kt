/*
 * Warps the first input image by sampling it at positions shifted by a second displacement
 * texture. Red drives the horizontal shift and green the vertical, and both are centred on 0.5, so
 * mid-grey leaves a pixel in place. Uniform handles are looked up in onInit, and onInitialized
 * then pushes the step size and the stored directions. The setters update both the field and the
 * uniform, so values set before initialisation are applied once the program exists.
 */
package unnamed

import android.opengl.GLES20
import jp.co.cyberagent.android.gpuimage.filter.GPUImageTwoInputFilter

open class DisplacementFilter : GPUImageTwoInputFilter(SHADER) {

    private var stepHandle = -1

    private var directionXHandle = -1
    private var directionX = 10f

    private var directionYHandle = -1
    private var directionY = 70f

    companion object {
        /**
         * The shift in texels is (channel - 0.5) * 128 * direction / 100, so red = 1.0 with
         * directionX 10 moves the sample 6.4 texels right.
         */
        private const val SHADER = """precision mediump float;
varying vec2 textureCoordinate;
varying vec2 textureCoordinate2;

uniform sampler2D inputImageTexture;
uniform sampler2D inputImageTexture2;

uniform float directionX;
uniform float directionY;

uniform vec2 step;

void main()
{
vec4 displacement = texture2D(inputImageTexture2, textureCoordinate2);

vec2 newPos = vec2(
    textureCoordinate.x + (displacement.r - 0.5) * 128.0 * directionX / 100.0 * step.x, 
    textureCoordinate.y + (displacement.g - 0.5) * 128.0 * directionY / 100.0 * step.y
);

gl_FragColor = texture2D(inputImageTexture, newPos);
}"""
    }

    /**
     * The step is one texel in texture coordinates, so a 1080x1920 output gives (1/1080, 1/1920).
     * While the size is still unknown the update is skipped, and it is retried when the output
     * size changes.
     */
    private fun updateStepSize() {
        val width = getOutputWidth()
        val height = getOutputHeight()

        if (width <= 0 || height <= 0) {
            return
        }

        setFloatVec2(stepHandle, floatArrayOf(1f / width, 1f / height))
    }

    fun setDirectionX(directionX: Float) {
        this.directionX = directionX
        setFloat(directionXHandle, directionX)
    }

    fun setDirectionY(directionY: Float) {
        this.directionY = directionY
        setFloat(directionYHandle, directionY)
    }

    override fun onInit() {
        super.onInit()

        directionXHandle = GLES20.glGetUniformLocation(getProgram(), "directionX")
        directionYHandle = GLES20.glGetUniformLocation(getProgram(), "directionY")
        stepHandle = GLES20.glGetUniformLocation(getProgram(), "step")

    }

    override fun onInitialized() {
        super.onInitialized()

        updateStepSize()

        setDirectionX(directionX)
        setDirectionY(directionY)
    }

    override fun onOutputSizeChanged(width: Int, height: Int) {
        super.onOutputSizeChanged(width, height)

        updateStepSize()
    }
}
