package unnamed

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import kotlin.math.atan2
import kotlin.math.hypot

/**
 * Moves, scales and rotates a view with the touches on another one: one finger drags it, two
 * fingers pinch and turn it.
 */
class ViewGestureController(private val target: View) : View.OnTouchListener {
    private var lastX = 0f
    private var lastY = 0f
    private var lastSpan = 0f
    private var lastAngle = 0f

    @SuppressLint("ClickableViewAccessibility")
    fun attachTo(view: View) {
        view.setOnTouchListener(this)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN, MotionEvent.ACTION_POINTER_UP -> start(event)
            MotionEvent.ACTION_MOVE -> {
                val (x, y) = focus(event)
                target.translationX += x - lastX
                target.translationY += y - lastY
                if (event.pointerCount >= 2) {
                    val span = span(event)
                    if (lastSpan > 0f && span > 0f) {
                        target.scaleX *= span / lastSpan
                        target.scaleY *= span / lastSpan
                    }
                    val angle = angle(event)
                    target.rotation += angle - lastAngle
                    lastSpan = span
                    lastAngle = angle
                }
                lastX = x
                lastY = y
            }
        }
        return true
    }

    /** A finger came or went: the gesture goes on from the fingers that stay. */
    private fun start(event: MotionEvent) {
        val lifted = if (event.actionMasked == MotionEvent.ACTION_POINTER_UP) event.actionIndex else -1
        var x = 0f
        var y = 0f
        val indices = (0 until event.pointerCount).filter { it != lifted }
        for (i in indices) {
            x += event.getX(i)
            y += event.getY(i)
        }
        lastX = x / indices.size
        lastY = y / indices.size
        if (indices.size >= 2) {
            val (a, b) = indices
            lastSpan = hypot(event.getX(a) - event.getX(b), event.getY(a) - event.getY(b))
            lastAngle = Math.toDegrees(atan2(event.getY(b) - event.getY(a), event.getX(b) - event.getX(a)).toDouble()).toFloat()
        }
    }

    private fun focus(event: MotionEvent): Pair<Float, Float> {
        var x = 0f
        var y = 0f
        for (i in 0 until event.pointerCount) {
            x += event.getX(i)
            y += event.getY(i)
        }
        return x / event.pointerCount to y / event.pointerCount
    }

    private fun span(event: MotionEvent) = hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1))

    private fun angle(event: MotionEvent) =
        Math.toDegrees(atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)).toDouble()).toFloat()
}
