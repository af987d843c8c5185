package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.util.Size
import com.solvavan.riza.presentation.camera.CameraViewModel.CameraFilterState
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/*
 * main camera: the members the picture's processing (app/camera processPicture) calls, written
 * from its calls.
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
 * The applied face sticker's pictures drawn on each face the detector finds, placed by the first
 * commit's FaceAligner as the editor places its face stickers (the face's group; past the last
 * group, a random one). With no face found, the picture as it is.
 */
internal suspend fun Bitmap.withFaceStickers(state: CameraFilterState, context: Context): Bitmap {
    val groups = state.appliedFilter?.takeIf { state.filtersEnabled }?.faceStickers?.groups().orEmpty()
    if (groups.isEmpty()) return this
    val faces = FaceAligner.detectFaces(this)
    if (faces.isEmpty()) return this
    val picture = copy(Bitmap.Config.ARGB_8888, true)
    val canvas = Canvas(picture)
    faces.forEachIndexed { index, face ->
        for (entry in (groups.getOrNull(index) ?: groups.random()).items().filterIsInstance<FaceSource.Entry.ImageMetadata>()) {
            val image = loadBitmap(context, entry.source) ?: continue
            canvas.drawBitmap(image, FaceAligner.alignmentMatrix(width, height, image.width, image.height, face, entry), null)
        }
    }
    return picture
}
