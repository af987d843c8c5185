package unnamed

import android.opengl.GLES20
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

/**
 * Pixelates the photo into square cells [size] wide, as a share of the photo's width.
 */
class PixelateFilter(size: Float) : GPUImageFilter(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER) {
    private var cellSize: Float = size
    private var cellSizeLocation = 0
    private var aspect: Float = 1f
    private var aspectLocation = 0

    override fun onInit() {
        super.onInit()
        cellSizeLocation = GLES20.glGetUniformLocation(program, "cellSize")
        aspectLocation = GLES20.glGetUniformLocation(program, "aspect")
    }

    override fun onInitialized() {
        super.onInitialized()
        // The values set before the program existed are uploaded now.
        uploadCellSize()
        uploadAspect()
    }

    private fun uploadCellSize() {
        if (isInitialized) setFloat(cellSizeLocation, cellSize)
    }

    private fun uploadAspect() {
        if (isInitialized) setFloat(aspectLocation, aspect)
    }

    override fun onOutputSizeChanged(width: Int, height: Int) {
        super.onOutputSizeChanged(width, height)
        // Square cells: the cell's height as a share of the height.
        if (height > 0) aspect = width.toFloat() / height
        uploadAspect()
    }

    companion object {
        const val FRAGMENT_SHADER = """precision mediump float;
varying highp vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
uniform float cellSize;
uniform float aspect;
void main() {
    vec2 cell = vec2(cellSize, cellSize * aspect);
    vec2 center = (floor(textureCoordinate / cell) + 0.5) * cell;
    gl_FragColor = texture2D(inputImageTexture, center);
}"""
    }
}
