package unnamed

import jp.co.cyberagent.android.gpuimage.filter.GPUImageTwoInputFilter

/**
 * Lays a glow over the photo: the light parts of the second image (the photo made small, so drawn soft) screen-blended over it.
 */
class GlowFilter : GPUImageTwoInputFilter(FRAGMENT_SHADER) {
    private val uniforms = ShaderUniforms()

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
void main() {
    vec4 color = texture2D(inputImageTexture, textureCoordinate);
    vec3 soft = texture2D(inputImageTexture2, textureCoordinate2).rgb;
    vec3 glow = clamp((soft - 0.5) * 2.0, 0.0, 1.0);
    gl_FragColor = vec4(1.0 - (1.0 - color.rgb) * (1.0 - glow), color.a);
}"""
    }
}
