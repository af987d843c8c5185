/*
 * Playback position is derived from the clock on each draw, as startProgress plus the time since
 * startedAt. start, seekProgress and pauseAnimation each reset or freeze that pair. The surface
 * and player persist across draws.
 */
package unnamed

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.os.SystemClock
import org.libpag.PAGFile
import org.libpag.PAGPlayer
import org.libpag.PAGSurface

/**
 * A PAG animation as a drawable: each draw renders the file at the current progress off screen
 * and draws the picture in the bounds; while running it loops over the file's duration.
 */
class PagDrawable(private val file: PAGFile) : Drawable(), Animatable {
    private val player = PAGPlayer().apply { composition = file }
    private val paint = Paint(Paint.FILTER_BITMAP_FLAG)
    private var surface: PAGSurface? = null
    private var running = false
    private var startedAt = 0L
    private var startProgress = 0.0

    /** The animation's length in milliseconds (the file's is in microseconds). */
    val duration: Long
        get() = file.duration() / 1000

    override fun draw(canvas: Canvas) {
        val width = bounds.width()
        val height = bounds.height()
        if (width <= 0 || height <= 0) return
        val current = surface
        // The offscreen surface is reused while the bounds keep their size. A new size releases
        // the old surface and makes a matching one, and a null from MakeOffscreen skips this draw.
        val target = if (current != null && current.width() == width && current.height() == height) {
            current
        } else {
            current?.release()
            PAGSurface.MakeOffscreen(width, height).also {
                surface = it
                player.surface = it
            }
        } ?: return
        if (running && duration > 0) {
            // Elapsed time is counted in durations and wrapped into 0..1. For example, with
            // duration 2000 ms, startProgress 0.25 and 3000 ms elapsed, 0.25 + 1.5 = 1.75, so
            // progress is 0.75. The duration check rules out dividing by zero.
            val elapsed = (SystemClock.uptimeMillis() - startedAt).toDouble() / duration
            player.progress = (startProgress + elapsed) % 1.0
        }
        player.flush()
        target.makeSnapshot()?.let { canvas.drawBitmap(it, null, bounds, paint) }
        // Requesting the next draw from inside draw keeps the loop going. stop only clears
        // running, so the loop ends at the next draw.
        if (running) invalidateSelf()
    }

    override fun start() {
        if (running) return
        // Starting from the player's current progress lets start resume where a pause or seek left
        // off rather than from zero.
        startProgress = player.progress
        startedAt = SystemClock.uptimeMillis()
        running = true
        invalidateSelf()
    }

    override fun stop() {
        running = false
    }

    override fun isRunning(): Boolean = running

    /** Stops at the frame shown now. */
    fun pauseAnimation() {
        if (running && duration > 0) {
            player.progress = (startProgress + (SystemClock.uptimeMillis() - startedAt).toDouble() / duration) % 1.0
        }
        running = false
    }

    /** Shows the frame at progress (0..1 of the duration). */
    fun seekProgress(progress: Float) {
        player.progress = progress.toDouble()
        // Resetting the start pair lets a running animation continue from the sought point instead
        // of jumping back to its old position.
        startProgress = player.progress
        startedAt = SystemClock.uptimeMillis()
        invalidateSelf()
    }

    override fun getIntrinsicWidth(): Int = file.width()

    override fun getIntrinsicHeight(): Int = file.height()

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Drawable")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
