package unnamed

import jp.co.cyberagent.android.gpuimage.filter.GPUImageTwoInputFilter

/**
 * Blends a texture image (the second image) over the photo with a blend mode, at [setIntensity].
 */
class TextureFilter : GPUImageTwoInputFilter(FRAGMENT_SHADER) {
    private val uniforms = ShaderUniforms().apply {
        this["intensity"] = 1f
        this["mode"] = 0
    }

    fun setIntensity(value: Float) {
        uniforms["intensity"] = value
    }

    fun setBlendMode(value: BlendModes.BlendMode2) {
        uniforms["mode"] = BlendFilters.modeIndex(value)
    }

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
uniform float intensity;
uniform int mode;
${BlendFilters.BLEND_FUNCTION}
void main() {
    vec4 color = texture2D(inputImageTexture, textureCoordinate);
    vec4 texture = texture2D(inputImageTexture2, textureCoordinate2);
    vec3 blended = blendColors(color.rgb, texture.rgb, mode);
    gl_FragColor = vec4(mix(color.rgb, blended, texture.a * intensity), color.a);
}"""
    }
}
