package unnamed

import android.opengl.GLES20
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

/**
 * A lens bulge: the photo magnified around [setCenter] (fractions of its size) within [setRadius], by [setStrength].
 */
class LensFilter() : GPUImageFilter(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER) {
    private var radius: Float = 0.25f
    private var radiusLocation = 0
    private var strength: Float = 0.5f
    private var strengthLocation = 0
    private var center: FloatArray = floatArrayOf(0.5f, 0.5f)
    private var centerLocation = 0
    private var aspect: Float = 1f
    private var aspectLocation = 0

    override fun onInit() {
        super.onInit()
        radiusLocation = GLES20.glGetUniformLocation(program, "radius")
        strengthLocation = GLES20.glGetUniformLocation(program, "strength")
        centerLocation = GLES20.glGetUniformLocation(program, "center")
        aspectLocation = GLES20.glGetUniformLocation(program, "aspect")
    }

    override fun onInitialized() {
        super.onInitialized()
        // The values set before the program existed are uploaded now.
        uploadRadius()
        uploadStrength()
        uploadCenter()
        uploadAspect()
    }

    private fun uploadRadius() {
        if (isInitialized) setFloat(radiusLocation, radius)
    }

    private fun uploadStrength() {
        if (isInitialized) setFloat(strengthLocation, strength)
    }

    private fun uploadCenter() {
        if (isInitialized) setFloatVec2(centerLocation, center)
    }

    private fun uploadAspect() {
        if (isInitialized) setFloat(aspectLocation, aspect)
    }

    fun setRadius(value: Float) {
        radius = value
        uploadRadius()
    }

    fun setStrength(value: Float) {
        strength = value
        uploadStrength()
    }

    fun setCenter(value: android.graphics.PointF) {
        center = floatArrayOf(value.x, value.y)
        uploadCenter()
    }

    override fun onOutputSizeChanged(width: Int, height: Int) {
        super.onOutputSizeChanged(width, height)
        if (width > 0) aspect = height.toFloat() / width
        uploadAspect()
    }

    companion object {
        const val FRAGMENT_SHADER = """precision mediump float;
varying highp vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
uniform float radius;
uniform float strength;
uniform vec2 center;
uniform float aspect;
void main() {
    vec2 d = textureCoordinate - center;
    d.y /= aspect;
    float dist = length(d);
    vec2 uv = textureCoordinate;
    if (dist < radius && radius > 0.0) {
        float percent = dist / radius;
        float scale = 1.0 - strength * (1.0 - percent * percent);
        d *= scale;
        d.y *= aspect;
        uv = center + d;
    }
    gl_FragColor = texture2D(inputImageTexture, uv);
}"""
    }
}
