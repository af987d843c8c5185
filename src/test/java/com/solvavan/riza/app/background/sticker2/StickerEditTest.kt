/*
 * The tests open the background editor with a sticker on the photo and reach the sticker edit view
 * through the panel's pick button, which puts it in stickerContainer. Its controls are pressed
 * with performClick, and the main looper is idled after each press. Results are then read from the
 * selected sticker, from the sticker layer, and from the view model, whose stickerEditActions list
 * logs each edit by name in order. Closing the edit view removes it from the container and shows
 * the panel again. The last test saves the picture and samples its pixels to check flip and
 * opacity.
 */
package com.solvavan.riza.app.background.sticker2

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.BlendModeCompat
import com.solvavan.riza.R
import com.solvavan.riza.app.background.BackgroundActivity
import com.solvavan.riza.app.background.touch
import com.solvavan.riza.app.background.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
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

/**
 * The sticker panel's edit page: with a sticker on the photo, the panel's button shows the
 * sticker edit view in the panel's place, whose controls act on the selected sticker.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StickerEditTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val server = ContentServerRule()
    }

    @org.junit.Before
    fun keepScreens() = com.solvavan.riza.app.background.keepEditors()

    @org.junit.After
    fun closeScreens() {
        // The editors are closed first, then the database.
        com.solvavan.riza.app.background.closeEditors()
        com.solvavan.riza.data.db.closeRiZaDatabase()
    }

    /**
     * Runs the tasks posted to the main looper, so that each click's effects are in place before
     * they are checked.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun openEditPage(activity: BackgroundActivity, panel: View): StickerEditView {
        panel.findViewById<View>(R.id.pickButton).performClick()
        idle()
        // The pick button puts the edit view in stickerContainer as child 0; the cast fails the
        // test if something else is there.
        return activity.findViewById<ViewGroup>(R.id.stickerContainer).getChildAt(0) as StickerEditView
    }

    @Test
    fun theEditPageFlipsBlendsAndDuplicatesTheSelectedSticker() {
        val (activity, panel) = editorWithOwnSticker()
        val sticker = activity.stickerLayer.currentSticker!!
        val edit = openEditPage(activity, panel)
        // The edit view stands in the sticker list's place.
        assertEquals(View.GONE, panel.visibility)

        edit.binding.flipButton.performClick()
        idle()
        assertTrue(sticker.isFlippedHorizontally)

        edit.binding.blendModeButton.performClick()
        idle()
        assertEquals(View.VISIBLE, edit.binding.blendModeList.visibility)
        // The row is picked by SCREEN's index in the adapter's items, so the test does not depend
        // on the order of the blend modes.
        val modes = edit.binding.blendModeList.adapter as BlendAdapter
        tapRow(edit.binding.blendModeList, modes.items.indexOf(BlendModeCompat.SCREEN))
        assertEquals(BlendModeCompat.SCREEN, sticker.blendMode2)

        edit.binding.actionButton.performClick()
        idle()
        // The copy action adds a second sticker to the layer.
        assertEquals(2, activity.stickerLayer.stickers.size)
        // One name is logged per action, in the order used; the blend change is logged as
        // "overlay".
        assertEquals(listOf("flip", "overlay", "copy"), activity.backgroundViewModel.stickerEditActions)

        // Closing goes back to the sticker list, with the editor's four icons on the stickers.
        edit.binding.addButton.performClick()
        waitUntil { activity.findViewById<ViewGroup>(R.id.stickerContainer).childCount == 0 }
        assertEquals(View.VISIBLE, panel.visibility)
        // Page 0 is the sticker list; opening the edit view sets page 1.
        assertEquals(0, activity.backgroundViewModel.currentPage().value)
        assertEquals(listOf(0, 1, 2, 3), activity.stickerLayer.icons.map { it.position })
    }

    @Test
    fun theEditPagesToolLabelsStandApart() {
        val (activity, panel) = editorWithOwnSticker()
        val edit = openEditPage(activity, panel)
        val b = edit.binding
        val labels = listOf(b.addLabel, b.opacityLabel, b.blendModeLabel, b.actionLabel, b.eraseLabel, b.flipLabel)
        // Widths stay 0 until the labels are laid out, and comparing positions before that would
        // be meaningless.
        waitUntil { labels.all { it.width > 0 } }
        // The x position in window coordinates, so labels with different parents can still be
        // compared.
        fun left(v: View) = IntArray(2).also { v.getLocationInWindow(it) }[0]
        // Each label ends before the next one starts: they do not run together as one line of text.
        labels.zipWithNext().forEach { (a, next) -> assertTrue("${a.text} | ${next.text}", left(next) > left(a) + a.width) }
    }

    @Test
    fun aStickersEditIconOpensItsEditPageFromAnotherTab() {
        val (activity, _) = editorWithOwnSticker()
        val tabs = activity.binding.tabLayout
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text == activity.getString(R.string.background_tab_frame) }.select()
        idle()
        // The edit icon sits at its corner of the selected sticker (placed as the sticker draws).
        val item = activity.stickerLayer.currentHandlingItem!!
        // A 1x1 minimum keeps createBitmap valid when the item has no size yet.
        item.draw(Canvas(Bitmap.createBitmap(maxOf(item.width, 1), maxOf(item.height, 1), Bitmap.Config.ARGB_8888)))
        // Position 1 is the edit icon, one of the four at positions 0 to 3.
        val icon = activity.stickerLayer.icons.first { it.position == 1 }
        touch(item, MotionEvent.ACTION_DOWN, icon.x, icon.y)
        touch(item, MotionEvent.ACTION_UP, icon.x, icon.y)

        // Tapping the icon switches back to the sticker tab and shows the edit view on page 1.
        assertEquals(activity.getString(R.string.sticker), tabs.getTabAt(tabs.selectedTabPosition)!!.text)
        assertEquals(1, activity.backgroundViewModel.currentPage().value)
        assertTrue(activity.findViewById<ViewGroup>(R.id.stickerContainer).getChildAt(0) is StickerEditView)
    }

    @Test
    fun theErasersCancelTakesOffItsStrokesAndDoneKeepsThem() {
        val (activity, panel) = editorWithOwnSticker()
        val edit = openEditPage(activity, panel)
        val item = activity.stickerLayer.currentHandlingItem!!

        // Each stroke starts at the sticker's centre and moves 15 px down and right, so it stays
        // on the sticker.
        val (x, y) = item.sticker.centerPoint.let { it.x to it.y }
        fun stroke() {
            touch(item, MotionEvent.ACTION_DOWN, x, y)
            touch(item, MotionEvent.ACTION_MOVE, x + 15f, y + 15f)
            touch(item, MotionEvent.ACTION_UP, x + 15f, y + 15f)
        }

        edit.binding.eraseButton.performClick()
        idle()
        stroke()
        // A stroke can be undone.
        assertTrue(edit.binding.fourthTool.isEnabled)
        assertTrue(item.canUndo)
        // Cancel: the stroke is gone and the sticker is handled again.
        edit.binding.firstTool.performClick()
        idle()
        assertFalse(item.canUndo)
        // After the cancel, the item is in handling mode again rather than erasing.
        assertTrue(item.handling)

        edit.binding.eraseButton.performClick()
        idle()
        stroke()
        // Done keeps it.
        edit.binding.secondTool.performClick()
        idle()
        assertTrue(item.canUndo)
        // Done logs the erase; at least one "erase" entry must be present.
        assertNotEquals(0, activity.backgroundViewModel.stickerEditActions.count { it == "erase" })
    }

    @Test
    fun aStickerFlippedAndMadeHalfClearIsSavedAsShown() {
        org.robolectric.Robolectric.setupContentProvider(com.solvavan.riza.app.background.BackgroundSaveTest.MediaStoreProvider::class.java, android.provider.MediaStore.AUTHORITY)
        // The user's own sticker: blue on its left half, green on its right.
        val sticker = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).apply {
            // Blue everywhere, then green painted over x 20 to 40, the right half.
            eraseColor(android.graphics.Color.BLUE)
            Canvas(this).drawRect(20f, 0f, 40f, 40f, android.graphics.Paint().apply { color = android.graphics.Color.GREEN })
        }
        val (activity, panel) = editorWithOwnSticker(sticker)
        val edit = openEditPage(activity, panel)
        edit.binding.flipButton.performClick()
        idle()
        edit.binding.opacityButton.performClick()
        idle()
        // The opacity bar dragged to half.
        val bar = edit.binding.opacitySeekBar
        // Setting progress by code is not a drag, so the edit view's callbacks are called by hand
        // as a drag would call them, with fromUser true. The stop call then ends the drag.
        bar.progress = 50
        edit.onProgressChanged(bar, 50, true)
        edit.onStopTrackingTouch(bar)
        idle()
        edit.binding.addButton.performClick()
        waitUntil { activity.findViewById<ViewGroup>(R.id.stickerContainer).childCount == 0 }

        val saved = com.solvavan.riza.app.background.savePicture(activity)
        val placed = activity.stickerLayer.currentSticker!!
        // The sticker's own rectangle, mapped through its matrix, gives its bounds on the picture.
        val bounds = android.graphics.RectF(0f, 0f, placed.width.toFloat(), placed.height.toFloat()).also { placed.matrix.mapRect(it) }
        // Saved flipped (green on its left, blue on its right), each half over the red photo; the photo round it as it was.
        val y = bounds.centerY().toInt()
        // A quarter in from the left now shows green, which came from the right half before the
        // flip. At half opacity over red: red 255 × 0.5 ≈ 127 and green 255 × 0.5 ≈ 128, giving
        // (127, 128, 0).
        com.solvavan.riza.app.background.assertNearColor(android.graphics.Color.rgb(127, 128, 0), saved.getPixel((bounds.left + bounds.width() / 4).toInt(), y))
        // A quarter in from the right shows blue, half over red, giving about (127, 0, 128).
        com.solvavan.riza.app.background.assertNearColor(android.graphics.Color.rgb(127, 0, 128), saved.getPixel((bounds.right - bounds.width() / 4).toInt(), y))
        // The corner (2, 2) lies outside the sticker, so it keeps the photo's red.
        com.solvavan.riza.app.background.assertNearColor(android.graphics.Color.RED, saved.getPixel(2, 2))
    }
}
