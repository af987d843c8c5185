/*
 * Robolectric tests that drive the photo editor's draw panel through its real views and check the
 * pixels it draws. Each test opens the editor, selects the draw tab with openDrawPanel, and then
 * works the brush list, the colour list or the drawing view. openDrawPanel lets the tab switch
 * finish and lays the panel out at a fixed size, so its lists can hand out view holders. Strokes
 * are sent as touch sequences by stroke, and drawnLayer renders the drawing view into a bitmap
 * whose pixels are checked. Brush data comes from the ContentServerRule shared by the whole class,
 * so tests wait for server brush 101 before using the list.
 */
package com.solvavan.riza.app.background.draw

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.solvavan.riza.R
import com.solvavan.riza.app.background.BackgroundActivity
import com.solvavan.riza.app.background.touch
import com.solvavan.riza.app.background.openEditor
import com.solvavan.riza.app.background.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import org.robolectric.annotation.GraphicsMode
import server.ContentServerRule
import unnamed.BrushEntity
import unnamed.Result2

/**
 * The photo editor's draw panel: it opens from its tab under the photo, and a finger drawn over
 * the photo leaves a stroke in the panel's colour.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class DrawPanelTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val server = ContentServerRule()
    }

    private fun openDrawPanel(activity: BackgroundActivity): View {
        val tabs = activity.binding.tabLayout
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text == activity.getString(R.string.background_tab_draw) }.select()
        // Idling runs the work that the tab selection posted, which adds the panel to
        // panelContainer before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        val panel = activity.binding.panelContainer.getChildAt(0)
        // The width is exactly 1080 px and the height is at most 800 px; without a measure and
        // layout the panel has no size.
        panel.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST))
        panel.layout(0, 0, 1080, panel.measuredHeight)
        return panel
    }

    private fun stroke(view: View, y: Float) {
        touch(view, MotionEvent.ACTION_DOWN, 20f, y)
        // For a 1080 px view, the moves run at x = 40, 60, …, 1060, which is 52 moves, and the
        // stroke then lifts at 1060. A view narrower than 60 px gets only the down and the up.
        for (x in 40..view.width - 20 step 20) touch(view, MotionEvent.ACTION_MOVE, x.toFloat(), y)
        touch(view, MotionEvent.ACTION_UP, view.width - 20f, y)
    }

    private fun drawnLayer(view: View): Bitmap =
        Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }

    @Test
    fun strokeInThePickedColourLiesOverThePhoto() {
        val activity = openEditor()
        val panel = openDrawPanel(activity)
        // The brushes list the built-in ones, then the server's.
        val brushes = panel.findViewById<RecyclerView>(R.id.brushList)
        // Brush 101 is a server brush, so the list has finished loading before a colour is picked.
        waitUntil { brushAdapter(brushes).currentList.any { (it as BrushEntity).id == 101L } }
        // The third preset colour is #D96C6C.
        val colors = panel.findViewById<RecyclerView>(R.id.colorList)
        // measure(0, 0) passes UNSPECIFIED specs. The layout at 1080 by 120 binds the visible
        // items, without which findViewHolderForAdapterPosition returns null.
        colors.measure(0, 0)
        colors.layout(0, 0, 1080, 120)
        colors.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val layer = activity.binding.drawingView
        assertTrue(layer.width > 0 && layer.height > 0)
        stroke(layer, layer.height / 2f)

        val drawn = drawnLayer(layer)
        // The centre pixel lies on the stroke's line (y = height / 2) and between x = 20 and width
        // − 20. The exact colour match means the stroke is fully opaque there.
        assertEquals(Color.parseColor("#D96C6C"), drawn.getPixel(layer.width / 2, layer.height / 2))
        // Away from the stroke the photo still shows through.
        assertEquals(0, Color.alpha(drawn.getPixel(layer.width / 2, 2)))
    }

    /**
     * This throws ClassCastException if the list's adapter is not a DrawBrushAdapter.
     */
    private fun brushAdapter(list: RecyclerView) = list.adapter as DrawBrushAdapter

    @Test
    fun aProBrushOpensTheProPageInsteadOfBeingPicked() {
        val activity = openEditor()
        val panel = openDrawPanel(activity)
        val brushes = panel.findViewById<RecyclerView>(R.id.brushList)
        // A pro brush: locked, and no ad unlocks it.
        fun isPro(brush: Any?) = (brush as BrushEntity).product.let { it.isLocked && !it.isUnlockable }
        waitUntil { brushAdapter(brushes).currentList.any(::isPro) }
        val position = brushAdapter(brushes).currentList.indexOfFirst(::isPro)
        // The pending scroll takes effect in the layout that follows, so the pro brush's row is
        // bound before it is clicked.
        brushes.scrollToPosition(position)
        brushes.measure(0, 0)
        brushes.layout(0, 0, 1080, 200)
        brushes.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        // peek leaves the intent in place; nextStartedActivity on the next line takes it.
        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }

        val started = shadowOf(activity).nextStartedActivity
        // The class name is also the assertion message, so a failure shows which screen opened.
        assertTrue(started.component!!.className, started.component!!.className.contains(".Pro"))
    }

    @Test
    fun aServerBrushsTextureIsReadFromItsPackage() {
        val activity = openEditor()
        val panel = openDrawPanel(activity)
        val brushes = panel.findViewById<RecyclerView>(R.id.brushList)
        waitUntil { brushAdapter(brushes).currentList.any { (it as BrushEntity).id == 101L } }
        val position = brushAdapter(brushes).currentList.indexOfFirst { (it as BrushEntity).id == 101L }
        brushes.scrollToPosition(position)
        brushes.measure(0, 0)
        brushes.layout(0, 0, 1080, 200)
        brushes.findViewHolderForAdapterPosition(position)!!.itemView.performClick()

        // The free brush's package opens with the password its row's keys make; its texture is
        // the package's brush.png (16 by 16).
        waitUntil { (activity.brushViewModel.resultData.value as? Result2.Success)?.data?.id == 101L }
        val brush = (activity.brushViewModel.resultData.value as Result2.Success).data
        // Exactly one texture bitmap is expected, and it must be 16 by 16.
        assertEquals(listOf(16 to 16), brush.bitmaps.map { it.width to it.height })
    }

    @Test
    fun theMosaicTabListsTheServersPixelBrushes() {
        val activity = openEditor()
        val panel = openDrawPanel(activity)
        val brushes = panel.findViewById<RecyclerView>(R.id.brushList)
        waitUntil { brushAdapter(brushes).currentList.any { (it as BrushEntity).id == 101L } }

        panel.findViewById<View>(R.id.tabOutline).performClick()
        // brush/pixel lists brushes 1 and 2, kept under ids of their own range; the line brushes
        // are gone.
        val pixelIds = listOf(1L, 2L).map { BrushEntity.toSortableKey(it) }
        // The comparison is between lists, so both the order and the count of the pixel brushes
        // must match.
        waitUntil { brushAdapter(brushes).currentList.map { (it as BrushEntity).id } == pixelIds }
        assertTrue(panel.findViewById<View>(R.id.tabOutline).isSelected)
        assertFalse(panel.findViewById<View>(R.id.tabBrush).isSelected)
    }

    @Test
    fun theBrushToolbarTakesTheLastStrokeOffAndPutsItBack() {
        val activity = openEditor()
        openDrawPanel(activity)
        val layer = activity.binding.drawingView
        assertTrue(activity.binding.brushToolbar.visibility == View.VISIBLE)
        stroke(layer, layer.height / 2f)
        // No colour was picked, so only alpha > 0 is checked, not an exact colour.
        assertTrue(Color.alpha(drawnLayer(layer).getPixel(layer.width / 2, layer.height / 2)) > 0)

        activity.binding.btnUndo.performClick()
        // One undo removes the only stroke, so the centre goes back to transparent; the redo below
        // brings it back.
        assertEquals(0, Color.alpha(drawnLayer(layer).getPixel(layer.width / 2, layer.height / 2)))
        activity.binding.btnRedo.performClick()
        assertTrue(Color.alpha(drawnLayer(layer).getPixel(layer.width / 2, layer.height / 2)) > 0)
    }

    @Test
    fun theFillTabTakesNoStrokeAndHidesTheBrushToolbarUntilAFillIsPicked() {
        val activity = openEditor()
        val panel = openDrawPanel(activity)
        panel.findViewById<View>(R.id.tabFill).performClick()
        waitUntil { activity.binding.brushToolbar.visibility == View.GONE }

        val layer = activity.binding.drawingView
        stroke(layer, layer.height / 2f)
        // An empty undo history shows that the stroke on the fill tab was not recorded.
        assertFalse(layer.controller.canUndo())
    }

    @Test
    fun leavingThePanelStopsDrawing() {
        val activity = openEditor()
        openDrawPanel(activity)
        val tabs = activity.binding.tabLayout
        // Selecting the first tab moves away from the draw tab, and idling lets that switch finish
        // before the stroke.
        tabs.getTabAt(0)!!.select()
        shadowOf(Looper.getMainLooper()).idle()

        val layer = activity.binding.drawingView
        stroke(layer, layer.height / 2f)
        // Both the undo history and the pixels are checked, so a stroke that was recorded but not
        // drawn also fails.
        assertFalse(layer.controller.canUndo())
        assertEquals(0, Color.alpha(drawnLayer(layer).getPixel(layer.width / 2, layer.height / 2)))
    }
}
