/*
 * Adds film grain to Media3 frames. createTexture turns the effect's noise bitmap into a texture
 * once. Each setUniforms call binds that texture on unit 1 and sets the strength, the tiling scale
 * and an offset. The shader centres the noise on zero, adds it to the colour and clamps the result
 * to 0..1. release deletes the noise texture after the base release.
 */
package unnamed

import androidx.media3.common.util.GlProgram
import androidx.media3.common.util.GlUtil
import sdks.media3.effects.Media3EffectGrain3
import kotlin.random.Random

/**
 * The program of Media3EffectGrain3: the noise texture, tiled at its own pixel size, adds grain of
 * the effect's strength; when animated the noise moves to a new offset every frame.
 */
class Grain3ShaderProgram(useHdr: Boolean, private val effect: Media3EffectGrain3) :
    FragmentShaderProgram(useHdr, FRAGMENT_SHADER) {

    private val noiseTextureId = createTexture(effect.noiseTexture)

    override fun setUniforms(program: GlProgram, presentationTimeUs: Long) {
        program.setSamplerTexIdUniform("uNoise", noiseTextureId, 1)
        program.setFloatUniform("uStrength", effect.strength)
        // The scale is the frame size divided by the noise size, so one noise texel covers one
        // frame pixel. For example, a 1920-wide frame with 256-wide noise repeats the noise 7.5
        // times across.
        program.setFloatsUniform(
            "uScale",
            floatArrayOf(width.toFloat() / effect.noiseTexture.width, height.toFloat() / effect.noiseTexture.height)
        )
        // An animated effect gets a new random offset in 0..1 on each call; fract in the shader
        // wraps the shifted lookup back into the texture.
        program.setFloatsUniform(
            "uOffset",
            if (effect.animated) floatArrayOf(Random.nextFloat(), Random.nextFloat()) else floatArrayOf(0f, 0f)
        )
    }

    override fun release() {
        super.release()
        // This texture is created by this class, so deleting it here is needed besides the base
        // release.
        GlUtil.deleteTexture(noiseTextureId)
    }

    companion object {
        private const val FRAGMENT_SHADER = """precision highp float;
uniform sampler2D uTexSampler;
uniform sampler2D uNoise;
uniform float uStrength;
uniform vec2 uScale;
uniform vec2 uOffset;
varying vec2 vTexSamplingCoord;
void main() {
  vec4 color = texture2D(uTexSampler, vTexSamplingCoord);
  float noise = texture2D(uNoise, fract(vTexSamplingCoord * uScale + uOffset)).r - 0.5;
  gl_FragColor = vec4(clamp(color.rgb + noise * uStrength, 0.0, 1.0), color.a);
}"""
    }
}
