package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.RectF
import android.util.Size
import com.solvavan.riza.presentation.camera.CameraViewModel.CameraFilterState
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/*
 * main camera: the members the picture's processing (app/camera processPicture) calls.
 */

/** The bitmap drawn through the transform; the same bitmap for none. */
internal fun Bitmap.transformed(matrix: Matrix): Bitmap =
    if (matrix.isIdentity) this else Bitmap.createBitmap(this, 0, 0, width, height, matrix, true)

/**
 * The picture's filters as a group: the chosen skin colour, then the applied filter's or face
 * sticker's effects at the user's intensity (FilterFactory.buildPictureFilters). frameSize (the
 * preview's) and intensity (an effect's recorded intensity) serve effects that sample in pixels or
 * animate; none of the picture's filters reads them.
 */
@Suppress("UNUSED_PARAMETER")
internal fun CameraFilterState.createFilter(
    bitmap: Bitmap,
    frameSize: Size?,
    intensity: (CameraFilterDetail.Effect2) -> Double,
): GPUImageFilter = GPUImageFilterGroup(FilterFactory.buildPictureFilters(this, bitmap))

/**
 * The bitmap with the filter's steps drawn on it in order (applyFilter: look-up tables on the
 * CPU, the rest through GPUImage); the plain GPUImageFilter draws nothing. adjustRatio and
 * useBlankCheck are the export's; a shot keeps its ratio and is not checked.
 */
@Suppress("UNUSED_PARAMETER")
internal suspend fun Bitmap.processBitmap(
    context: Context,
    filter: GPUImageFilter,
    adjustRatio: Boolean,
    useBlankCheck: Boolean,
): Bitmap? = withContext(Dispatchers.Default) {
    val steps = (filter as? GPUImageFilterGroup)?.filters ?: listOf(filter).filter { it.javaClass != GPUImageFilter::class.java }
    applyFilter(context, BitmapFilter(steps))
}

/**
 * The applied face sticker's pictures and its makeup drawn on the faces the landmark detector
 * finds, by FaceOverlayFilter (FaceFilterRenderer places a picture on its face
 * part, and one on the screen at its types -1 to -3, a layer's anchor 1 to 3 as VideoViewKt maps
 * it): each face its own group (past the last group, a random one), the makeup's layers (in the
 * SortKeyComparator order) each placed on every face so, then laid over the picture
 * in its blend mode at the makeup's strength by MaskBlend.onFaces (multiply, overlay and screen, the others
 * normal, as EditedImageExporter and VideoViewKt.toOverlayLayer map a layer's mode),
 * under them the face effect's face-only filters over the picture (a guess: the preview draws them
 * over the whole frame too). First the reshape (reshapeDeltas) through the
 * FaceReshapeFilter on the faces' landmarks, as the editor draws its reshape before its layers.
 * With no face found, the picture as it is.
 */
internal suspend fun Bitmap.withFaceStickers(state: CameraFilterState, context: Context): Bitmap {
    val detail = state.appliedFilter?.takeIf { state.filtersEnabled }
    val reshape = state.reshapeDeltas(detail)
    if (reshape == null && (detail == null || detail.faceStickers.isEmpty() && detail.faceMakeup == null && detail.faceFilters.isEmpty())) return this
    val faces = detectFaceLandmarks(this)
    if (faces.isEmpty()) return this
    val reshapeFilter = reshape?.let { FaceReshapeFilter(it[0], it[1], 0, it[2], it[3], it[4], it[5], it[6], true, faces, width.toFloat(), height.toFloat()) }
    if (detail == null) return withContext(Dispatchers.Default) { applyFilter(context, BitmapFilter(listOfNotNull(reshapeFilter))) }
    fun Bitmap.content() = FaceFilterRenderer.Content.BitmapContent(this)
    val stickers = if (detail.faceStickers.isEmpty()) emptyList() else faces.mapIndexed { index, face ->
        val group = detail.faceStickers.getOrNull(index) ?: detail.faceStickers.random()
        FaceOverlayFilter(group.mapNotNull {
            when (it) {
                is CameraFilterDetail.Placement.OnFace -> FaceFilterRenderer.Position(it.position, it.type, it.rotateXy)
                is CameraFilterDetail.Placement.OnScreen -> FaceFilterRenderer.Position(RectF(), -it.position)
            }.let { position -> (it.content as? CameraFilterDetail.Content.Static)?.bitmap?.content()?.let { content -> FaceFilterRenderer.FaceFilter(content, position) } }
        }, false, listOf(face), width.toFloat(), height.toFloat())
    }
    val makeup = detail.faceMakeup?.let { makeup ->
        makeup.layers.sortedWith(SortKeyComparator()).map {
            val onFaces = FaceOverlayFilter(listOf(FaceFilterRenderer.FaceFilter(it.bitmap.content(), FaceFilterRenderer.Position(it.position, it.type))), false, faces, width.toFloat(), height.toFloat())
            withContext(Dispatchers.Default) { MaskBlend.onFaces(context, onFaces, it.blendMode, width, height, makeup.defaultIntensity.coerceIn(0f, 1f)) }
        }
    }
    return withContext(Dispatchers.Default) { applyFilter(context, BitmapFilter(listOfNotNull(reshapeFilter) + FilterFactory.buildFaceOnlyFilters(state, this@withFaceStickers) + stickers + makeup.orEmpty())) }
}

/**
 * The reshape's seven strengths (face, eyes, mouth, nose, chin, head, width, FaceReshapeFilter's
 * order): the face sticker's own (CameraFilterDetail.FaceReshape's scaled values, as the video
 * editor draws them), else Beauty's (ScreenFaceReshape) while one is off zero; the
 * camera chain (VideoViewKt.buildChain) takes the filter's reshape before the user's so. None: null.
 */
private fun CameraFilterState.reshapeDeltas(detail: CameraFilterDetail?): FloatArray? =
    detail?.faceReshape?.run { floatArrayOf(faceClamped, eyesClamped, mouthClamped, noseUnclamped, cheekClamped, headUnclamped, horizontalFaceUnclamped) }
        ?: menu.faceReshape.run { floatArrayOf(face, eyes, mouth, nose, cheek, head, horizontalFace) }.takeIf { deltas -> deltas.any { it != 0f } }
