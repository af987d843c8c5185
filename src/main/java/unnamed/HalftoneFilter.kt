package unnamed

import android.opengl.GLES20
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

/**
 * A halftone screen: the photo drawn as dots on a grid [setDotSize] pixels apart, each as large as its cell is dark.
 */
class HalftoneFilter() : GPUImageFilter(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER) {
    private var dotSize: Float = 10f
    private var dotSizeLocation = 0
    private var texel: FloatArray = floatArrayOf(0f, 0f)
    private var texelLocation = 0

    override fun onInit() {
        super.onInit()
        dotSizeLocation = GLES20.glGetUniformLocation(program, "dotSize")
        texelLocation = GLES20.glGetUniformLocation(program, "texel")
    }

    override fun onInitialized() {
        super.onInitialized()
        // The values set before the program existed are uploaded now.
        uploadDotSize()
        uploadTexel()
    }

    private fun uploadDotSize() {
        if (isInitialized) setFloat(dotSizeLocation, dotSize)
    }

    private fun uploadTexel() {
        if (isInitialized) setFloatVec2(texelLocation, texel)
    }

    fun setDotSize(value: Float) {
        dotSize = value
        uploadDotSize()
    }

    override fun onOutputSizeChanged(width: Int, height: Int) {
        super.onOutputSizeChanged(width, height)
        if (width > 0 && height > 0) texel = floatArrayOf(1f / width, 1f / height)
        uploadTexel()
    }

    companion object {
        const val FRAGMENT_SHADER = """precision mediump float;
varying highp vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
uniform float dotSize;
uniform vec2 texel;
void main() {
    vec2 cell = texel * dotSize;
    vec2 center = (floor(textureCoordinate / cell) + 0.5) * cell;
    vec4 color = texture2D(inputImageTexture, center);
    float lightness = dot(color.rgb, vec3(0.2125, 0.7154, 0.0721));
    vec2 offset = (textureCoordinate - center) / cell;
    float radius = sqrt(1.0 - lightness) * 0.7;
    float dot = 1.0 - step(radius, length(offset));
    gl_FragColor = vec4(mix(vec3(1.0), color.rgb, dot), color.a);
}"""
    }
}
