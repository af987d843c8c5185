/*
 * Mixes the photo with a second pattern image by the pattern's alpha; before each draw the
 * uniforms object is applied to the shader program.
 */
package unnamed

import jp.co.cyberagent.android.gpuimage.filter.GPUImageTwoInputFilter

/**
 * Lays a pattern image (the second image) over the photo by its alpha.
 */
class PatternFilter : GPUImageTwoInputFilter(FRAGMENT_SHADER) {
    private val uniforms = ShaderUniforms()

    override fun onDrawArraysPre() {
        super.onDrawArraysPre()
        uniforms.apply(program)
    }

    companion object {
        /**
         * The mix uses pattern.a: alpha 0 leaves the photo pixel, 1 replaces its colour, 0.5
         * averages the two.
         */
        const val FRAGMENT_SHADER = """precision mediump float;
varying highp vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
varying highp vec2 textureCoordinate2;
uniform sampler2D inputImageTexture2;
void main() {
    vec4 color = texture2D(inputImageTexture, textureCoordinate);
    vec4 pattern = texture2D(inputImageTexture2, textureCoordinate2);
    gl_FragColor = vec4(mix(color.rgb, pattern.rgb, pattern.a), color.a);
}"""
    }
}
