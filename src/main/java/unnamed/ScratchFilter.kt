/*
 * A GPUImage two-input filter: the photo is the first texture and the scratches bitmap the second.
 * Strength is kept in a uniform set that is pushed to the program before each draw.
 */
package unnamed

import jp.co.cyberagent.android.gpuimage.filter.GPUImageTwoInputFilter

/**
 * Lays a scratches image ([setTexture]) over the photo, lightening where it is light, at [setStrength] (0 to 5).
 */
class ScratchFilter : GPUImageTwoInputFilter(FRAGMENT_SHADER) {
    /**
     * Starts at 1, which blends a fifth of the way toward the screened result.
     */
    private val uniforms = ShaderUniforms().apply {
        this["strength"] = 1f
    }

    fun setStrength(value: Float) {
        uniforms["strength"] = value
    }

    fun setTexture(bitmap: android.graphics.Bitmap?) {
        setBitmap(bitmap)
    }

    /**
     * Runs after the parent's set-up, so the current strength reaches the program on every draw,
     * including after setStrength.
     */
    override fun onDrawArraysPre() {
        super.onDrawArraysPre()
        uniforms.apply(program)
    }

    companion object {
        const val FRAGMENT_SHADER = """precision mediump float;
varying highp vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
varying highp vec2 textureCoordinate2;
uniform sampler2D inputImageTexture2;
uniform float strength;
void main() {
    vec4 color = texture2D(inputImageTexture, textureCoordinate);
    vec4 scratch = texture2D(inputImageTexture2, textureCoordinate2);
    vec3 screened = 1.0 - (1.0 - color.rgb) * (1.0 - scratch.rgb * scratch.a);
    gl_FragColor = vec4(mix(color.rgb, screened, clamp(strength / 5.0, 0.0, 1.0)), color.a);
}"""
    }
}
