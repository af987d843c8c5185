/*
 * Adds film grain to video frames in a Media3 effect pipeline by sampling a noise bitmap.
 * GrainEffect holds the settings and the bitmap, and builds a GrainShaderProgram. That program
 * uploads the bitmap to a GL texture and sets the fixed uniforms once, when it is created.
 * configure stores the frame size, which drawFrame passes to the shader to tile the noise. Each
 * drawFrame also picks a fresh random seed, so the grain shifts from frame to frame, and release
 * frees the texture and the program.
 */
package unnamed

import kotlin.random.Random
import android.content.Context
import androidx.media3.common.VideoFrameProcessingException
import android.graphics.Bitmap
import android.opengl.GLES20
import android.opengl.GLUtils
import androidx.media3.common.util.GlProgram
import androidx.media3.common.util.GlUtil
import androidx.media3.common.util.Size
import androidx.media3.effect.BaseGlShaderProgram
import androidx.media3.effect.GlEffect
import androidx.media3.effect.GlShaderProgram
import java.io.IOException

class GrainEffect(
    val strength: Float,
    val colorful: Boolean = false,
    val noiseBitmap: Bitmap
) : GlEffect {


    /**
     * Only a strength of exactly 0 reports the effect as doing nothing, so the pipeline may skip
     * it; any other value, including a negative one, runs the shader.
     */
    override fun isNoOp(inputWidth: Int, inputHeight: Int): Boolean {
        return strength == 0f
    }

    override fun toGlShaderProgram(context: Context, useHdr: Boolean): GlShaderProgram {
        return GrainShaderProgram(useHdr, this)
    }

    class GrainShaderProgram(
        useHdr: Boolean,
        private val effect: GrainEffect
    ) : BaseGlShaderProgram(useHdr, 1) {
        private val program: GlProgram
        private var noiseTextureId: Int = -1
        private val resolution = FloatArray(2) // 2 floats for vec2 (width, height)

        init {
            try {
                //language=GLSL
                val vertexShader = """
                  attribute vec4 aFramePosition;
                  uniform mat4 uTransformationMatrix;
                  uniform mat4 uTexTransformationMatrix;
                  varying vec2 vTexSamplingCoord;
                  
                  void main() {
                    gl_Position = uTransformationMatrix * aFramePosition;
                    vec4 texturePosition = vec4(aFramePosition.x * 0.5 + 0.5,
                                                aFramePosition.y * 0.5 + 0.5, 0.0, 1.0);
                    vTexSamplingCoord = (uTexTransformationMatrix * texturePosition).xy;
                  }
                """.trimIndent()

                //language=GLSL
                val fragmentShader = """
                  precision mediump float;
                  varying vec2 vTexSamplingCoord;
                  uniform sampler2D uTexSampler;
                  uniform sampler2D uTexSampler2; 
                  uniform float uSeed;
                  uniform float uStrength;
                  uniform int uColorful;
                  uniform vec2 uResolution;
                  
                  void main() {
                      vec4 originalColor = texture2D(uTexSampler, vTexSamplingCoord);
                      vec2 noiseScale = uResolution / 1024.0; 
                      vec2 noiseUV = vTexSamplingCoord * noiseScale;
                      vec2 noiseOffset = vec2(fract(uSeed * 12.9898), fract(uSeed * 78.233));
                      noiseUV += noiseOffset;
                      float nR = texture2D(uTexSampler2, fract(noiseUV)).r;
                      float nG = texture2D(uTexSampler2, fract(noiseUV + vec2(0.13, 0.52))).r;
                      float nB = texture2D(uTexSampler2, fract(noiseUV + vec2(0.81, 0.24))).r;
                      vec3 noiseValue = vec3(nR, nG, nB);
                      vec3 grainAmount = (noiseValue - 0.5) * 2.0;
                      vec3 finalColor;
                      if (uColorful == 1) {
                          finalColor = originalColor.rgb + (grainAmount * uStrength);
                      } else {
                          finalColor = originalColor.rgb + (grainAmount.r * uStrength);
                      }
                      gl_FragColor = vec4(finalColor, originalColor.a);
                  }
                """.trimIndent()

                program = GlProgram(vertexShader, fragmentShader)
                noiseTextureId =
                    GlUtil.createTexture(effect.noiseBitmap.width, effect.noiseBitmap.height, false)
                // Uploads the bitmap into whatever texture is bound to GL_TEXTURE_2D, so it has to
                // come right after createTexture, which made the noise texture; the last argument
                // is the border, which GL requires to be 0.
                GLUtils.texImage2D(
                    GLES20.GL_TEXTURE_2D, 0, effect.noiseBitmap, 0
                )

                GlUtil.checkGlError()
            } catch (e: IOException) {
                // Shader compile or link failures and GL errors both reach the pipeline as
                // VideoFrameProcessingException.
                throw VideoFrameProcessingException(e)
            } catch (e: GlUtil.GlException) {
                throw VideoFrameProcessingException(e)
            }


            // Set known uniforms
            program.setBufferAttribute(
                "aFramePosition",
                GlUtil.getNormalizedCoordinateBounds(),
                GlUtil.HOMOGENEOUS_COORDINATE_VECTOR_SIZE
            )


            // Both matrices are identity, so the full-screen quad is drawn unchanged and
            // aFramePosition's -1..1 range maps straight to 0..1 texture coordinates.
            val identityMatrix = GlUtil.create4x4IdentityMatrix()
            program.setFloatsUniform("uTransformationMatrix", identityMatrix)
            program.setFloatsUniform("uTexTransformationMatrix", identityMatrix)


            // Pass effect-specific uniforms
            program.setFloatUniform("uStrength", effect.strength)
            // Strength and mode never change after construction, so they are set once here;
            // GlProgram keeps the values and sends them again on each bindAttributesAndUniforms.
            program.setIntUniform("uColorful", if (effect.colorful) 1 else 0)
        }

        override fun configure(inputWidth: Int, inputHeight: Int): Size {
            // Store the texture dimensions for scaling the noise texture
            resolution[0] = inputWidth.toFloat()
            // The shader divides this size by 1024 to tile the noise, so a 1920x1080 frame scales
            // coordinates by 1.875 and about 1.05. Until this runs, both values are 0 and every
            // pixel samples the same noise texel.
            resolution[1] = inputHeight.toFloat()
            return Size(inputWidth, inputHeight)
        }

        override fun drawFrame(inputTexId: Int, presentationTimeUs: Long) {
            try {
                program.use()
                // Bind input texture (the video frame)
                program.setSamplerTexIdUniform("uTexSampler", inputTexId, 0)
                // Bind noise texture
                program.setSamplerTexIdUniform("uTexSampler2", noiseTextureId, 1)

                // A new seed each frame moves the noise by fract(seed * 12.9898) and fract(seed *
                // 78.233), and fract on the coordinates wraps the lookup. Each noise sample in
                // 0..1 becomes -1..1 and is scaled by strength, so with strength 0.1 a sample of
                // 0.75 adds 0.05. In monochrome mode, the red sample is added to all three
                // channels.
                program.setFloatUniform("uSeed", Random.nextFloat())
                program.setFloatsUniform("uResolution", resolution)

                program.bindAttributesAndUniforms()
                // Four vertices drawn as a triangle strip cover the whole output, with the frame
                // on texture unit 0 and the noise on unit 1.
                GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
            } catch (e: GlUtil.GlException) {
                e.printStackTrace()
                throw VideoFrameProcessingException(e, presentationTimeUs)
            }
        }

        override fun release() {
            super.release()
            try {
                // Deletes the noise texture and the program after the base class has released its
                // own resources; a GL error here is rethrown wrapped.
                GlUtil.deleteTexture(noiseTextureId)
                program.delete()
            } catch (e: GlUtil.GlException) {
                throw VideoFrameProcessingException(e)
            }
        }
    }
}
