/*
 * Cycles through the bitmaps on the main thread. scheduleNextFrame starts a timer that posts
 * frameRunnable through handler, and each tick runs advanceFrame, which moves frameIndex, posts
 * the next tick after that frame's duration and invalidates so draw paints the current bitmap
 * scaled into the bounds. running, paused and started are shared by every control method: pause
 * stores the unspent part of the current frame's time, and resume posts after it. setVisible
 * pauses on hide and resumes on show, but only once start has set started. close stops the timer
 * and recycles the bitmaps, after which draw paints nothing.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.Gravity
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import kotlin.math.max

/** Plays a list of bitmaps as animation frames, each shown for its own duration. */
class BitmapFrameAnimationDrawable(private val bitmaps: List<Bitmap>, private val frameDurations: List<Int>) : Drawable(), Animatable, Animatable2Compat, AutoCloseable {
    /**
     * Callbacks are called in registration order; nothing happens if none were ever registered.
     */
    private fun notifyAnimationEnd() {
        animationCallbacks?.forEach { c -> c.onAnimationEnd(this) }
    }

    private fun resetLoopCount() {
        loopCount = 0
    }

    /**
     * Starts the timer from the current frameIndex with that frame's full duration; a call while
     * already running does nothing, so no second tick is posted.
     */
    private fun scheduleNextFrame() {
        // With a single frame, running stays false, so isRunning reports false and advanceFrame
        // never runs.
        if (bitmaps.size <= 1) {
            // Only one frame, nothing to schedule
            invalidateSelf()
            return
        }

        if (!running) {
            running = true
            paused = false
            frameStartTime = SystemClock.uptimeMillis()
            scheduleFrame(frameDurations[frameIndex].toLong())
            invalidateSelf()
        }
    }

    /**
     * Clears both flags, so a later scheduleNextFrame starts a fresh timer instead of being
     * skipped.
     */
    private fun cancelScheduledFrame() {
        running = false
        paused = false
        handler.removeCallbacks(frameRunnable)
    }

    fun getFrameCount() = bitmaps.size

    fun pause() {
        if (running && !paused) {
            paused = true
            handler.removeCallbacks(frameRunnable)

            // Capture remaining delay for when we resume.
            val elapsed = SystemClock.uptimeMillis() - frameStartTime
            // For example, a 100 ms frame paused 30 ms after it began leaves pausedDelay at 70; a
            // frame overrun gives 0 rather than a negative delay.
            pausedDelay = max(0L, frameDurations[frameIndex] - elapsed)
        }
    }

    fun resume() {
        if (running && paused) {
            paused = false
            // Restart the frame timer from now
            frameStartTime = SystemClock.uptimeMillis()
            // Post the next frame after the remaining delay
            scheduleFrame(pausedDelay)
        }
    }

    /**
     * Posts nothing unless running, so a tick cannot be queued after stop or after the last loop
     * ends.
     */
    fun scheduleFrame(delay: Long) {
        if (!running) {
            return
        }
        handler.postDelayed(frameRunnable, delay)
    }

    /**
     * Switching while running restarts the timer, so the new frame gets its full duration rather
     * than what was left of the old one.
     */
    fun setFrameIndex(index: Int) {
        if (index < 0 || index >= bitmaps.size) {
            throw IndexOutOfBoundsException("Frame index out of bounds: $index")
        }

        val wasRunning = this.running
        if (wasRunning) {
            // Cancel the pending frame before switching.
            cancelScheduledFrame()
        }

        frameIndex = index
        invalidateSelf()

        if (wasRunning) {
            scheduleNextFrame()
        }
    }

    /**
     * Rewinds to the first frame; error throws IllegalStateException when the animation is
     * running.
     */
    fun restart() {
        if (!running) {
            frameIndex = 0
            start()
        } else {
            error("You cannot restart a currently running animation.")
        }
    }

    override fun clearAnimationCallbacks() {
        animationCallbacks?.clear()
    }

    /**
     * Recycles all frame bitmaps.
     */
    override fun close() {
        stop()
        // Recycled bitmaps are skipped by draw, so a draw after close paints nothing instead of
        // failing.
        bitmaps.forEach { it.recycle() }
    }

    override fun draw(canvas: Canvas) {
        if (bitmaps.isEmpty()) {
            return
        }
        val frame = bitmaps[frameIndex]
        if (frame.isRecycled) {
            return
        }

        // destRect is reused from the last layout until onBoundsChange sets needsLayout again.
        if (!needsLayout) {
            canvas.drawBitmap(frame, null, destRect, paint)
        } else {
            // Recompute the destination rect only after the bounds changed.
            Gravity.apply(Gravity.FILL, intrinsicWidth, intrinsicHeight, bounds, destRect)
            needsLayout = false
            canvas.drawBitmap(frame, null, destRect, paint)
        }
    }

    override fun getConstantState(): ConstantState? = null

    // Size based on first frame.
    override fun getIntrinsicHeight() = bitmaps.firstOrNull()?.height ?: -1

    override fun getIntrinsicWidth() = bitmaps.firstOrNull()?.width ?: -1

    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    override fun isRunning() = running

    fun advanceFrame() {
        // Ticks that arrive while stopped, paused or with a single frame are ignored, leaving
        // frameIndex unchanged.
        if (!running || bitmaps.size <= 1 || paused) {
            return
        }

        frameIndex += 1

        if (frameIndex >= bitmaps.size) {
            loopCount += 1
            // A repeatCount of -1 keeps looping without end; otherwise, for example with 2, the
            // animation stops when the second pass wraps past the last frame.
            if (repeatCount != -1 && loopCount >= repeatCount) {
                running = false
                notifyAnimationEnd()
                // running is already false here, so this only clears pending posts; frameIndex is
                // left past the last index.
                cancelScheduledFrame()
            } else {
                frameIndex = 0
                frameStartTime = SystemClock.uptimeMillis()
                scheduleFrame(frameDurations[frameIndex].toLong())
            }
        } else {
            frameStartTime = SystemClock.uptimeMillis()
            scheduleFrame(frameDurations[frameIndex].toLong())
        }

        invalidateSelf()
    }

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        needsLayout = true
    }

    override fun registerAnimationCallback(callback: Animatable2Compat.AnimationCallback) {
        animationCallbacks = (animationCallbacks ?: mutableListOf()).apply { add(callback) }
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
        invalidateSelf()
    }

    // If the Drawable is in the visible or invisible state, it will properly start/pause
    // the animation based on their internal state.
    override fun setVisible(visible: Boolean, restart: Boolean): Boolean {
        this.visible = visible
        if (!visible) {
            if (running && !paused) {
                pause()
            }
        } else if (started) {
            if (paused) {
                resume()
            } else {
                // Schedule next frame if it was started before.
                scheduleNextFrame()
            }
        }
        return super.setVisible(visible, restart)
    }

    override fun start() {
        started = true
        // A paused timer has a pending delay; cancelling clears running so scheduleNextFrame below
        // restarts the current frame from full duration.
        if (paused) {
            cancelScheduledFrame()
        }
        paused = false
        resetLoopCount()
        // When hidden, only started is recorded, and setVisible(true) starts the timer later.
        if (visible) {
            scheduleNextFrame()
        }
    }

    override fun stop() {
        started = false
        cancelScheduledFrame()
    }

    override fun unregisterAnimationCallback(callback: Animatable2Compat.AnimationCallback): Boolean {
        return animationCallbacks?.remove(callback) ?: false
    }

    /**
     * Frame durations are used as milliseconds by postDelayed, so [100, 200] gives 300 ms per
     * loop.
     */
    fun getTotalDuration() = frameDurations.sum()

    companion object {
        private fun tickFrame(drawable: BitmapFrameAnimationDrawable) {
            drawable.advanceFrame()
        }
    }

    /**
     * Every frame needs a duration at the same index; without this, frameDurations[frameIndex]
     * could go out of range.
     */
    init {
        if (bitmaps.isEmpty()) {
            throw IllegalArgumentException("Bitmaps list must not be empty.")
        }
        if (bitmaps.size != frameDurations.size) {
            throw IllegalArgumentException("Bitmaps and frame durations lists must be the same size.")
        }
    }

    private var started = false
    private var animationCallbacks: MutableList<Animatable2Compat.AnimationCallback>? = null
    private var loopCount = 0
    private var repeatCount = -1
    private var frameStartTime = 0L
    private var frameIndex = 0
    private var paused = false
    private var needsLayout = true
    private var running = false
    private var visible = true
    private var pausedDelay = 0L
    private val paint = Paint(Paint.FILTER_BITMAP_FLAG)
    private val destRect = Rect() // Reused across draws to avoid allocation.
    /**
     * All ticks and every change they make to the fields run on the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * The tick goes through the companion, so each post calls advanceFrame on this drawable.
     */
    private val frameRunnable = Runnable { tickFrame(this) }
}
