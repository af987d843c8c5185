/*
 * Draws a lens bulge through GPUImage: the setters store radius, strength and center in one
 * ShaderUniforms set, the output size sets the aspect, and each draw pushes all four to the
 * program just before drawing. Inside the radius the shader samples closer to the center, which
 * magnifies it.
 */
package unnamed

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

/**
 * A lens bulge: the photo magnified around [setCenter] (fractions of its size) within [setRadius] (a share of its width), by [setStrength].
 */
class LensFilter : GPUImageFilter(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER) {
    private val uniforms = ShaderUniforms().apply {
        this["radius"] = 0.25f
        this["strength"] = 0.5f
        this["center"] = floatArrayOf(0.5f, 0.5f)
        this["aspect"] = 1f
    }

    fun setRadius(value: Float) {
        uniforms["radius"] = value
    }

    fun setStrength(value: Float) {
        uniforms["strength"] = value
    }

    fun setCenter(value: android.graphics.PointF) {
        uniforms["center"] = floatArrayOf(value.x, value.y)
    }

    override fun onOutputSizeChanged(width: Int, height: Int) {
        super.onOutputSizeChanged(width, height)
        // Height over width scales the vertical offset so the lens is round in pixels; a zero
        // width keeps the last aspect.
        if (width > 0) uniforms["aspect"] = height.toFloat() / width
    }

    override fun onDrawArraysPre() {
        super.onDrawArraysPre()
        uniforms.apply(program)
    }

    companion object {
        /**
         * Worked case: strength 0.5 at half the radius gives percent 0.5 and a factor of 1 - 0.5 *
         * 0.75 = 0.625 on the offset; at the rim the factor is 1, so there is no seam.
         */
        const val FRAGMENT_SHADER = """precision mediump float;
varying highp vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
uniform float radius;
uniform float strength;
uniform vec2 center;
uniform float aspect;
void main() {
    vec2 d = textureCoordinate - center;
    d.y *= aspect;
    float dist = length(d);
    vec2 uv = textureCoordinate;
    if (dist < radius) {
        float percent = dist / radius;
        d *= 1.0 - strength * (1.0 - percent * percent);
        d.y /= aspect;
        uv = center + d;
    }
    gl_FragColor = texture2D(inputImageTexture, uv);
}"""
    }
}
