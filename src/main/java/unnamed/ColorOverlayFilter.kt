/*
 * Blends a fixed colour into every pixel with one BlendModes mode, weighted by the colour's alpha
 * and, once a second bitmap is set, also by that bitmap's alpha at each pixel. The constructor
 * fills the uniforms once, setBitmap switches masking, and onDrawArraysPre pushes the uniforms
 * before each draw.
 */
package unnamed

import jp.co.cyberagent.android.gpuimage.filter.GPUImageTwoInputFilter

/**
 * Lays a colour over the photo with a blend mode; where a person mask (the second image) is set, only over the person.
 */
class ColorOverlayFilter(mode: BlendModes.BlendMode2, color: Int) : GPUImageTwoInputFilter(FRAGMENT_SHADER) {
    /**
     * Channels are scaled by 255 into 0..1. For example, 0x80FF0000 gives overlayColor (1, 0, 0)
     * and overlayAlpha of about 0.5.
     */
    private val uniforms = ShaderUniforms().apply {
        this["overlayColor"] = floatArrayOf(android.graphics.Color.red(color) / 255f, android.graphics.Color.green(color) / 255f, android.graphics.Color.blue(color) / 255f)
        this["overlayAlpha"] = android.graphics.Color.alpha(color) / 255f
        this["mode"] = BlendFilters.modeIndex(mode)
        this["masked"] = 0
    }

    override fun setBitmap(bitmap: android.graphics.Bitmap?) {
        super.setBitmap(bitmap)
        // A null bitmap sets masked to 0, so the shader no longer reads the second texture.
        uniforms["masked"] = if (bitmap != null) 1 else 0
    }

    override fun onDrawArraysPre() {
        super.onDrawArraysPre()
        uniforms.apply(program)
    }

    companion object {
        /**
         * The weight is overlayAlpha times the mask alpha, for example 0.5 × 0.4 = 0.2. The result
         * is then 80% the original and 20% the blended colour, and the photo's own alpha is kept.
         */
        const val FRAGMENT_SHADER = """precision mediump float;
varying highp vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
varying highp vec2 textureCoordinate2;
uniform sampler2D inputImageTexture2;
uniform vec3 overlayColor;
uniform float overlayAlpha;
uniform int mode;
uniform int masked;
${BlendFilters.BLEND_FUNCTION}
void main() {
    vec4 color = texture2D(inputImageTexture, textureCoordinate);
    float weight = overlayAlpha;
    if (masked == 1) {
        weight *= texture2D(inputImageTexture2, textureCoordinate2).a;
    }
    gl_FragColor = vec4(mix(color.rgb, blendColors(color.rgb, overlayColor, mode), weight), color.a);
}"""
    }
}
