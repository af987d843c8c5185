/*
 * Turns a bitmap into one outline path on a drawing tool. A matte is rendered off the main thread,
 * and the longest contour it yields is stored as the tool's path builder. A synthetic touch
 * gesture then goes through the view. The builder field also serves as the segment flag that
 * hasSegment reads and clearSegment resets.
 */
package com.solvavan.riza.app.background.segmentation

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Path
import android.graphics.PathMeasure
import android.view.MotionEvent
import android.view.View
import androidx.core.graphics.BitmapCompat
import com.mellarel.riza.library.draw.DrawTool
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.BlurHelper
import unnamed.PathExtractor
import unnamed.MatteRenderer

suspend fun segment(
    activity: SegmentationActivity,
    background: Bitmap? = null,
    drawTool: DrawTool = activity.binding.drawView,
    scale: Float = 1F,
    clearBefore: Boolean
) {
    require(drawTool is View)
    // With no bitmap and no existing segment there is nothing to apply, so the tool is left as is.
    if (background == null && !drawTool.hasDrawPath()) return
    if (background != null) {
        // The blur check runs on Default, and when it reports skip the tool is left unchanged.
        if (withContext(Dispatchers.Default) { BlurHelper.BlurResult.from(background) }.shouldSkip()) {
            return
        }
    }
    withContext(Dispatchers.Default) {
        // An existing builder skips the computation, but control still reaches the touch sequence
        // below, so a call with no bitmap replays the stored segment.
        if (drawTool.hasDrawPath()) return@withContext
        val originalBitmap =
            checkNotNull(background)
        val width = originalBitmap.width
        val height = originalBitmap.height
        val bitmapRatio = width.toFloat() / height
        // The matte is rendered on a copy shrunk by scale and then stretched back, so path
        // coordinates stay in original pixels: scale 2 on a 1000x800 bitmap renders at 500x400 and
        // extracts paths from a 1000x800 matte.
        val orginalScaledBitmap = if (scale != 1F) {
            BitmapCompat.createScaledBitmap(originalBitmap, (width / scale).toInt(), (height / scale).toInt(), null, true)
        } else {
            originalBitmap
        }
        val segmentationBitmap = MatteRenderer.render(activity, activity, orginalScaledBitmap, .65F)
        val scaledSegmentationBitmap = if (scale != 1F) {
            Bitmap.createScaledBitmap(segmentationBitmap, width, height, true)
        } else {
            segmentationBitmap
        }
        val paths = PathExtractor.extractPaths(scaledSegmentationBitmap, 0.1F, 40F)
        // Intermediate bitmaps are recycled once the paths are extracted, but never the caller's
        // bitmap, which is the shrunk copy itself when scale is 1.
        if (orginalScaledBitmap != originalBitmap) orginalScaledBitmap.recycle()
        if (segmentationBitmap != originalBitmap) segmentationBitmap.recycle()
        if (scaledSegmentationBitmap != originalBitmap) scaledSegmentationBitmap.recycle()
        val measure = PathMeasure()
        // Only the contour with the greatest open length is kept, and with no paths the builder
        // stays unset.
        paths.maxByOrNull {
            measure.setPath(it, false)
            measure.length
        }?.let { path ->
            val matrix = Matrix()
            // On each call the builder centres the bitmap in the view and then scales it about the
            // view centre by its limiting side so it fits. A 1000x500 bitmap in a 500x500 view
            // shifts by (-250, 0), then scales by 0.5.
            drawTool.drawTool.pathBuilder = { target ->
                target.addPath(path)

                // Translate
                matrix.reset()
                val drawViewWidth = (drawTool as View).width.toFloat()
                val drawViewHeight = drawTool.height.toFloat()
                val drawViewCenterX = drawViewWidth * .5F
                val drawViewCenterY = drawViewHeight * .5F
                val iconWidth = width.toFloat()
                val iconHeight = height.toFloat()
                matrix.postTranslate(
                    drawViewCenterX - iconWidth / 2F,
                    drawViewCenterY - iconHeight / 2F
                )

                // Scale
                val viewRatio = drawViewWidth / drawViewHeight
                val scale = if (bitmapRatio > viewRatio) {
                    drawViewWidth * 1F / iconWidth
                } else {
                    drawViewHeight * 1F / iconHeight
                }
                matrix.postScale(scale,
                    scale,
                    drawViewCenterX,
                    drawViewCenterY)

                target.transform(matrix)
            }
        } ?: return@withContext
    }
    // canDraw is raised only around the synthetic down, move and up gesture at the origin, and
    // each event is recycled after dispatch.
    drawTool.canDraw = true
    if (clearBefore) {
        drawTool.undo()
    }
    (drawTool as View).run {
        var event = MotionEvent.obtain(0L, 0L, MotionEvent.ACTION_DOWN, 0F, 0F, 0)
        onTouchEvent(event)
        event.recycle()
        event = MotionEvent.obtain(0L, 0L, MotionEvent.ACTION_MOVE, 0F, 0F, 0)
        onTouchEvent(event)
        event.recycle()
        event = MotionEvent.obtain(0L, 0L, MotionEvent.ACTION_UP, 0F, 0F, 0)
        onTouchEvent(event)
        event.recycle()
    }
    drawTool.canDraw = false
}

fun clearSegment(drawTool: DrawTool) {
    if (drawTool.hasDrawPath()) {
        drawTool.clear()
    }
}

fun hasSegment(drawTool: DrawTool): Boolean {
    return drawTool.hasDrawPath()
}

private fun DrawTool.hasDrawPath(): Boolean {
    return drawTool.pathBuilder != null
}

/**
 * Nulling the builder makes hasDrawPath false, so a later segment call with no bitmap returns
 * early.
 */
private fun DrawTool.clear() {
    drawTool.pathBuilder = null
    undo(false)
}
