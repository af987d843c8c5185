/*
 * A GPU filter that warps a face in the input image by moving each pixel's sampling coordinate
 * before the texture is read. Up to seven passes run in a fixed order: thin face, eyes, mouth,
 * nose, chin, head and horizontal face. Each pass is skipped when its delta is 0, and the whole
 * chain is skipped unless the hasFace uniform is 1. All settings are constructor vals, so changing
 * one means building a new filter. FaceWarpRenderer handles the uniforms: it fetches their
 * locations whenever the output size changes and pushes their values from a task that is queued at
 * init and runs on the next draw.
 */
package unnamed

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

/**
 * Each delta scales one shader pass. curveWarp sets radius to the origin-to-target distance and
 * pulls every pixel closer than that by (target−origin)·delta·(1−d/radius), sampling at the
 * coordinate minus that offset. For example, with delta 0.5 the pixel at the origin shifts by half
 * the vector, while pixels at d ≥ radius do not move. Y distances are divided by aspectRatio.
 * bigEyeMode 1 skips the second eye pair and 2 skips the first; any other value warps both, using
 * a radius 3.5 times the pair's distance.
 */
class FaceReshapeFilter(
    val thinFaceDelta: Float = 0.0f,
    val bigEyeDelta: Float = 0.0f,
    val bigEyeMode: Int = 0,
    val mouthDelta: Float = 0.0f,
    val noseDelta: Float = 0.0f,
    val chinDelta: Float = 0.0f,
    val headDelta: Float = 0.0f,
    val horizontalFaceDelta: Float = 0.0f,
    val hasFace: Boolean = false,
    val facePoints: List<FloatArray> = emptyList(),
    val faceScaleX: Float = 0f,
    val faceScaleY: Float = 0f,
) : GPUImageFilter(
    "attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}",
    "precision highp float;\n\nvarying vec2 textureCoordinate;\n \nuniform sampler2D inputImageTexture;\n \n\nuniform float aspectRatio;\nuniform int hasFace;\n\nuniform float facePoints[86 * 2];\n\nuniform float thinFaceDelta;\nuniform float bigEyeDelta;\nuniform int bigEyeMode;\nuniform float mouthDelta;\nuniform float noseDelta;\nuniform float chinDelta;\nuniform float headDelta;\nuniform float horizontalFaceDelta;\n \nvec2 curveWarp(vec2 textureCoord, vec2 originPosition, vec2 targetPosition, float delta) {\n    \n    vec2 offset = vec2(0.0);\n    vec2 result = vec2(0.0);\n    vec2 direction = (targetPosition - originPosition) * delta;\n    \n    float radius = distance(vec2(targetPosition.x, targetPosition.y / aspectRatio), vec2(originPosition.x, originPosition.y / aspectRatio));\n    float ratio = distance(vec2(textureCoord.x, textureCoord.y / aspectRatio), vec2(originPosition.x, originPosition.y / aspectRatio)) / radius;\n    \n    ratio = 1.0 - ratio;\n    ratio = clamp(ratio, 0.0, 1.0);\n    offset = direction * ratio;\n    \n    result = textureCoord - offset;\n    \n    return result;\n}\n\nvec2 thinFace(vec2 currentCoordinate) {\n    if (thinFaceDelta == 0.0) return currentCoordinate;\n    for(int i = 0; i < 7; ++i) {\n        vec2 originPoint = vec2(facePoints[i * 4], facePoints[i * 4 + 1]);\n        vec2 targetPoint = vec2(facePoints[i * 4 + 2], facePoints[i * 4 + 3]);\n        currentCoordinate = curveWarp(currentCoordinate, originPoint, targetPoint, thinFaceDelta);\n    }\n     return currentCoordinate;\n}\n\nvec2 enlargeEye(vec2 textureCoord, vec2 originPosition, float radius, float delta) {\n    float weight = distance(vec2(textureCoord.x, textureCoord.y / aspectRatio), vec2(originPosition.x, originPosition.y / aspectRatio)) / radius;\n    \n    weight = 1.0 - (1.0 - weight * weight) * delta;\n    weight = clamp(weight,0.0,1.0);\n    textureCoord = originPosition + (textureCoord - originPosition) * weight;\n    return textureCoord;\n}\n\nvec2 bigEye(vec2 currentCoordinate) {\n    if (bigEyeDelta == 0.0) return currentCoordinate;\n    int offset = 14 * 2;\n    for(int i = 0; i < 2; i++) {\n        if (i == 0 && bigEyeMode == 2) continue;\n        if (i == 1 && bigEyeMode == 1) continue;\n        vec2 originPoint = vec2(facePoints[offset + i * 4], facePoints[offset + i * 4 + 1]);\n        vec2 targetPoint = vec2(facePoints[offset + i * 4 + 2], facePoints[offset + i * 4 + 3]);\n        float radius = distance(vec2(targetPoint.x, targetPoint.y / aspectRatio), vec2(originPoint.x, originPoint.y / aspectRatio));\n        radius = radius * 3.5;\n        currentCoordinate = enlargeEye(currentCoordinate, originPoint, radius, bigEyeDelta);\n    }\n    return currentCoordinate;\n}\n\nvec2 reshapeMouth(vec2 currentCoordinate) {\n    if (mouthDelta == 0.0) return currentCoordinate;\n    int offset = 18 * 2;\n    for(int i = 0; i < 5; ++i) {\n        vec2 originPoint = vec2(facePoints[offset + i * 4], facePoints[offset + i * 4 + 1]);\n        vec2 targetPoint = vec2(facePoints[offset + i * 4 + 2], facePoints[offset + i * 4 + 3]);\n        currentCoordinate = curveWarp(currentCoordinate, originPoint, targetPoint, mouthDelta);\n    }\n     return currentCoordinate;\n}\n\nvec2 reshapeNose(vec2 currentCoordinate) {\n    if (noseDelta == 0.0) return currentCoordinate;\n    int offset = 28 * 2;\n    for(int i = 0; i < 9; ++i) {\n        vec2 originPoint = vec2(facePoints[offset + i * 4], facePoints[offset + i * 4 + 1]);\n        vec2 targetPoint = vec2(facePoints[offset + i * 4 + 2], facePoints[offset + i * 4 + 3]);\n        currentCoordinate = curveWarp(currentCoordinate, originPoint, targetPoint, noseDelta);\n    }\n     return currentCoordinate;\n}\n\nvec2 reshapeChin(vec2 currentCoordinate) {\n    if (chinDelta == 0.0) return currentCoordinate;\n    int offset = 46 * 2;\n    for(int i = 0; i < 9; ++i) {\n        vec2 originPoint = vec2(facePoints[offset + i * 4], facePoints[offset + i * 4 + 1]);\n        vec2 targetPoint = vec2(facePoints[offset + i * 4 + 2], facePoints[offset + i * 4 + 3]);\n        currentCoordinate = curveWarp(currentCoordinate, originPoint, targetPoint, chinDelta);\n    }\n     return currentCoordinate;\n}\n\nvec2 reshapeHead(vec2 currentCoordinate) {\n    if (headDelta == 0.0) return currentCoordinate;\n    int offset = 64 * 2;\n    vec2 center = vec2(facePoints[offset], facePoints[offset + 1]);\n    vec2 end = vec2(facePoints[offset + 2], facePoints[offset + 3]);\n    float distance = distance(center, end) * 1.25;\n    for(int i = 0; i < 10; ++i) {\n        vec2 targetPoint = vec2(\n            center.x + distance * cos(radians(float(i) * 360.0 / 10.0)),\n            center.y + distance * sin(radians(float(i) * 360.0 / 10.0))\n        );\n        currentCoordinate = curveWarp(currentCoordinate, targetPoint, center, headDelta);\n    }\n     return currentCoordinate;\n}\n\nvec2 reshapeHorizontalFace(vec2 currentCoordinate) {\n    if (horizontalFaceDelta == 0.0) return currentCoordinate;\n    int offset = 66 * 2;\n    for(int i = 0; i < 9; ++i) {\n        vec2 originPoint = vec2(facePoints[offset + i * 4], facePoints[offset + i * 4 + 1]);\n        vec2 targetPoint = vec2(facePoints[offset + i * 4 + 2], facePoints[offset + i * 4 + 3]);\n        currentCoordinate = curveWarp(currentCoordinate, originPoint, targetPoint, horizontalFaceDelta);\n    }\n     return currentCoordinate;\n}\n\nvoid main() {\n    vec2 positionToUse = textureCoordinate;\n    \nif (hasFace == 1) {\n    positionToUse = thinFace(positionToUse);\n    positionToUse = bigEye(positionToUse);\n    positionToUse = reshapeMouth(positionToUse);\n    positionToUse = reshapeNose(positionToUse);\n    positionToUse = reshapeChin(positionToUse);\n    positionToUse = reshapeHead(positionToUse);\n    positionToUse = reshapeHorizontalFace(positionToUse);\n}\n    gl_FragColor = texture2D(inputImageTexture, positionToUse);\n}",
) {
    val params = FaceWarpRenderer()

    override fun onOutputSizeChanged(width: Int, height: Int) {
        super.onOutputSizeChanged(width, height)
        // Uniform locations are looked up again from the linked program each time the output size
        // changes, after the base class has recorded the new size.
        params.fetchUniformLocations(program)
    }

    override fun onInitialized() {
        super.onInitialized()
        // runOnDraw defers the lambda to the start of the next draw, where uniforms can be set.
        // The lambda reads outputWidth and outputHeight when it runs rather than at init, so a
        // size set in between is picked up. It is queued only once, so the values are uploaded
        // once per initialization.
        runOnDraw {
            // The shader reads facePoints as flat x,y floats in origin/target pairs: indices 0–27
            // are the thin face (7 pairs), 28 the eyes (2 pairs), 36 the mouth (5), 56 the nose
            // (9), 92 the chin (9), 128 the head center then its end point, and 132 the horizontal
            // face (9). Without a face an empty list is passed.
            params.applyWarp(
                if (hasFace) facePoints else emptyList(),
                faceScaleX,
                faceScaleY,
                outputWidth.toFloat(),
                outputHeight.toFloat(),
                false,
                thinFaceDelta,
                bigEyeDelta,
                bigEyeMode,
                mouthDelta,
                noseDelta,
                chinDelta,
                headDelta,
                horizontalFaceDelta,
            )
        }
    }

    companion object
}
