package com.solvavan.riza.app.background.segmentation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.view.View
import android.widget.ImageView
import androidx.core.graphics.createBitmap
import androidx.core.graphics.drawable.toBitmap
import androidx.core.view.doOnLayout
import com.mellarel.riza.library.draw.DrawView
import java.io.File
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import unnamed.AsyncStateViewModel
import unnamed.BrushStyleDetailEntity
import unnamed.DensityUtils
import unnamed.SegmentationViewModel

/**
 * The photo that [image] shows, cut out by [mask]: at the mask's size, kept where the mask is
 * opaque and transparent elsewhere. Null while the photo has not loaded.
 */
internal fun cutOut(image: ImageView, mask: Bitmap): Bitmap? {
    val photo = image.drawable?.toBitmap() ?: return null
    val cut = createBitmap(mask.width, mask.height)
    val canvas = Canvas(cut)
    val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    // The mask view has the photo's aspect ratio, so the photo is stretched onto it.
    canvas.drawBitmap(photo, null, Rect(0, 0, mask.width, mask.height), paint)
    paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
    canvas.drawBitmap(mask, 0f, 0f, paint)
    return cut
}

/** Resumes once [view] has been laid out, at once if it is laid out already. */
private suspend fun awaitLayout(view: View) = suspendCancellableCoroutine { cont ->
    view.doOnLayout { cont.resume(Unit) }
}

/**
 * Takes what is selected as the cut-out and finds its outline on [drawView], then moves on to
 * the outline tab. Nothing happens while the photo has not loaded.
 */
suspend fun segmentFromTap(
    context: Context,
    maskView: ImageMattingView,
    imageOriginal: ImageView,
    drawView: DrawView,
    maskBitmap: Bitmap
) {
    val activity = context as SegmentationActivity
    val cut = withContext(Dispatchers.Default) { cutOut(imageOriginal, maskBitmap) } ?: return
    activity.editorViewModel.uiState.value.onAction(SegmentationViewModel.Action.ChangeTab(1))
    // The outline tab shows drawView: its size must be known before the outline is mapped onto it.
    awaitLayout(drawView)
    segment(activity, cut, drawView, clearBefore = false)
}

/**
 * The preview of the cut-out at imagePreview's size. Holding preview on the cut-out tab
 * ([originalPreview]) shows the plain cut-out; the outline tab shows it on white, with the outline
 * drawn by drawView above it.
 */
suspend fun getCutPreView(
    context: Context,
    imagePreview: ImageView,
    drawView: DrawView,
    originalPreview: Boolean
): Bitmap? {
    val activity = context as SegmentationActivity
    awaitLayout(activity.binding.maskView)
    val mask = activity.binding.maskView.getMaskBitmap()
    return withContext(Dispatchers.Default) {
        val cut = cutOut(activity.binding.imageOriginal, mask) ?: return@withContext null
        if (originalPreview) return@withContext cut
        val preview = createBitmap(cut.width, cut.height)
        Canvas(preview).apply {
            drawColor(Color.WHITE)
            drawBitmap(cut, 0f, 0f, null)
        }
        preview
    }
}

/**
 * Shows a checkerboard behind the picture, as under a transparent cut-out, or no background.
 */
fun ImageView.showCheckBoard(show: Boolean) {
    if (!show) {
        background = null
        return
    }
    val cell = DensityUtils.dpToPx(context, 8)
    val tile = createBitmap(cell * 2, cell * 2)
    Canvas(tile).apply {
        drawColor(Color.WHITE)
        val paint = Paint().apply { color = Color.LTGRAY }
        drawRect(0f, 0f, cell.toFloat(), cell.toFloat(), paint)
        drawRect(cell.toFloat(), cell.toFloat(), cell * 2f, cell * 2f, paint)
    }
    background = BitmapDrawable(resources, tile).apply {
        setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT)
    }
}

object SegmentationUtils {

    /**
     * The result: the cut-out with its outline, written as a PNG into the cache; the editor
     * returns it to its caller, with whether a purchase was started on the way.
     */
    suspend fun detectCutout(
        drawView: DrawView,
        cutoutViewModel: AsyncStateViewModel,
        editorViewModel: SegmentationViewModel,
        imageOriginal: ImageView
    ) {
        val activity = imageOriginal.context as SegmentationActivity
        val mask = activity.binding.maskView.getMaskBitmap()
        val uri = withContext(Dispatchers.IO) {
            val cut = cutOut(imageOriginal, mask) ?: return@withContext null
            val result = createBitmap(drawView.width, drawView.height)
            val canvas = Canvas(result)
            // The outline was mapped onto drawView centred and fitted, as segment() does.
            val fit = Matrix().apply {
                setRectToRect(
                    RectF(0f, 0f, cut.width.toFloat(), cut.height.toFloat()),
                    RectF(0f, 0f, drawView.width.toFloat(), drawView.height.toFloat()),
                    Matrix.ScaleToFit.CENTER
                )
            }
            canvas.drawBitmap(cut, fit, Paint(Paint.FILTER_BITMAP_FLAG))
            drawView.drawOnCanvas(canvas, null, null)
            val file = File(activity.cacheDir, "cutout/${System.currentTimeMillis()}.png")
            file.parentFile?.mkdirs()
            file.outputStream().use { result.compress(Bitmap.CompressFormat.PNG, 100, it) }
            Uri.fromFile(file)
        } ?: return
        editorViewModel.sendAnalytics()
        activity.setResult(
            Activity.RESULT_OK,
            Intent().setData(uri).putExtra("got_pro", cutoutViewModel.isStarted())
        )
        activity.finish()
    }

    /**
     * Draws the outline again with the chosen outline brush, at the brush's detection scale. The
     * outline is found first if the cut-out has none yet.
     */
    suspend fun segmentWithBrush(
        context: Context,
        maskView: ImageMattingView,
        imageOriginal: ImageView,
        drawView: DrawView,
        brushDetail: BrushStyleDetailEntity?,
        boundaryId: Long
    ) {
        if (brushDetail == null || boundaryId == 0L) return
        val cut = if (hasSegment(drawView)) null else cutOut(imageOriginal, maskView.getMaskBitmap())
        segment(
            context as SegmentationActivity,
            cut,
            drawView,
            scale = brushDetail.boundaryDetectionScale ?: 1f,
            clearBefore = true
        )
    }

    /** Draws the existing outline again, in the brush's new colour. */
    suspend fun refreshSegmentation(
        maskView: ImageMattingView,
        imageOriginal: ImageView,
        drawView: DrawView
    ) {
        segment(maskView.context as SegmentationActivity, null, drawView, clearBefore = true)
    }
}
