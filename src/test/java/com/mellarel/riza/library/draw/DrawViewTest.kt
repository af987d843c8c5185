package com.mellarel.riza.library.draw

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.MotionEvent
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import org.robolectric.annotation.GraphicsMode
import unnamed.DrawMode

/**
 * The cutout editor's drawing surface: strokes are painted into its mask bitmap, undo and redo
 * replay the history, and a stroke whose element builds its own path (the segment outline) draws
 * that path.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DrawViewTest {

    private fun newView(): DrawView {
        val view = DrawView(RuntimeEnvironment.getApplication())
        val spec = View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY)
        view.measure(spec, spec)
        view.layout(0, 0, 100, 100)
        view.setDrawColor(Color.RED)
        view.setDrawWidth(10f)
        view.setCanDraw(true)
        return view
    }

    private fun DrawView.stroke(vararg points: Pair<Float, Float>) {
        points.forEachIndexed { i, (x, y) ->
            val action = when (i) {
                0 -> MotionEvent.ACTION_DOWN
                points.lastIndex -> MotionEvent.ACTION_UP
                else -> MotionEvent.ACTION_MOVE
            }
            val event = MotionEvent.obtain(0L, i * 10L, action, x, y, 0)
            onTouchEvent(event)
            event.recycle()
        }
    }

    private fun DrawView.mask(): Bitmap {
        val bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)
        draw(Canvas(bitmap))
        return bitmap
    }

    @Test
    fun strokePaintsTheMaskAndUndoRestoresThePreviousMask() {
        val view = newView()
        view.stroke(10f to 30f, 50f to 30f, 90f to 30f)
        view.stroke(10f to 70f, 50f to 70f, 90f to 70f)
        assertEquals(Color.RED, view.mask().getPixel(50, 30))
        assertEquals(Color.RED, view.mask().getPixel(50, 70))

        view.undo()
        val undone = view.mask()
        assertEquals(Color.RED, undone.getPixel(50, 30))
        assertEquals(Color.TRANSPARENT, undone.getPixel(50, 70))

        view.controller.redo()
        assertEquals(Color.RED, view.mask().getPixel(50, 70))
    }

    @Test
    fun eraserStrokeClearsWhatWasPainted() {
        val view = newView()
        view.setDrawWidth(40f)
        view.stroke(10f to 50f, 50f to 50f, 90f to 50f)
        view.controller.setMode(DrawMode.ERASER)
        view.setDrawWidth(10f)
        view.stroke(50f to 10f, 50f to 50f, 50f to 90f)
        val mask = view.mask()
        // The eraser's edge is blurred; its middle is cleared.
        assertTrue(Color.alpha(mask.getPixel(50, 50)) < 16)
        assertEquals(Color.RED, mask.getPixel(20, 50))
    }

    @Test
    fun strokeOfAnElementWithAPathBuilderDrawsTheBuiltPath() {
        val view = newView()
        // As the cutout editor's segment outline does: the gesture's own points are not drawn.
        view.drawTool.pathBuilder = { it.addRect(20f, 20f, 80f, 80f, android.graphics.Path.Direction.CW) }
        view.stroke(0f to 0f, 0f to 0f, 0f to 0f)
        val mask = view.mask()
        assertEquals(Color.RED, mask.getPixel(20, 50))
        assertEquals(Color.RED, mask.getPixel(50, 80))
        assertEquals(Color.TRANSPARENT, mask.getPixel(50, 50))
        assertEquals(Color.TRANSPARENT, mask.getPixel(2, 2))

        // Clearing the segment: the builder goes and the outline's stroke is undone.
        view.drawTool.pathBuilder = null
        view.undo(false)
        assertEquals(Color.TRANSPARENT, view.mask().getPixel(20, 50))
    }

    /** A second finger drops a stroke just begun; the first finger's UP then draws nothing, not even onto the stroke before. */
    @Test
    fun theUpAfterASecondFingerAddsNothing() {
        val view = newView()
        fun send(action: Int, x: Float, y: Float) = MotionEvent.obtain(0L, 0L, action, x, y, 0).also { view.onTouchEvent(it) }.recycle()
        view.stroke(10f to 30f, 50f to 30f, 90f to 30f)
        send(MotionEvent.ACTION_DOWN, 10f, 70f)
        send(MotionEvent.ACTION_MOVE, 50f, 70f)
        val pointers = Array(2) { MotionEvent.PointerProperties().apply { id = it } }
        val coords = Array(2) { MotionEvent.PointerCoords().apply { x = 50f + it * 20; y = 70f } }
        view.onTouchEvent(MotionEvent.obtain(0L, 0L, MotionEvent.ACTION_MOVE, 2, pointers, coords, 0, 0, 1f, 1f, 0, 0, 0, 0))
        send(MotionEvent.ACTION_UP, 90f, 90f)
        assertEquals(Color.TRANSPARENT, view.mask().getPixel(90, 90))
    }
}
