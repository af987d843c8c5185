/*
 * Makes a radial colour fringe on the GPU: the shader keeps green in place and samples red outward
 * and blue inward from the centre, by an amount that grows with distance and strength. onInit
 * finds both uniform locations, a size change sends the width-to-height ratio, and every draw
 * re-sends the stored strength, so a value set before init still reaches the program.
 */
package unnamed

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import android.opengl.GLES20

class ChromaticAberrationFilter(
    private var strength: Float = 0f
) : GPUImageFilter(
    vertexShader,
    fragmentShader, 
) {
    companion object {

    }

    private var strengthLocation: Int = 0
    private var aspectRatioLocation: Int = 0


    override fun onInit() {
        super.onInit()
        strengthLocation = GLES20.glGetUniformLocation(program, "strength")
        aspectRatioLocation = GLES20.glGetUniformLocation(program, "aspectRatio")
    }

    override fun onDrawArraysPre() {
        super.onDrawArraysPre()
        setStrength(strength)
    }
    override fun onOutputSizeChanged(width: Int, height: Int) {
        super.onOutputSizeChanged(width, height)
        // For a 1920x1080 output this sends about 1.78, so horizontal distance from the centre
        // weighs more in the shift.
        setFloat(aspectRatioLocation, outputWidth.toFloat() / outputHeight)
    }

    fun setStrength(value: Float) {
        this.strength = value
        setFloat(strengthLocation, value)
    }
}

private const val vertexShader = """attribute vec4 position;
attribute vec4 inputTextureCoordinate;
 
varying vec2 textureCoordinate;
 
void main()
{
    gl_Position = position;
    textureCoordinate = inputTextureCoordinate.xy;
}"""

/**
 * With aspect 1 and strength 0.1, the pixel at (0.9, 0.5) has dir (0.4, 0), dist 0.4 and offset
 * 0.04. Red is read at x 0.916 and blue at 0.884, and alpha is always 1.
 */
private const val fragmentShader = """
            precision mediump float;
            varying vec2 textureCoordinate;
            uniform sampler2D inputImageTexture;
            
            uniform float strength;
            uniform float aspectRatio;

            void main() {
                vec2 center = vec2(0.5, 0.5);
                vec2 dir = textureCoordinate - center;
                vec2 aspectDir = vec2(dir.x * aspectRatio, dir.y);
                float dist = length(aspectDir);
                float offsetAmount = dist * strength;
                float r = texture2D(inputImageTexture, textureCoordinate + (dir * offsetAmount)).r;
                float g = texture2D(inputImageTexture, textureCoordinate).g;
                float b = texture2D(inputImageTexture, textureCoordinate - (dir * offsetAmount)).b;
                gl_FragColor = vec4(r, g, b, 1.0);
            }
        """
