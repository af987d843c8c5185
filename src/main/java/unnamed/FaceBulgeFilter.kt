/*
 * Renders a face-warping GPUImage filter in which every fragment samples the input at a coordinate
 * that, when a face is present, has been pulled toward each eye centre, the mouth centre and the
 * forehead centre in turn, so those features look enlarged. All strengths, radii, stretch factors,
 * landmark points, aspect ratio and rotation are fixed at construction. onInit binds the program's
 * uniform locations through FaceWarpUniforms. onInitialized then queues one runOnDraw call that
 * hands those values and the output size to the same helper, so the settings can only follow a
 * linked program.
 */
package unnamed

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter as BaseRenderer

/**
 * The radius parameters are multiples of a landmark-pair distance, not absolute sizes: the shader
 * measures points 0 and 1 for both eyes, 4 and 5 for the mouth and 7 and 8 (times 3.0) for the
 * forehead, with y scaled by referenceScaleY, so the warp grows with the face. When hasFace is
 * false the shader skips all four warps and samples each pixel at its own coordinate.
 */
internal class FaceBulgeFilter(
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
    private val referenceScaleY: Float,
    private val hasFace: Boolean,
    private val points: List<FloatArray>,
    private val aspectRatio: Float,
    private val faceRotation: Float,
) : BaseRenderer(vertex, fragment) {
    /**
     * Locations are bound into this instance in onInit and used by the draw-time call, so both
     * must go through this one object in that order.
     */
    private val renderer = FaceWarpUniforms()

    public override fun onInit() {
        super.onInit()
        renderer.bindUniformLocations(super.getProgram())
    }

    public override fun onInitialized() {
        super.onInitialized()
        // runOnDraw runs the lambda on the GL thread at the next draw, and the output size is read
        // inside it, so it is the size at that moment. Only the first array in points is used, and
        // points.first() throws if the list is empty.
        runOnDraw {
            renderer.render(
                points.first(),
                aspectRatio,
                faceRotation,
                getOutputWidth(),
                getOutputHeight(),
                hasFace,
                eyesRadius,
                eyesScale,
                eyesStretchX,
                eyesStretchY,
                mouthRadius,
                mouthScale,
                mouthStretchX,
                mouthStretchY,
                foreheadRadius,
                foreheadScale,
                foreheadStretchX,
                foreheadStretchY,
                referenceScaleY,
            )
        }
    }

    companion object {
        /**
         * Passes position and texture coordinate through unchanged; all warping happens in the
         * fragment shader.
         */
        private const val vertex = "attribute vec4 position;\n" +
                "attribute vec4 inputTextureCoordinate;\n \n" +
                "varying vec2 textureCoordinate;\n \n" +
                "void main()\n" +
                "{\n" +
                "    gl_Position = position;\n" +
                "    textureCoordinate = inputTextureCoordinate.xy;\n" +
                "}"

        /**
         * applyBulgeDistortion centres on the landmark, divides y by aspectRatio, rotates by
         * -faceRotation and divides by stretch, making the area elliptical. Inside radius it
         * shrinks the distance to dist * (1 - scale * falloff), then undoes each step. E.g. dist
         * 0.1, scale 0.5, falloff 0.8 gives 0.06, so the pixel samples nearer the landmark.
         * Outside the radius the coordinate comes back unchanged. The four calls are chained, so
         * where regions overlap the later warps act on already-moved coordinates.
         */
        private const val fragment = "precision highp float;\n\n" +
                "varying vec2 textureCoordinate;\n \n" +
                "uniform sampler2D inputImageTexture;\n \n" +
                "\n" +
                "uniform float aspectRatio;\n" +
                "uniform float referenceScaleY;\n" +
                "uniform int hasFace;\n" +
                "uniform float faceRotation;\n" +
                "\n" +
                "uniform vec2 points[10];\n" +
                "\n" +
                "uniform float eyesRadius;\n" +
                "uniform float eyesScale;\n" +
                "uniform vec2 eyesStretch;\n" +
                "\n" +
                "uniform float mouthRadius;\n" +
                "uniform float mouthScale;\n" +
                "uniform vec2 mouthStretch;\n" +
                "\n" +
                "uniform float foreheadRadius;\n" +
                "uniform float foreheadScale;\n" +
                "uniform vec2 foreheadStretch;\n" +
                "\n" +
                "float referenceDistance(vec2 a, vec2 b) {\n" +
                "    return length((a - b) * vec2(1.0, referenceScaleY));\n" +
                "}\n" +
                "\n" +
                "vec2 applyBulgeDistortion(vec2 coord, vec2 center, float radius, float scale, vec2 stretch) {\n" +
                "    vec2 relativeCoord = coord - center;\n" +
                "    relativeCoord.y /= aspectRatio;\n" +
                "    float s = sin(faceRotation);\n" +
                "    float c = cos(faceRotation);\n" +
                "    vec2 rotatedCoord;\n" +
                "    rotatedCoord.x = relativeCoord.x * c + relativeCoord.y * s;\n" +
                "    rotatedCoord.y = relativeCoord.y * c - relativeCoord.x * s;\n" +
                "    rotatedCoord /= stretch;\n" +
                "    float dist = length(rotatedCoord);\n" +
                "    if (dist < radius) {\n" +
                "        float normalizedDist = dist / radius;\n" +
                "        float falloff = smoothstep(1.0, 0.0, normalizedDist);\n" +
                "        float newDist = 0.0;\n" +
                "        rotatedCoord = normalize(rotatedCoord) * mix(dist, newDist, scale * falloff);\n" +
                "    }\n" +
                "    rotatedCoord *= stretch;\n" +
                "    vec2 finalCoord;\n" +
                "    finalCoord.x = rotatedCoord.x * c - rotatedCoord.y * s;\n" +
                "    finalCoord.y = rotatedCoord.y * c + rotatedCoord.x * s;\n" +
                "    finalCoord.y *= aspectRatio;\n" +
                "    return center + finalCoord;\n" +
                "}\n" +
                "\n" +
                "void main() {\n" +
                "    vec2 positionToUse = textureCoordinate;\n" +
                "    \n" +
                "if (hasFace == 1) {\n" +
                "    positionToUse = applyBulgeDistortion(\n" +
                "        positionToUse, \n" +
                "        points[2],\n" +
                "        referenceDistance(points[0], points[1]) * eyesRadius,\n" +
                "        eyesScale,\n" +
                "        eyesStretch\n" +
                "    );\n" +
                "    positionToUse = applyBulgeDistortion(\n" +
                "        positionToUse, \n" +
                "        points[3],\n" +
                "        referenceDistance(points[0], points[1]) * eyesRadius,\n" +
                "        eyesScale,\n" +
                "        eyesStretch\n" +
                "    );\n" +
                "    positionToUse = applyBulgeDistortion(\n" +
                "        positionToUse, \n" +
                "        points[6],\n" +
                "        referenceDistance(points[4], points[5]) * mouthRadius,\n" +
                "        mouthScale,\n" +
                "        mouthStretch\n" +
                "    );\n" +
                "    positionToUse = applyBulgeDistortion(\n" +
                "        positionToUse, \n" +
                "        points[9],\n" +
                "        referenceDistance(points[7], points[8]) * 3.0 * foreheadRadius,\n" +
                "        foreheadScale,\n" +
                "        foreheadStretch\n" +
                "    );\n" +
                "}\n" +
                "    gl_FragColor = texture2D(inputImageTexture, positionToUse);\n" +
                "}"
    }
}
