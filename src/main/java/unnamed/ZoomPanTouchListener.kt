/*
 * Tracks one gesture across touch events in the fields below. DOWN stores the raw start point and
 * translation and sets mode 1 (drag). A second pointer switches to mode 2 (pinch) and stores the
 * scale and finger spacing. MOVE then sets translation or scale relative to those start values. UP
 * counts as a click only in drag mode and within the touch slop.
 */
package unnamed

import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import kotlin.math.hypot

/**
 * Moves the target view on drag and scales it on a two-finger pinch.
 */
class ZoomPanTouchListener(
    private val view: View
) : View.OnTouchListener {

    private val touchSlop = ViewConfiguration.get(view.context).scaledTouchSlop
    private var downX = 0f
    private var downY = 0f
    private var startTranslationX = 0f
    private var startTranslationY = 0f
    private var startScale = 1f
    private var startDistance = 0f
    /**
     * 0 before any touch, 1 for drag, 2 for pinch; nothing resets it after UP.
     */
    private var mode = 0

    companion object

    /**
     * The given view receives the events, but the view passed to the constructor is the one that
     * moves.
     */
    fun attachTo(view: View) {
        view.setOnTouchListener(this)
    }

    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        if (view == null || event == null) return false
        // Raw screen coordinates stay stable while the view itself is being translated.
        val x = event.rawX
        val y = event.rawY
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = x
                downY = y
                mode = 1
                startTranslationX = this.view.translationX
                startTranslationY = this.view.translationY
                // Stops the parent, for example a scrolling container, from taking over the
                // gesture.
                view.parent.requestDisallowInterceptTouchEvent(true)
            }

            MotionEvent.ACTION_UP -> {
                // With a slop of 8 px, a finger that moved 3 px across and 4 px down is 5 px from
                // its start point, so it counts as a click.
                if (mode == 1 && distance(x, y, downX, downY) <= touchSlop) {
                    view.performClick()
                }
                view.parent.requestDisallowInterceptTouchEvent(false)
            }

            MotionEvent.ACTION_POINTER_DOWN -> {
                mode = 2
                startScale = this.view.scaleX
                startDistance = event.spacing
            }

            MotionEvent.ACTION_MOVE -> {
                if (mode == 1) {
                    this.view.translationX = startTranslationX + x - downX
                    this.view.translationY = startTranslationY + y - downY
                } else if (mode == 2 && event.pointerCount >= 2) {
                    // With startScale 1, startDistance 200 and a current spacing of 300, scale = 1
                    // × 300 / 200 = 1.5.
                    val scale = startScale * event.spacing / startDistance
                    this.view.scaleX = scale
                    this.view.scaleY = scale
                }
            }

            MotionEvent.ACTION_CANCEL -> {
                view.parent.requestDisallowInterceptTouchEvent(false)
            }
        }
        // Consuming every event keeps the later MOVE and UP events coming to this listener.
        return true
    }
}

/** Distance between two points. */
private fun distance(x1: Float, y1: Float, x2: Float, y2: Float): Float = hypot(x1 - x2, y1 - y2)

/** Distance between the first two pointers. */
private val MotionEvent.spacing: Float
    get() = hypot(getX(0) - getX(1), getY(0) - getY(1))
