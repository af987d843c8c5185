package unnamed

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

/**
 * Pixelates the photo into square cells [size] wide, as a share of the photo's width.
 */
class PixelateFilter(size: Float) : GPUImageFilter(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER) {
    private val uniforms = ShaderUniforms().apply {
        this["cellSize"] = size
        this["aspect"] = 1f
    }

    override fun onOutputSizeChanged(width: Int, height: Int) {
        super.onOutputSizeChanged(width, height)
        // Square cells: the cell's height as a share of the height.
        if (height > 0) uniforms["aspect"] = width.toFloat() / height
    }

    override fun onDrawArraysPre() {
        super.onDrawArraysPre()
        uniforms.apply(program)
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
