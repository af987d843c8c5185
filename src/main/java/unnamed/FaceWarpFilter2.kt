/*
 * Warps the image on the GPU by moving texture lookups around pairs of face landmarks.
 * setFacePoints takes a flat x,y landmark array and matching source and target index lists. On the
 * GL thread, each pair becomes one vec4 uniform holding a source point and a target point. The
 * fragment shader applies the pairs one after another, pulling the image near each source toward
 * its target, scaled by intensity. Uniform locations exist only after onInit, so every upload is
 * queued through runOnDraw. The output aspect ratio is pushed on each size change so that
 * distances come out round rather than stretched.
 */
package unnamed

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import android.opengl.GLES20

class FaceWarpFilter2 : GPUImageFilter(
    vertexShader, fragmentShader
) {
    /**
     * Kept so that onInitialized can resend it once intensityHandle holds a real location.
     */
    private var intensity = 0f
    private var aspectRatioHandle: Int = -1
    private var hasFaceHandle: Int = -1
    private var facePointsHandle: Int = -1
    private var facePointCountHandle: Int = -1
    private var circleCountHandle: Int = -1
    private var intensityHandle: Int = -1

    override fun onInit() {
        super.onInit()
        aspectRatioHandle = GLES20.glGetUniformLocation(program, "aspectRatio")
        hasFaceHandle = GLES20.glGetUniformLocation(program, "hasFace")
        facePointsHandle = GLES20.glGetUniformLocation(program, "facePoints")
        facePointCountHandle = GLES20.glGetUniformLocation(program, "facePointCount")
        circleCountHandle = GLES20.glGetUniformLocation(program, "circleCount")
        intensityHandle = GLES20.glGetUniformLocation(program, "intensity")
    }

    override fun onInitialized() {
        super.onInitialized()
        // Handles stay -1 until onInit, so a value set before this point is sent again here with
        // the valid location.
        setIntensity(intensity)
    }

    override fun onOutputSizeChanged(width: Int, height: Int) {
        super.onOutputSizeChanged(width, height)
        // Runs on the GL thread after the super call has stored outputWidth and outputHeight.
        runOnDraw {
            updateAspectRatio(this)
        }
    }

    fun setFacePoints(
        facePoly: FloatArray?,
        sourceIndexes: List<Int>,
        targetIndexes: List<Int>,
        intensity: Float
    ) {
        // Deferred to the GL thread because uploadFacePoints calls glUniform4fv directly, which
        // needs the GL context.
        runOnDraw {
            uploadFacePoints(facePoly, this, sourceIndexes, targetIndexes, intensity)
        }
    }

    fun setIntensity(value: Float) {
        intensity = value
        setFloat(intensityHandle, value)
    }

    companion object {
        private const val vertexShader =
            """attribute vec4 position;
attribute vec4 inputTextureCoordinate;
 
varying vec2 textureCoordinate;
 
void main()
{
    gl_Position = position;
    textureCoordinate = inputTextureCoordinate.xy;
}"""

        /**
         * Coordinates stay untouched unless hasFace is 1, intensity is non-zero and some entries
         * exist. curveWarp uses the source-to-target distance as its radius and shifts the lookup
         * back by direction times smoothstep(1,0,dist/radius). For example, with source (0.5,0.5),
         * target (0.6,0.5) and intensity 0.5, the lookup at the source moves to (0.45,0.5), so
         * content appears dragged toward the target; the effect fades to nothing at distance 0.1.
         * Circle entries placed after the pairs pull ten points on a ring of radius |center-end|
         * toward the center.
         */
        private const val fragmentShader =
            """precision highp float;
uniform sampler2D inputImageTexture;
varying vec2 textureCoordinate;

uniform float aspectRatio;
uniform int hasFace;

const int MAX = 64;
uniform vec4 facePoints[MAX];
uniform int facePointCount;
uniform int circleCount;
uniform float intensity;

vec2 curveWarp(vec2 textureCoord, vec2 originPosition, vec2 targetPosition, float delta) {
    vec2 offset = vec2(0.0);
    vec2 result = vec2(0.0);
    vec2 direction = (targetPosition - originPosition) * delta;
    vec2 targetPosAspect = vec2(targetPosition.x, targetPosition.y / aspectRatio);
    vec2 originPosAspect = vec2(originPosition.x, originPosition.y / aspectRatio);
    float radius = distance(targetPosAspect, originPosAspect);
    if (radius < 0.0001) return textureCoord;
    vec2 textureCoordAspect = vec2(textureCoord.x, textureCoord.y / aspectRatio);
    float dist = distance(textureCoordAspect, originPosAspect);
    float ratio = dist / radius;
    ratio = smoothstep(1.0, 0.0, ratio);
    offset = direction * ratio;
    result = textureCoord - offset;
    return result;
}
 
void main() {
    vec2 coord = textureCoordinate;
    if (hasFace == 1 && intensity != 0.0 && (facePointCount > 0 || circleCount > 0)) {
        for (int index = 0; index < facePointCount; ++index) {
            vec4 facePoint = facePoints[index];
            coord = curveWarp(coord, facePoint.xy, facePoint.zw, intensity);
        }
        for (int index = facePointCount, size = facePointCount + circleCount; index < size; ++index) {
            vec4 facePoint = facePoints[index];
            vec2 center = facePoint.xy;
            vec2 end = facePoint.zw;
            float distance = distance(center, end);
            for(int i = 0; i < 10; ++i) {
                vec2 targetPoint = vec2(
                    center.x + distance * cos(radians(float(i) * 360.0 / 10.0)),
                    center.y + distance * sin(radians(float(i) * 360.0 / 10.0))
                );
                coord = curveWarp(coord, targetPoint, center, intensity);
            }
        }
    }
     gl_FragColor = texture2D(inputImageTexture, coord);
}"""

        private fun updateAspectRatio(filter: FaceWarpFilter2) {
            // width/height, so 1080x1920 gives 0.5625. Dividing y by it in the shader measures
            // both axes in units of image width.
            filter.setFloat(filter.aspectRatioHandle, filter.outputWidth.toFloat() / filter.outputHeight)
        }

        private fun uploadFacePoints(
            facePoly: FloatArray?,
            filter: FaceWarpFilter2,
            sourceIndexes: List<Int>,
            targetIndexes: List<Int>,
            intensity: Float
        ) {
            // A null polygon turns the warp off in the shader; the other uniforms keep their old
            // values.
            if (facePoly == null) {
                filter.setInteger(filter.hasFaceHandle, 0)
            } else {
                filter.setInteger(filter.hasFaceHandle, 1)
                // Uses the shorter list's length to match the zip below. circleCount is forced to
                // 0, so the shader's ring loop never runs from this path.
                filter.setInteger(filter.facePointCountHandle, minOf(sourceIndexes.size, targetIndexes.size))
                filter.setInteger(filter.circleCountHandle, 0)
                filter.setIntensity(intensity)

                if (sourceIndexes.isNotEmpty() || targetIndexes.isNotEmpty()) {
                    // Each pair becomes one vec4: (source.x, source.y, target.x, target.y) with y flipped.
                    val originalPointPairs = buildList<Float> {
                        // facePoly holds x then y for each landmark, so landmark k is read from
                        // entries 2k and 2k+1.
                        for ((sourceIndex, targetIndex) in sourceIndexes zip targetIndexes) {
                            add(facePoly[sourceIndex * 2])
                            add(1.0f - facePoly[sourceIndex * 2 + 1])
                            add(facePoly[targetIndex * 2])
                            add(1.0f - facePoly[targetIndex * 2 + 1])
                        }
                    }
                    val floatArray =
                        originalPointPairs.toFloatArray()
                    // The count is one per pair, since each pair fills 4 floats; the shader array
                    // holds up to 64 vec4s.
                    GLES20.glUniform4fv(filter.facePointsHandle, floatArray.size / 4, floatArray, 0)
                }
            }
        }
    }
}
