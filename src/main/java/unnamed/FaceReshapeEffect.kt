/*
 * Warps each video frame in Media3's GL pipeline by moving texture sampling coordinates around
 * face landmarks. FaceReshapeEffect holds a landmark callback and seven strength values and builds
 * a FaceReshapeShaderProgram, which compiles the shader pair and owns a FaceWarpRenderer. On each
 * frame the program makes itself current and binds the input texture. It looks up the face
 * uniforms once, asks the callback for landmarks at the time elapsed since the first drawn frame,
 * and passes them with the strengths to the renderer before drawing one full-screen quad. The
 * fragment shader runs up to seven warp stages in a fixed order and samples the input at the moved
 * coordinate.
 */
package unnamed

import androidx.media3.common.VideoFrameProcessingException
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
 * Media3 effect that warps and reshapes the face in each frame using face landmarks.
 *
 * @param faceLandmarkSource Returns the face landmarks for the time, in milliseconds, elapsed since the first frame.
 * @param thinFaceDelta  Face slimming strength.
 * @param bigEyeDelta    Eye enlarge strength.
 * @param mouthDelta     Mouth reshape strength.
 * @param noseDelta      Nose reshape strength.
 * @param chinDelta      Chin reshape strength.
 * @param headDelta      Head reshape strength.
 * @param horizontalFaceDelta Horizontal face reshape strength.
 */
class FaceReshapeEffect(
    private val faceLandmarkSource: (elapsedTimeMs: Long) -> List<FloatArray>?,
    private val thinFaceDelta: Float,
    private val bigEyeDelta: Float,
    private val mouthDelta: Float,
    private val noseDelta: Float,
    private val chinDelta: Float,
    private val headDelta: Float,
    private val horizontalFaceDelta: Float,
) : GlEffect {

    /**
     * Always false, so the program runs even when every strength is zero; each shader stage then
     * returns its coordinate unchanged.
     */
    override fun isNoOp(inputWidth: Int, inputHeight: Int): Boolean = false

    override fun toGlShaderProgram(context: Context, useHdr: Boolean): GlShaderProgram {
        return FaceReshapeShaderProgram(
            useHdr = useHdr,
            effect = this,
        )
    }

    private class FaceReshapeShaderProgram(
        useHdr: Boolean,
        private val effect: FaceReshapeEffect,
    ) : BaseGlShaderProgram(useHdr, 1) {

        private val glProgram: GlProgram
        /**
         * Set by configure and passed to the renderer as both the video size and the view size.
         */
        private var width: Int = 0
        private var height: Int = 0
        /**
         * Guards the one-time uniform lookup in drawFrame; it is set before the lookup runs, so
         * the lookup is attempted only on the first drawn frame.
         */
        private var initialized = false
        /**
         * Stays -1 until the first drawFrame stores that frame's presentation time here; later
         * frames measure elapsed time from it, and nothing resets it.
         */
        private var startTimestampUs = -1L
        private val faceRenderer: FaceWarpRenderer

        init {
            // If the shader fails to compile or the renderer fails to build, construction aborts
            // with an exception.
            try {
                glProgram = GlProgram(VERTEX_SHADER, FRAGMENT_SHADER)
                faceRenderer = FaceWarpRenderer()
            } catch (e: IOException) {
                throw VideoFrameProcessingException(e)
            } catch (e: GlUtil.GlException) {
                throw VideoFrameProcessingException(e)
            }

            // Feeds the four corners of normalized device space, four floats each, so the triangle
            // strip drawn later covers the whole output.
            glProgram.setBufferAttribute(
                "aFramePosition",
                GlUtil.getNormalizedCoordinateBounds(),
                4,
            )
            // Identity transforms leave positions and texture coordinates unchanged, so the vertex
            // shader maps x = -1 to texture 0 and x = 1 to texture 1.
            val identity = GlUtil.create4x4IdentityMatrix()
            glProgram.setFloatsUniform("uTransformationMatrix", identity)
            glProgram.setFloatsUniform("uTexTransformationMatrix", identity)
        }

        /**
         * Keeps the output the same size as the input and records that size for the warp.
         */
        override fun configure(inputWidth: Int, inputHeight: Int): Size {
            width = inputWidth
            height = inputHeight
            return Size(inputWidth, inputHeight)
        }

        override fun drawFrame(inputTexId: Int, presentationTimeUs: Long) {
            // Example: a first frame at 2,000,000 us and a later one at 2,033,333 us give 33,333 /
            // 1000 = 33 ms after integer division.
            if (startTimestampUs == -1L) {
                startTimestampUs = presentationTimeUs
            }
            try {
                // use() must come first, because the sampler binding and bindAttributesAndUniforms
                // act on the current program, and the id read below comes from the current GL
                // state.
                glProgram.use()
                glProgram.setSamplerTexIdUniform("uTexSampler", inputTexId, 0)
                glProgram.bindAttributesAndUniforms()

                // Initialize face uniform locations once
                if (!initialized) {
                    initialized = true
                    val programId = IntArray(1)
                    // Reads the id of the program that use() just made current and hands it to
                    // fetchUniformLocations.
                    GLES20.glGetIntegerv(GLES20.GL_CURRENT_PROGRAM, programId, 0)
                    faceRenderer.fetchUniformLocations(programId[0])
                }

                // Apply face warp
                faceRenderer.applyWarp(
                    faceLandmarkSource = effect.faceLandmarkSource(
                        (presentationTimeUs - startTimestampUs) / 1000L,
                    ),
                    videoWidth = width,
                    videoHeight = height,
                    viewWidth = width,
                    viewHeight = height,
                    bigEyeDelta = effect.bigEyeDelta,
                    thinFaceDelta = effect.thinFaceDelta,
                    mouthReshapeDelta = effect.mouthDelta,
                    noseReshapeDelta = effect.noseDelta,
                    chinReshapeDelta = effect.chinDelta,
                    headReshapeDelta = effect.headDelta,
                    face3DReshapeDelta = effect.horizontalFaceDelta,
                )

                // Draws the full-screen quad only after this frame's uniforms are in place.
                GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
            } catch (e: Exception) {
                // Any failure, including one thrown by faceLandmarkSource, skips the draw for this
                // frame and is rethrown with its timestamp.
                e.printStackTrace()
                throw VideoFrameProcessingException.from(e, presentationTimeUs)
            }
        }

        /**
         * Releases the base class first, then deletes the GL program; a delete failure is rethrown
         * as VideoFrameProcessingException.
         */
        override fun release() {
            super.release()
            try {
                glProgram.delete()
            } catch (e: GlUtil.GlException) {
                throw VideoFrameProcessingException(e)
            }
        }

        /**
         * In FRAGMENT_SHADER, curveWarp moves a coordinate back by (target - origin) * delta times
         * 1 - d / r, clamped to 0..1. Here r is the origin-target distance and d the coordinate's
         * distance from origin, both with y divided by aspectRatio. With r = 0.1 and delta 1, a
         * point 0.05 from origin shifts by half of (target - origin); at d >= r it stays.
         * enlargeEye scales the offset from the eye center by 1 - (1 - w²) * delta, where w = d /
         * radius: w = 0.5 and delta 0.5 give 0.625, so sampling moves nearer the center.
         */
        private companion object {
            /**
             * Vertex shader: passes each corner through uTransformationMatrix and turns its -1..1
             * position into a 0..1 texture coordinate, so corner (-1, 1) becomes (0, 1), before
             * applying uTexTransformationMatrix.
             */
            const val VERTEX_SHADER = """attribute vec4 aFramePosition;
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
             * facePoints holds 86 (x, y) points as flat floats, read as origin/target pairs.
             * Points 0-13 serve thinFace (7 pairs), 14-17 bigEye (2), 18-27 the mouth (5), 28-45
             * the nose (9), 46-63 the chin (9), 64-65 a center and end for reshapeHead, and 66-83
             * the horizontal stage (9). bigEye sets its radius to 3.5 times the pair distance and
             * skips the second pair when bigEyeMode is 1, the first when it is 2. reshapeHead
             * warps around ten points 36° apart on a circle of 1.25 times the center-end distance,
             * with the center as each target. Stages run only when hasFace is 1, each on the
             * previous result.
             */
            const val FRAGMENT_SHADER = """precision highp float;
uniform sampler2D uTexSampler;
varying vec2 vTexSamplingCoord;


uniform float aspectRatio;
uniform int hasFace;

uniform float facePoints[86 * 2];

uniform float thinFaceDelta;
uniform float bigEyeDelta;
uniform int bigEyeMode;
uniform float mouthDelta;
uniform float noseDelta;
uniform float chinDelta;
uniform float headDelta;
uniform float horizontalFaceDelta;
 
vec2 curveWarp(vec2 textureCoord, vec2 originPosition, vec2 targetPosition, float delta) {
    
    vec2 offset = vec2(0.0);
    vec2 result = vec2(0.0);
    vec2 direction = (targetPosition - originPosition) * delta;
    
    float radius = distance(vec2(targetPosition.x, targetPosition.y / aspectRatio), vec2(originPosition.x, originPosition.y / aspectRatio));
    float ratio = distance(vec2(textureCoord.x, textureCoord.y / aspectRatio), vec2(originPosition.x, originPosition.y / aspectRatio)) / radius;
    
    ratio = 1.0 - ratio;
    ratio = clamp(ratio, 0.0, 1.0);
    offset = direction * ratio;
    
    result = textureCoord - offset;
    
    return result;
}

vec2 thinFace(vec2 currentCoordinate) {
    if (thinFaceDelta == 0.0) return currentCoordinate;
    for(int i = 0; i < 7; ++i) {
        vec2 originPoint = vec2(facePoints[i * 4], facePoints[i * 4 + 1]);
        vec2 targetPoint = vec2(facePoints[i * 4 + 2], facePoints[i * 4 + 3]);
        currentCoordinate = curveWarp(currentCoordinate, originPoint, targetPoint, thinFaceDelta);
    }
     return currentCoordinate;
}

vec2 enlargeEye(vec2 textureCoord, vec2 originPosition, float radius, float delta) {
    float weight = distance(vec2(textureCoord.x, textureCoord.y / aspectRatio), vec2(originPosition.x, originPosition.y / aspectRatio)) / radius;
    
    weight = 1.0 - (1.0 - weight * weight) * delta;
    weight = clamp(weight,0.0,1.0);
    textureCoord = originPosition + (textureCoord - originPosition) * weight;
    return textureCoord;
}

vec2 bigEye(vec2 currentCoordinate) {
    if (bigEyeDelta == 0.0) return currentCoordinate;
    int offset = 14 * 2;
    for(int i = 0; i < 2; i++) {
        if (i == 0 && bigEyeMode == 2) continue;
        if (i == 1 && bigEyeMode == 1) continue;
        vec2 originPoint = vec2(facePoints[offset + i * 4], facePoints[offset + i * 4 + 1]);
        vec2 targetPoint = vec2(facePoints[offset + i * 4 + 2], facePoints[offset + i * 4 + 3]);
        float radius = distance(vec2(targetPoint.x, targetPoint.y / aspectRatio), vec2(originPoint.x, originPoint.y / aspectRatio));
        radius = radius * 3.5;
        currentCoordinate = enlargeEye(currentCoordinate, originPoint, radius, bigEyeDelta);
    }
    return currentCoordinate;
}

vec2 reshapeMouth(vec2 currentCoordinate) {
    if (mouthDelta == 0.0) return currentCoordinate;
    int offset = 18 * 2;
    for(int i = 0; i < 5; ++i) {
        vec2 originPoint = vec2(facePoints[offset + i * 4], facePoints[offset + i * 4 + 1]);
        vec2 targetPoint = vec2(facePoints[offset + i * 4 + 2], facePoints[offset + i * 4 + 3]);
        currentCoordinate = curveWarp(currentCoordinate, originPoint, targetPoint, mouthDelta);
    }
     return currentCoordinate;
}

vec2 reshapeNose(vec2 currentCoordinate) {
    if (noseDelta == 0.0) return currentCoordinate;
    int offset = 28 * 2;
    for(int i = 0; i < 9; ++i) {
        vec2 originPoint = vec2(facePoints[offset + i * 4], facePoints[offset + i * 4 + 1]);
        vec2 targetPoint = vec2(facePoints[offset + i * 4 + 2], facePoints[offset + i * 4 + 3]);
        currentCoordinate = curveWarp(currentCoordinate, originPoint, targetPoint, noseDelta);
    }
     return currentCoordinate;
}

vec2 reshapeChin(vec2 currentCoordinate) {
    if (chinDelta == 0.0) return currentCoordinate;
    int offset = 46 * 2;
    for(int i = 0; i < 9; ++i) {
        vec2 originPoint = vec2(facePoints[offset + i * 4], facePoints[offset + i * 4 + 1]);
        vec2 targetPoint = vec2(facePoints[offset + i * 4 + 2], facePoints[offset + i * 4 + 3]);
        currentCoordinate = curveWarp(currentCoordinate, originPoint, targetPoint, chinDelta);
    }
     return currentCoordinate;
}

vec2 reshapeHead(vec2 currentCoordinate) {
    if (headDelta == 0.0) return currentCoordinate;
    int offset = 64 * 2;
    vec2 center = vec2(facePoints[offset], facePoints[offset + 1]);
    vec2 end = vec2(facePoints[offset + 2], facePoints[offset + 3]);
    float distance = distance(center, end) * 1.25;
    for(int i = 0; i < 10; ++i) {
        vec2 targetPoint = vec2(
            center.x + distance * cos(radians(float(i) * 360.0 / 10.0)),
            center.y + distance * sin(radians(float(i) * 360.0 / 10.0))
        );
        currentCoordinate = curveWarp(currentCoordinate, targetPoint, center, headDelta);
    }
     return currentCoordinate;
}

vec2 reshapeHorizontalFace(vec2 currentCoordinate) {
    if (horizontalFaceDelta == 0.0) return currentCoordinate;
    int offset = 66 * 2;
    for(int i = 0; i < 9; ++i) {
        vec2 originPoint = vec2(facePoints[offset + i * 4], facePoints[offset + i * 4 + 1]);
        vec2 targetPoint = vec2(facePoints[offset + i * 4 + 2], facePoints[offset + i * 4 + 3]);
        currentCoordinate = curveWarp(currentCoordinate, originPoint, targetPoint, horizontalFaceDelta);
    }
     return currentCoordinate;
}

void main() {
  vec2 positionToUse = vTexSamplingCoord;
  
if (hasFace == 1) {
    positionToUse = thinFace(positionToUse);
    positionToUse = bigEye(positionToUse);
    positionToUse = reshapeMouth(positionToUse);
    positionToUse = reshapeNose(positionToUse);
    positionToUse = reshapeChin(positionToUse);
    positionToUse = reshapeHead(positionToUse);
    positionToUse = reshapeHorizontalFace(positionToUse);
}
  gl_FragColor = texture2D(uTexSampler, positionToUse);
}"""
        }
    }
}
