/*
 * Edge-preserving blur for GPUImage. The fragment shader averages the neighbours in a square
 * window around each pixel, weighting each neighbour by how close its colour is to the centre
 * pixel's colour. onInit looks up the uniform locations. onInitialized sends the stored threshold
 * and radius. onOutputSizeChanged sends the output size so that the sample offsets step one pixel
 * at a time. Each setter stores its value and forwards it to the program.
 */
package unnamed

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import android.opengl.GLES20

class BilateralFilter : GPUImageFilter(VERTEX_SHADER_CODE, FRAGMENT_SHADER_CODE) {
    /**
     * Colour distance at which a neighbour's weight reaches 0. Weights start to fall at 0.8 ×
     * threshold, so with 1 a neighbour at RGB distance 0.8 or less counts fully and one at 1.0 or
     * more not at all.
     */
    private var threshold = 1f
    private var radius = 5

    private var thresholdLocation = 0
    private var radiusLocation = 0
    private var widthLocation = 0
    private var heightLocation = 0

    override fun onInit() {
        super.onInit()
        thresholdLocation = GLES20.glGetUniformLocation(program, "threshold")
        radiusLocation = GLES20.glGetUniformLocation(program, "radius")
        widthLocation = GLES20.glGetUniformLocation(program, "width")
        heightLocation = GLES20.glGetUniformLocation(program, "height")
    }

    override fun onInitialized() {
        super.onInitialized()
        // Re-sends the stored values now that the uniform locations are known.
        setThreshold(threshold)
        setRadius(radius)
    }

    override fun onOutputSizeChanged(width: Int, height: Int) {
        super.onOutputSizeChanged(width, height)
        // Dividing integer offsets by these sizes turns them into texture steps. For example,
        // offset (1, 0) on 1080-wide output moves 1/1080 in u.
        setFloat(widthLocation, outputWidth.toFloat())
        setFloat(heightLocation, outputHeight.toFloat())
    }

    /**
     * Shader cost grows with the square of 2*radius+1. The shader loops to a constant 5, so a
     * radius above 5 samples as 5.
     */
    fun setRadius(radius: Int) {
        // Radius 0 samples only the centre, which returns the input colour. A negative radius
        // skips every sample, so the else branch outputs the centre colour.
        this.radius = radius
        setInteger(radiusLocation, radius)
    }

    fun setThreshold(threshold: Float) {
        this.threshold = threshold
        setFloat(thresholdLocation, threshold)
    }

    companion object {
        private const val VERTEX_SHADER_CODE = """attribute vec4 position;
attribute vec4 inputTextureCoordinate;
 
varying vec2 textureCoordinate;
 
void main()
{
    gl_Position = position;
    textureCoordinate = inputTextureCoordinate.xy;
}"""

        /**
         * GLSL ES 2.0 loops need constant bounds, so both loops run to MAX_RADIUS and skip the
         * offsets outside radius. Radius 2 samples 5×5 = 25 texels. The centre sample has distance
         * 0, so for a positive threshold it gets weight 1 and weightSum is above 0.
         */
        private const val FRAGMENT_SHADER_CODE = """precision mediump float;
varying vec2 textureCoordinate;
uniform sampler2D inputImageTexture;

uniform float threshold;
uniform int radius;
uniform float width;
uniform float height;
const int MAX_RADIUS = 5;

void main() {
    vec4 centerColor = texture2D(inputImageTexture, textureCoordinate);
    vec3 sum = vec3(0.0);
    float weightSum = 0.0;
    vec2 texSize = vec2(width, height);
    for (int x = -MAX_RADIUS; x <= MAX_RADIUS; x++) {
        if (x < -radius || x > radius) continue;
        for (int y = -MAX_RADIUS; y <= MAX_RADIUS; y++) {
            if (y < -radius || y > radius) continue;
            vec2 offset = vec2(float(x), float(y)) / texSize;
            vec4 sampleColor = texture2D(inputImageTexture, textureCoordinate + offset);
            float dist = distance(centerColor.rgb, sampleColor.rgb);
            float weight = 1.0 - smoothstep(threshold * 0.8, threshold, dist);
            sum += sampleColor.rgb * weight;
            weightSum += weight;
        }
    }
    if (weightSum > 0.0) {
        gl_FragColor = vec4(sum / weightSum, centerColor.a);
    } else {
        gl_FragColor = centerColor;
    }
}"""
    }
}
