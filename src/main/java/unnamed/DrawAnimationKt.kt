/*
 * Drives an automatic drawing on the activity's DrawView and records it as a looping sticker.
 * startAutoDraw waits for the editor's background bitmap, then blurs and traces it off the main
 * thread. It installs a path transformer that maps the longest traced path onto the canvas, and in
 * animated modes a progress filter tied to a 4-second cycle, then feeds synthetic touches through
 * dispatchTouchAction. In animated modes a Runnable stored under the autoDrawCallback tag keeps
 * reposting ACTION_MOVE, and cancelPendingDraw removes it and sends ACTION_UP. captureFrames
 * snapshots the view for one 4-second cycle, builds a frame animation, clears the drawing and adds
 * the animation as a sticker.
 */
package unnamed

import com.solvavan.riza.R

import android.graphics.Bitmap
import android.graphics.Camera
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.PathMeasure
import android.view.MotionEvent
import android.view.View
import androidx.core.graphics.BitmapCompat
import androidx.core.graphics.scale
import androidx.core.view.children
import com.mellarel.riza.library.draw.DrawTool
import com.mellarel.riza.library.draw.DrawView
import com.solvavan.riza.app.background.BackgroundActivity
import com.solvavan.riza.app.background.frame2.Frame2View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlin.math.max
import kotlin.time.Duration.Companion.milliseconds

/**
 * Passes false to finishDrawing; cancelAutoDraw posts this to the view's queue after the pending
 * move callback has been removed.
 */
fun stopDrawing(drawToolView: DrawView) {
    drawToolView.finishDrawing(false)
}

/**
 * Used by the animated-mode Runnable to send each repeated ACTION_MOVE.
 */
fun sendTouch(
    drawTool: DrawTool,
    action: Int
) {
    dispatchTouchAction(drawTool, action)
}

/**
 * Records one 4-second cycle of the DrawView as bitmaps, returning early when the view has zero
 * width or height. The FrameRecorder is started before capturing and stopped in finally, so it is
 * stopped even if the coroutine is cancelled during a delay.
 */
suspend fun captureFrames(activity: BackgroundActivity) {
    val viewWidth =
        activity.binding.drawView.width
    val viewHeight =
        activity.binding.drawView.height
    if (viewWidth <= 0 || viewHeight <= 0) return
    val frameRecorder = FrameRecorder(activity)
    frameRecorder.start()
    try {
        // One buffer is redrawn every tick, and each frame kept in bitmaps is a separate immutable
        // copy, so later erases do not change recorded frames.
        val cacheBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888)
        val cacheBitmapCanvas = Canvas(cacheBitmap)
        // 等待到下一个4秒的开始
        delay((4000 - System.currentTimeMillis() % 4000).milliseconds)
        // 1000 / 30 is integer division, so each frame nominally lasts 33 ms, roughly 30 fps.
        val frameDuration = (1000 / 30).toLong()
        val startTime = System.currentTimeMillis()
        var nowDuration = 0L
        val bitmaps = mutableListOf<Bitmap>()
        val durations = mutableListOf<Int>()
        // The condition is checked before the next capture, so the last frame is taken once
        // elapsed time has passed 4000 ms.
        while (nowDuration <= 4000) {
            val start = System.currentTimeMillis()
            // Clearing to transparent keeps pixels of the previous frame out of this one, because
            // draw paints over whatever the canvas already holds.
            cacheBitmap.eraseColor(Color.TRANSPARENT)
            activity
                .binding
                .drawView
                .draw(cacheBitmapCanvas)
            bitmaps.add(
                cacheBitmap.copy(
                    Bitmap.Config.ARGB_8888,
                    false
                )
            )
            val end = System.currentTimeMillis()
            nowDuration = end - startTime
            // Every frame gets 33 ms except the one that overshoots 4000 ms, which gets what
            // remains to make 4000 in total; after 121 frames summing 3993 ms the last gets 7 ms.
            // The max with 1 keeps the duration positive when the sum already reaches 4000 or
            // more.
            durations.add(max(
                (
                    if (nowDuration > 4000L) (4000L - durations.sum())
                    else frameDuration
                ).toInt(),
                1
            ))
            val time = end - start
            // Sleeps only when the capture took under 33 ms, and skips the sleep if it would push
            // elapsed time past 4000 ms; a 10 ms capture sleeps 23 ms.
            if (time < 1000 / 30) {
                val sleep = frameDuration - time
                if (nowDuration + sleep <= 4000L) {
                    delay(sleep.milliseconds)
                }
            }
        }
        // The animation starts before the drawing is cleared, and the undo and redo buttons are
        // then refreshed from the cleared view's history.
        val frameAnimationDrawable = BitmapFrameAnimationDrawable(bitmaps, durations)
        frameAnimationDrawable.start()
        activity.binding.drawView.clear()
        activity.binding.btnUndo.isEnabled = activity.binding.drawView.canUndo
        activity.binding.btnRedo.isEnabled = activity.binding.drawView.canRedo
        activity.binding.stickerView.l(
            StickerDrawable(frameAnimationDrawable).apply {
                data = StickerData.Setting(
                    from = ImageSource.Path("")
                )
                isAnimated = true
            },
            0.5f,
            0.5f,
            0f,
            1f,
            false,
            false,
            false
        )
    } finally {
        frameRecorder.stop()
    }
}

/**
 * Defaults come from the selected item, and scale has no fallback, so calling without scale while
 * nothing is selected throws IllegalStateException. Mode 0 draws once with DOWN, MOVE and UP; any
 * other mode leaves the stroke open for the progress filter to animate.
 */
suspend fun startAutoDraw(
    activity: BackgroundActivity,
    drawTool: DrawTool = activity.binding.drawView,
    scale: Float = activity.backgroundViewModel.selectedItem.value?.dataOrNull()?.scale
        ?: error("Provide scale"),
    mode: Int = activity.backgroundViewModel.selectedItem.value?.dataOrNull()?.animationMode ?: 0,
    undo: Boolean
) {
    var bg = activity.editorViewModel.getBackgroundBitmap()
    var i = 0
    // Polls 11 more times at 200 ms intervals, about 2.2 s in all, while the background bitmap is
    // unavailable; if it stays null the function returns without drawing.
    while (bg == null && i <= 10) {
        i++
        delay(200.milliseconds)
        bg = activity.editorViewModel.getBackgroundBitmap()
    }
    val bgValue = bg ?: return
    // Storing the callback and posting moves need a View, so a DrawTool that is not a View throws
    // IllegalArgumentException here.
    require(drawTool is View)
    // A callback left by an earlier animated run is removed and its stroke ended before the new
    // setup.
    cancelPendingDraw(drawTool)
    // Blur and tracing run on the Default dispatcher; return@withContext leaves only this block,
    // and the brush check after it still decides whether touches are sent.
    withContext(Dispatchers.Default) {
        // Tracing and filter setup run only while a brush is set.
        if (!isDrawToolReady(activity)) return@withContext
        val width = bgValue.width
        val height = bgValue.height
        val rate = width.toFloat() / height.toFloat()
        // The image is downscaled by scale before blurring and scaled back to full size after, so
        // a scale of 2 blurs a 1000x800 image at 500x400.
        val bitmap = if (scale != 1f) {
            BitmapCompat.createScaledBitmap(
                bgValue,
                (width / scale).toInt(),
                (height / scale).toInt(),
                null,
                true
            )
        } else bgValue
        val bluredBitmap = ImageBlur.blur(activity, activity, bitmap, 0.65f)
        val resultBitmap = if (scale != 1f) {
            bluredBitmap.scale(width, height)
        } else bluredBitmap
        val results = PathTracer.trace(
            bitmap = resultBitmap,
            tolerance = 0.1f,
            sumThreshold = 40f
        )
        // Intermediates are recycled only when they are distinct objects from the background, so
        // the bitmap from getBackgroundBitmap is never recycled here.
        if (bitmap != bgValue) bitmap.recycle()
        if (bluredBitmap != bgValue)
            bluredBitmap.recycle()
        if (resultBitmap != bgValue)
            resultBitmap.recycle()
        val pathMeasure = PathMeasure()
        // Only the longest traced path is drawn; an empty trace result ends setup without
        // installing a transformer or filter.
        val result = results
            .maxByOrNull {
                pathMeasure.setPath(it, false)
                pathMeasure.length
            } ?: return@withContext
        val drawToolMatrix = Matrix()
        // Camera and its matrix are created only when a frame layer has a Y rotation.
        val cameraMatrix = lazy { Matrix() }
        val camera = lazy { Camera() }
        // The transformer appends the traced path in bitmap pixel coordinates and maps it onto the
        // canvas, reading canvas size and editor state each time it is called rather than at
        // setup.
        drawTool.drawTool.setPathTransformer { path ->
            path.addPath(result)
            drawToolMatrix.reset()
            val canvasWidth =
                activity.binding.layoutCanvas.width.toFloat()
            val canvasHeight =
                activity.binding.layoutCanvas.height.toFloat()
            val canvasRate = canvasWidth / canvasHeight
            when (val state = activity.editorViewModel.editorState.value) {
                EditorState.Default -> {
                    val scale = activity.editorViewModel.imageScale.value ?: 1f
                    val point = activity.currentPage.centerPercent()
                    val pivotX = point.first * canvasWidth
                    val pivotY = point.second * canvasHeight
                    // The bitmap centre is moved to the page centre point, given as fractions of
                    // the canvas, then scaled about it to fit by width when the image is
                    // relatively wider; a 1080x1920 canvas, a 2000x1000 image and imageScale 1
                    // give s = 1080/2000 = 0.54.
                    drawToolMatrix.postTranslate(
                        pivotX - width / 2f,
                        pivotY - height / 2f,
                    )
                    val s = if (rate > canvasRate) {
                        canvasWidth * scale / width
                    } else {
                        canvasHeight * scale / height
                    }
                    drawToolMatrix.postScale(s, s, pivotX, pivotY)
                }
                is EditorState.Frame -> {
                    // The first BlurredImageView child with a layer supplies the placement;
                    // without one the matrix stays identity and the path is left as traced.
                    val pageView =
                        activity.findViewById<View>(R.id.frameView) as? Frame2View
                    val layer = (pageView
                        ?.children
                        ?.toList() ?: emptyList())
                        .filterIsInstance<BlurredImageView>()
                        .firstOrNull { it.layer != null }
                    if (layer != null) {
                        val layerValue = checkNotNull(layer.layer)
                        // Layer bounds are multiplied by canvas size, so they are treated as
                        // fractions of the canvas.
                        val pivotX = layerValue.bounds.centerX() * canvasWidth
                        val pivotY = layerValue.bounds.centerY() * canvasHeight
                        drawToolMatrix.postTranslate(pivotX - width / 2, pivotY - height / 2)
                        // Flip, scale, rotation, Y rotation and extra scale all act about the same
                        // pivot and then the extra offset is added; post operations compose in
                        // order, so reordering them changes the result.
                        drawToolMatrix.postScale(
                            if (layerValue.flipHorizontal) -1f else 1f,
                            if (layerValue.flipVertical) -1f else 1f,
                            pivotX,
                            pivotY
                        )
                        drawToolMatrix.postScale(
                            layerValue.scale,
                            layerValue.scale,
                            pivotX,
                            pivotY
                        )
                        drawToolMatrix.postRotate(
                            layerValue.rotation,
                            pivotX,
                            pivotY
                        )
                        // Camera rotation works around the origin, so the pivot is shifted to the
                        // origin and back; save and restore leave the shared Camera unrotated for
                        // the next call.
                        if (layerValue.rotationY != 0f) {
                            cameraMatrix.value.reset()
                            camera.value.save()
                            camera.value.rotateY(-layerValue.rotationY)
                            camera.value.getMatrix(cameraMatrix.value)
                            camera.value.restore()
                            cameraMatrix.value.preTranslate(-pivotX, -pivotY)
                            cameraMatrix.value.postTranslate(pivotX, pivotY)
                            drawToolMatrix.postConcat(cameraMatrix.value)
                        }
                        drawToolMatrix.postScale(
                            layer.extraScale,
                            layer.extraScale,
                            pivotX,
                            pivotY
                        )
                        drawToolMatrix.postTranslate(
                            layer.extraXPercent * canvasWidth,
                            layer.extraYPercent * canvasHeight
                        )
                    }
                }
                else -> {}
            }
            path.transform(drawToolMatrix)
        }
        if (mode != 0) {
            // Stored under the autoDrawCallback tag so cancelPendingDraw can remove it later.
            val sendMove = Runnable {
                if (isDrawToolReady(activity)) {
                    sendTouch(drawTool, MotionEvent.ACTION_MOVE)
                }
            }
            (drawTool as View).setTag(R.id.autoDrawCallback, sendMove)
            // Each filter call posts sendMove 16 ms later, so moves keep coming while a brush is
            // set.
            drawTool.drawTool.setProgressFilter {
                drawTool.postDelayed(sendMove, 16)
                // factor goes from 0 to 1 every 4 s of wall-clock time, on the same boundary
                // captureFrames waits for.
                val factor = (System.currentTimeMillis() % 4000) / 4000f
                // 根据动画模式决定路径上该位置是否绘制
                when (mode) {
                    // The value is treated as a position from 0 to 1: mode 1 shrinks the drawn
                    // part from full to empty, 2 grows it from the start, 3 grows it from the end,
                    // 4 does so in 0.02 dashes and gaps, and 5 draws a 0.02 segment moving from
                    // the end to the start. At factor 0.25 mode 1 draws up to 0.75.
                    1 -> it <= 1f - factor
                    2 -> it <= factor
                    3 -> it >= 1f - factor
                    4 -> it >= 1f - factor && it % 0.04f < 0.02f
                    5 -> {
                        val min = 0.98f * (1f - factor)
                        val max = min + 0.02f
                        it in min..max
                    }
                    else -> true
                }
            }
        }
    }
    // Setup may have stopped early, but touches are still sent whenever a brush is set.
    if (drawTool.drawTool.brush == null) return
    // Drawing is enabled for undo; each dispatchTouchAction turns it on and off again, so it is
    // off after every dispatch.
    drawTool.setCanDraw(true)
    if (undo) drawTool.undo()
    dispatchTouchAction(drawTool, MotionEvent.ACTION_DOWN)
    dispatchTouchAction(drawTool, MotionEvent.ACTION_MOVE)
    // Only mode 0 ends the stroke here; other modes leave it open until cancelPendingDraw sends
    // ACTION_UP.
    if (mode == 0) {
        dispatchTouchAction(drawTool, MotionEvent.ACTION_UP)
    }
    drawTool.setCanDraw(false)
}

/**
 * Does nothing without a brush; otherwise clears both hooks, ends any open animated stroke, then
 * posts stopDrawing to run after the view's queued work.
 */
fun cancelAutoDraw(activity: BackgroundActivity) {
    val drawTool = activity.binding.drawView
    if (!isDrawToolReady(activity)) return
    drawTool.drawTool.setPathTransformer(null)
    drawTool.drawTool.setProgressFilter(null)
    cancelPendingDraw(drawTool)
    drawTool.post {
        stopDrawing(drawTool)
    }
}

/**
 * Sends ACTION_UP only when a callback is stored, so only strokes left open by an animated mode
 * are ended; clearing the tag makes a repeat call do nothing.
 */
fun cancelPendingDraw(drawTool: DrawTool) {
    if (drawTool !is View) return
    val upCallback = (drawTool.getTag(R.id.autoDrawCallback) as? Runnable) ?: return
    drawTool.removeCallbacks(upCallback)
    drawTool.setTag(R.id.autoDrawCallback, null)
    dispatchTouchAction(drawTool, MotionEvent.ACTION_UP)
}

/**
 * Coordinates and times are always zero, and the event is recycled right after consumeTouchEvent,
 * so the consumer must not keep it.
 */
fun dispatchTouchAction(drawTool: DrawTool, action: Int) {
    drawTool.setCanDraw(true)
    val motionEvent = MotionEvent.obtain(
        0L,
        0L,
        action,
        0f,
        0f,
        0
    )
    drawTool.consumeTouchEvent(motionEvent)
    motionEvent.recycle()
    drawTool.setCanDraw(false)
}

fun isDrawToolReady(activity: BackgroundActivity): Boolean {
    return activity.binding.drawView.drawTool.brush != null
}
