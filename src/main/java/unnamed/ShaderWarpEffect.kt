/*
 * Reshapes a face in each frame by bending texture lookups in the fragment shader. Seven deltas
 * set the strength of each reshaping. On every draw they are read and handed to a
 * FaceWarpRenderer, together with the face points, bounds and angle from FaceTracker, the current
 * size and the result of hasFaceProvider. The renderer's uniform locations are fetched in onInit
 * from the linked program. In the shader, each nonzero delta runs one stage over point pairs in
 * facePoints, and the stages are chained so each one moves the coordinate the previous stage
 * produced.
 */
package unnamed

/**
 * The deltas are mutable and are read on every draw, so a change takes effect from the next frame.
 */
class ShaderWarpEffect(
    var thinFaceDelta: Float,
    var bigEyeDelta: Float,
    var mouthDelta: Float,
    var noseDelta: Float,
    var chinDelta: Float,
    var headDelta: Float,
    var horizontalFaceDelta: Float,
    private val hasFaceProvider: () -> Boolean
) : BaseGlFilter() {

    private val renderer = FaceWarpRenderer()
    /**
     * Width and height stay 0 until onSizeChanged runs, so a draw before that passes a 0 x 0 size
     * to the renderer.
     */
    private var width = 0
    private var height = 0

    override fun onInit(program: Int) {
        super.onInit(program)
        // Locations are looked up after super.onInit, from the program it was given.
        renderer.fetchUniformLocations(program)
        GlChecks.checkGlError("getLocations")
    }

    override fun onSizeChanged(width: Int, height: Int) {
        super.onSizeChanged(width, height)
        this.width = width
        this.height = height
    }

    /**
     * A copy gets the current deltas and the same hasFaceProvider, but its own renderer and a zero
     * size until its own onInit and onSizeChanged run.
     */
    override fun copy(): BaseGlFilter = ShaderWarpEffect(
        thinFaceDelta,
        bigEyeDelta,
        mouthDelta,
        noseDelta,
        chinDelta,
        headDelta,
        horizontalFaceDelta,
        hasFaceProvider
    )

    override fun draw(timestampUs: Long, transformMatrix: FloatArray) {
        // The base drawing setup runs first; the renderer then sets the warp uniforms from the
        // data the tracker holds at that moment.
        super.draw(timestampUs, transformMatrix)
        val tracker = FaceTracker
        // The eye mode argument keeps its default value
        renderer.applyWarp(
            tracker.facePoints(),
            tracker.faceBounds(),
            tracker.faceAngle(),
            width,
            height,
            hasFaceProvider(),
            thinFaceDelta,
            bigEyeDelta,
            mouthDelta = mouthDelta,
            noseDelta = noseDelta,
            chinDelta = chinDelta,
            headDelta = headDelta,
            horizontalFaceDelta = horizontalFaceDelta,
            transformMatrix = transformMatrix
        )
        GlChecks.checkGlError("draw")
    }

    /**
     * In enlargeEye, a pixel at relative distance w from the eye centre samples from centre +
     * offset * (1 - (1 - w*w) * delta), with the factor clamped to 0..1. With delta 0.2 and w 0.5
     * the factor is 0.85, so the area looks magnified. At w of 1 or more with a positive delta the
     * factor clamps to 1 and nothing moves. Each eye radius is 3.5 times the distance between its
     * point pair; bigEyeMode 1 skips the second eye and 2 skips the first.
     */
    override val fragmentShader: String get() = FRAGMENT_SHADER
    override val vertexShader: String get() = VERTEX_SHADER

    /**
     * curveWarp shifts the lookup by (target - origin) * delta, scaled by 1 - d / r clamped to
     * 0..1. Here r is the origin-target distance and d the pixel's distance from origin, both
     * measured with y divided by aspectRatio. Example with aspectRatio 1, origin (0.5, 0.5),
     * target (0.6, 0.5) and delta 0.5: a pixel at (0.55, 0.5) has ratio 0.5 and offset 0.025, so
     * it samples (0.525, 0.5). Pixels at or beyond r are untouched.
     */
    companion object {
        /**
         * facePoints holds 86 x,y pairs (172 floats), read as origin/target pairs from fixed
         * starts: thin face at float 0 with 7 pairs, eyes at 28 with 2, mouth at 36 with 5, nose
         * at 56 with 9, chin at 92 with 9 and horizontal face at 132 with 9. The head stage takes
         * a centre at 128 and an edge point at 130, places ten points 36 degrees apart on a circle
         * of 1.25 times that distance, and warps each toward the centre. All warping is skipped
         * unless hasFace is 1, and the shader samples an external OES texture.
         */
        private const val FRAGMENT_SHADER =
            "#extension GL_OES_EGL_image_external : require\n" +
            "precision highp float;\n" +
            "uniform samplerExternalOES sTexture;\n" +
            "varying vec2 vTextureCoord;\n" +
            "\n" +
            "\n" +
            "uniform float aspectRatio;\n" +
            "uniform int hasFace;\n" +
            "\n" +
            "uniform float facePoints[86 * 2];\n" +
            "\n" +
            "uniform float thinFaceDelta;\n" +
            "uniform float bigEyeDelta;\n" +
            "uniform int bigEyeMode;\n" +
            "uniform float mouthDelta;\n" +
            "uniform float noseDelta;\n" +
            "uniform float chinDelta;\n" +
            "uniform float headDelta;\n" +
            "uniform float horizontalFaceDelta;\n" +
            " \n" +
            "vec2 curveWarp(vec2 textureCoord, vec2 originPosition, vec2 targetPosition, float delta) {\n" +
            "    \n" +
            "    vec2 offset = vec2(0.0);\n" +
            "    vec2 result = vec2(0.0);\n" +
            "    vec2 direction = (targetPosition - originPosition) * delta;\n" +
            "    \n" +
            "    float radius = distance(vec2(targetPosition.x, targetPosition.y / aspectRatio), vec2(originPosition.x, originPosition.y / aspectRatio));\n" +
            "    float ratio = distance(vec2(textureCoord.x, textureCoord.y / aspectRatio), vec2(originPosition.x, originPosition.y / aspectRatio)) / radius;\n" +
            "    \n" +
            "    ratio = 1.0 - ratio;\n" +
            "    ratio = clamp(ratio, 0.0, 1.0);\n" +
            "    offset = direction * ratio;\n" +
            "    \n" +
            "    result = textureCoord - offset;\n" +
            "    \n" +
            "    return result;\n" +
            "}\n" +
            "\n" +
            "vec2 thinFace(vec2 currentCoordinate) {\n" +
            "    if (thinFaceDelta == 0.0) return currentCoordinate;\n" +
            "    for(int i = 0; i < 7; ++i) {\n" +
            "        vec2 originPoint = vec2(facePoints[i * 4], facePoints[i * 4 + 1]);\n" +
            "        vec2 targetPoint = vec2(facePoints[i * 4 + 2], facePoints[i * 4 + 3]);\n" +
            "        currentCoordinate = curveWarp(currentCoordinate, originPoint, targetPoint, thinFaceDelta);\n" +
            "    }\n" +
            "     return currentCoordinate;\n" +
            "}\n" +
            "\n" +
            "vec2 enlargeEye(vec2 textureCoord, vec2 originPosition, float radius, float delta) {\n" +
            "    float weight = distance(vec2(textureCoord.x, textureCoord.y / aspectRatio), vec2(originPosition.x, originPosition.y / aspectRatio)) / radius;\n" +
            "    \n" +
            "    weight = 1.0 - (1.0 - weight * weight) * delta;\n" +
            "    weight = clamp(weight,0.0,1.0);\n" +
            "    textureCoord = originPosition + (textureCoord - originPosition) * weight;\n" +
            "    return textureCoord;\n" +
            "}\n" +
            "\n" +
            "vec2 bigEye(vec2 currentCoordinate) {\n" +
            "    if (bigEyeDelta == 0.0) return currentCoordinate;\n" +
            "    int offset = 14 * 2;\n" +
            "    for(int i = 0; i < 2; i++) {\n" +
            "        if (i == 0 && bigEyeMode == 2) continue;\n" +
            "        if (i == 1 && bigEyeMode == 1) continue;\n" +
            "        vec2 originPoint = vec2(facePoints[offset + i * 4], facePoints[offset + i * 4 + 1]);\n" +
            "        vec2 targetPoint = vec2(facePoints[offset + i * 4 + 2], facePoints[offset + i * 4 + 3]);\n" +
            "        float radius = distance(vec2(targetPoint.x, targetPoint.y / aspectRatio), vec2(originPoint.x, originPoint.y / aspectRatio));\n" +
            "        radius = radius * 3.5;\n" +
            "        currentCoordinate = enlargeEye(currentCoordinate, originPoint, radius, bigEyeDelta);\n" +
            "    }\n" +
            "    return currentCoordinate;\n" +
            "}\n" +
            "\n" +
            "vec2 reshapeMouth(vec2 currentCoordinate) {\n" +
            "    if (mouthDelta == 0.0) return currentCoordinate;\n" +
            "    int offset = 18 * 2;\n" +
            "    for(int i = 0; i < 5; ++i) {\n" +
            "        vec2 originPoint = vec2(facePoints[offset + i * 4], facePoints[offset + i * 4 + 1]);\n" +
            "        vec2 targetPoint = vec2(facePoints[offset + i * 4 + 2], facePoints[offset + i * 4 + 3]);\n" +
            "        currentCoordinate = curveWarp(currentCoordinate, originPoint, targetPoint, mouthDelta);\n" +
            "    }\n" +
            "     return currentCoordinate;\n" +
            "}\n" +
            "\n" +
            "vec2 reshapeNose(vec2 currentCoordinate) {\n" +
            "    if (noseDelta == 0.0) return currentCoordinate;\n" +
            "    int offset = 28 * 2;\n" +
            "    for(int i = 0; i < 9; ++i) {\n" +
            "        vec2 originPoint = vec2(facePoints[offset + i * 4], facePoints[offset + i * 4 + 1]);\n" +
            "        vec2 targetPoint = vec2(facePoints[offset + i * 4 + 2], facePoints[offset + i * 4 + 3]);\n" +
            "        currentCoordinate = curveWarp(currentCoordinate, originPoint, targetPoint, noseDelta);\n" +
            "    }\n" +
            "     return currentCoordinate;\n" +
            "}\n" +
            "\n" +
            "vec2 reshapeChin(vec2 currentCoordinate) {\n" +
            "    if (chinDelta == 0.0) return currentCoordinate;\n" +
            "    int offset = 46 * 2;\n" +
            "    for(int i = 0; i < 9; ++i) {\n" +
            "        vec2 originPoint = vec2(facePoints[offset + i * 4], facePoints[offset + i * 4 + 1]);\n" +
            "        vec2 targetPoint = vec2(facePoints[offset + i * 4 + 2], facePoints[offset + i * 4 + 3]);\n" +
            "        currentCoordinate = curveWarp(currentCoordinate, originPoint, targetPoint, chinDelta);\n" +
            "    }\n" +
            "     return currentCoordinate;\n" +
            "}\n" +
            "\n" +
            "vec2 reshapeHead(vec2 currentCoordinate) {\n" +
            "    if (headDelta == 0.0) return currentCoordinate;\n" +
            "    int offset = 64 * 2;\n" +
            "    vec2 center = vec2(facePoints[offset], facePoints[offset + 1]);\n" +
            "    vec2 end = vec2(facePoints[offset + 2], facePoints[offset + 3]);\n" +
            "    float distance = distance(center, end) * 1.25;\n" +
            "    for(int i = 0; i < 10; ++i) {\n" +
            "        vec2 targetPoint = vec2(\n" +
            "            center.x + distance * cos(radians(float(i) * 360.0 / 10.0)),\n" +
            "            center.y + distance * sin(radians(float(i) * 360.0 / 10.0))\n" +
            "        );\n" +
            "        currentCoordinate = curveWarp(currentCoordinate, targetPoint, center, headDelta);\n" +
            "    }\n" +
            "     return currentCoordinate;\n" +
            "}\n" +
            "\n" +
            "vec2 reshapeHorizontalFace(vec2 currentCoordinate) {\n" +
            "    if (horizontalFaceDelta == 0.0) return currentCoordinate;\n" +
            "    int offset = 66 * 2;\n" +
            "    for(int i = 0; i < 9; ++i) {\n" +
            "        vec2 originPoint = vec2(facePoints[offset + i * 4], facePoints[offset + i * 4 + 1]);\n" +
            "        vec2 targetPoint = vec2(facePoints[offset + i * 4 + 2], facePoints[offset + i * 4 + 3]);\n" +
            "        currentCoordinate = curveWarp(currentCoordinate, originPoint, targetPoint, horizontalFaceDelta);\n" +
            "    }\n" +
            "     return currentCoordinate;\n" +
            "}\n" +
            "\n" +
            "void main() {\n" +
            "    vec2 positionToUse = vTextureCoord;\n" +
            "    \n" +
            "if (hasFace == 1) {\n" +
            "    positionToUse = thinFace(positionToUse);\n" +
            "    positionToUse = bigEye(positionToUse);\n" +
            "    positionToUse = reshapeMouth(positionToUse);\n" +
            "    positionToUse = reshapeNose(positionToUse);\n" +
            "    positionToUse = reshapeChin(positionToUse);\n" +
            "    positionToUse = reshapeHead(positionToUse);\n" +
            "    positionToUse = reshapeHorizontalFace(positionToUse);\n" +
            "}\n" +
            "    gl_FragColor = texture2D(sTexture, positionToUse);\n" +
            "}"

        /**
         * Positions each vertex with uMVPMatrix and transforms its texture coordinate with
         * uTexMatrix before the fragment shader warps that coordinate.
         */
        private const val VERTEX_SHADER =
            "uniform mat4 uMVPMatrix;\n" +
            "uniform mat4 uTexMatrix;\n" +
            "attribute vec4 aPosition;\n" +
            "attribute vec4 aTextureCoord;\n" +
            "varying vec2 vTextureCoord;\n" +
            "\n" +
            "void main() {\n" +
            "    gl_Position = uMVPMatrix * aPosition;\n" +
            "    vTextureCoord = (uTexMatrix * aTextureCoord).xy;\n" +
            "}"
    }
}
