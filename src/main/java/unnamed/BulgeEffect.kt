/*
 * A Media3 video effect that warps each frame around face points by moving the texture sampling
 * coordinates toward the eye, mouth and forehead centers. The GlEffect holds the tuning values and
 * a callback that maps elapsed milliseconds to point arrays, and toGlShaderProgram builds the
 * shader program that reads them. On its first drawFrame the program records the start timestamp
 * and looks up uniform locations once. On every frame it fetches points for the elapsed time,
 * pushes them with the tuning values into FaceWarpUniforms, and draws a full-frame quad whose
 * fragment shader applies the warps in turn.
 */
package unnamed

import androidx.media3.common.VideoFrameProcessingException
import android.annotation.SuppressLint
import android.content.Context
import android.opengl.GLES20
import androidx.media3.common.util.GlProgram
import androidx.media3.common.util.GlUtil
import androidx.media3.common.util.Size
import androidx.media3.effect.BaseGlShaderProgram
import androidx.media3.effect.GlEffect
import androidx.media3.effect.GlShaderProgram
import java.io.IOException

/**
 * Each radius, scale and stretch triple feeds one warp region in the shader, and aspectRatio is
 * forwarded as-is to undo vertical squashing of the sampling offsets.
 */
@SuppressLint("UnsafeOptInUsageError")
class BulgeEffect(
    private val pointsProvider: (timeMs: Long) -> List<FloatArray>,
    private val eyesRadius: Float,
    private val eyesScale: Float,
    private val eyesStretchX: Float,
    private val eyesStretchY: Float,
    private val mouthRadius: Float,
    private val mouthScale: Float,
    private val mouthStretchX: Float,
    private val mouthStretchY: Float,
    private val foreheadRadius: Float,
    private val foreheadScale: Float,
    private val foreheadStretchX: Float,
    private val foreheadStretchY: Float,
    private val aspectRatio: Float,
) : GlEffect {
    override fun toGlShaderProgram(
        context: Context,
        useHdr: Boolean,
    ): GlShaderProgram {
        return BulgeShaderProgram(useHdr, this)
    }

    /**
     * This never reports a no-op, so frames always pass through the shader, even when every scale
     * is zero.
     */
    override fun isNoOp(inputWidth: Int, inputHeight: Int): Boolean {
        return false
    }

    class BulgeShaderProgram(
        useHdr: Boolean,
        private val effect: BulgeEffect,
    ) : BaseGlShaderProgram(useHdr, 1) {

        private val glProgram: GlProgram

        /**
         * Set by configure and passed each frame as both the image size and the bitmap size.
         */
        private var width: Int = 0

        private var height: Int = 0

        private val renderer = FaceWarpUniforms()

        /**
         * Ensures uniform locations are resolved only once, on the first draw, while this program
         * is current.
         */
        private var programBound = false
        /**
         * -1 means no frame has been drawn yet; the first frame's timestamp becomes time zero for
         * pointsProvider.
         */
        private var startTimeUs: Long = -1

        init {
            // Shader compile or link failures are rethrown, so construction fails
            // instead of yielding an unusable program.
            try {
                glProgram = GlProgram(vertexShader, fragmentShader)
            } catch (e: IOException) {
                throw VideoFrameProcessingException(e)
            } catch (e: GlUtil.GlException) {
                throw VideoFrameProcessingException(e)
            }

            // A full-frame quad in normalized device coordinates, with four components per vertex,
            // matching the four-vertex triangle strip drawn in drawFrame.
            val DEFAULT_MESH = GlUtil.getNormalizedCoordinateBounds()

            glProgram.setBufferAttribute(
                "aFramePosition",
                DEFAULT_MESH, /* size= */
                4
            )

            // Identity matrices leave positions and texture coordinates unchanged, so the vertex
            // shader maps the quad straight onto the whole texture.
            val identityMatrix: FloatArray = GlUtil.create4x4IdentityMatrix()
            glProgram.setFloatsUniform("uTransformationMatrix", identityMatrix)
            glProgram.setFloatsUniform("uTexTransformationMatrix", identityMatrix)
        }

        /**
         * The output size always equals the input size, and the stored dimensions are reused on
         * every draw.
         */
        override fun configure(
            inputWidth: Int,
            inputHeight: Int,
        ): Size {
            width = inputWidth
            height = inputHeight

            return Size(inputWidth, inputHeight)
        }

        /**
         * The parameter named int is the input texture id; it is bound to texture unit 0 for the
         * sampler.
         */
        override fun drawFrame(int: Int, presentationTimeUs: Long) {
            if (startTimeUs == -1L) {
                startTimeUs = presentationTimeUs
            }
            try {
                glProgram.use()
                glProgram.setSamplerTexIdUniform(
                    "uTexSampler",
                    int,
                    0,
                )
                glProgram.bindAttributesAndUniforms()

                // GL_CURRENT_PROGRAM is read after use(), so it returns this program's id, which
                // FaceWarpUniforms needs to resolve its uniform locations.
                if (!programBound) {
                    programBound = true
                    val query = IntArray(1)
                    GLES20.glGetIntegerv(GLES20.GL_CURRENT_PROGRAM, query, 0)

                    renderer.bindUniformLocations(query[0])
                }

                // Integer division truncates. For example, a start of 1,000,000 µs and a frame at
                // 2,500,000 µs give timeMs 1500.
                val timeMs = (presentationTimeUs - startTimeUs) / 1000
                val points = effect.pointsProvider(timeMs)

                // Only the first point array is used. An empty list makes first() throw, and the
                // catch below turns that into a VideoFrameProcessingException for this frame.
                renderer.updateUniforms(
                    points = points.first(),
                    imageWidth = width,
                    imageHeight = height,
                    lastBitmapWidth = width,
                    lastBitmapHeight = height,
                    eyesRadius = effect.eyesRadius,
                    eyesScale = effect.eyesScale,
                    eyesStretchX = effect.eyesStretchX,
                    eyesStretchY = effect.eyesStretchY,
                    mouthRadius = effect.mouthRadius,
                    mouthScale = effect.mouthScale,
                    mouthStretchX = effect.mouthStretchX,
                    mouthStretchY = effect.mouthStretchY,
                    foreheadRadius = effect.foreheadRadius,
                    foreheadScale = effect.foreheadScale,
                    foreheadStretchX = effect.foreheadStretchX,
                    foreheadStretchY = effect.foreheadStretchY,
                    aspectRatio = effect.aspectRatio
                )

                GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
            } catch (e: Exception) {
                // Any failure during drawing is printed and then rethrown, tagged with the frame's
                // presentation time.
                e.printStackTrace()
                throw VideoFrameProcessingException.from(e, presentationTimeUs)
            }
        }

        override fun release() {
            // Errors from deleting the program are rethrown.
            super.release()
            try {
                glProgram.delete()
            } catch (e: GlUtil.GlException) {
                throw VideoFrameProcessingException(e)
            }
        }

        companion object {
            /**
             * Maps quad corners from the range -1..1 to texture coordinates 0..1. For example, x =
             * -1 gives 0 and x = 1 gives 1.
             */
            private const val vertexShader = """attribute vec4 aFramePosition;
uniform mat4 uTransformationMatrix;
uniform mat4 uTexTransformationMatrix;
varying vec2 vTexSamplingCoord;

void main() {
  gl_Position = uTransformationMatrix * aFramePosition;
  vec4 texturePosition = vec4(aFramePosition.x * 0.5 + 0.5,
                              aFramePosition.y * 0.5 + 0.5, 0.0, 1.0);
  vTexSamplingCoord = (uTexTransformationMatrix * texturePosition).xy;
}"""
            /**
             * When hasFace is 1, four warps are chained in order. Both eyes, centered at points[2]
             * and points[3], use a radius scaled by the points[0]–points[1] distance. The mouth is
             * centered at points[6] with points[4]–points[5]. The forehead is centered at
             * points[9] with three times the points[7]–points[8] distance. Within a radius,
             * offsets are rotated into face axes and divided by stretch, then the distance is
             * mixed toward 0 by scale times falloff. For example, with scale 0.5 and falloff 1, a
             * point at distance 0.1 samples from 0.05, which enlarges that area.
             */
            private const val fragmentShader = """precision highp float;
uniform sampler2D uTexSampler;
varying vec2 vTexSamplingCoord;


uniform float aspectRatio;
uniform float referenceScaleY;
uniform int hasFace;
uniform float faceRotation;

uniform vec2 points[10];

uniform float eyesRadius;
uniform float eyesScale;
uniform vec2 eyesStretch;

uniform float mouthRadius;
uniform float mouthScale;
uniform vec2 mouthStretch;

uniform float foreheadRadius;
uniform float foreheadScale;
uniform vec2 foreheadStretch;

float referenceDistance(vec2 a, vec2 b) {
    return length((a - b) * vec2(1.0, referenceScaleY));
}

vec2 applyBulgeDistortion(vec2 coord, vec2 center, float radius, float scale, vec2 stretch) {
    vec2 relativeCoord = coord - center;
    relativeCoord.y /= aspectRatio;
    float s = sin(faceRotation);
    float c = cos(faceRotation);
    vec2 rotatedCoord;
    rotatedCoord.x = relativeCoord.x * c + relativeCoord.y * s;
    rotatedCoord.y = relativeCoord.y * c - relativeCoord.x * s;
    rotatedCoord /= stretch;
    float dist = length(rotatedCoord);
    if (dist < radius) {
        float normalizedDist = dist / radius;
        float falloff = smoothstep(1.0, 0.0, normalizedDist);
        float newDist = 0.0;
        rotatedCoord = normalize(rotatedCoord) * mix(dist, newDist, scale * falloff);
    }
    rotatedCoord *= stretch;
    vec2 finalCoord;
    finalCoord.x = rotatedCoord.x * c - rotatedCoord.y * s;
    finalCoord.y = rotatedCoord.y * c + rotatedCoord.x * s;
    finalCoord.y *= aspectRatio;
    return center + finalCoord;
}

void main() {
  vec2 positionToUse = vTexSamplingCoord;
  
if (hasFace == 1) {
    positionToUse = applyBulgeDistortion(
        positionToUse, 
        points[2],
        referenceDistance(points[0], points[1]) * eyesRadius,
        eyesScale,
        eyesStretch
    );
    positionToUse = applyBulgeDistortion(
        positionToUse, 
        points[3],
        referenceDistance(points[0], points[1]) * eyesRadius,
        eyesScale,
        eyesStretch
    );
    positionToUse = applyBulgeDistortion(
        positionToUse, 
        points[6],
        referenceDistance(points[4], points[5]) * mouthRadius,
        mouthScale,
        mouthStretch
    );
    positionToUse = applyBulgeDistortion(
        positionToUse, 
        points[9],
        referenceDistance(points[7], points[8]) * 3.0 * foreheadRadius,
        foreheadScale,
        foreheadStretch
    );
}
  gl_FragColor = texture2D(uTexSampler, positionToUse);
}"""
        }
    }
}
