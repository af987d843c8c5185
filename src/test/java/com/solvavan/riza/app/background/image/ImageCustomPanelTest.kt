/*
 * Robolectric tests of the background editor's custom tab. Each test opens the editor, selects the
 * tab, lays out one of its lists by hand and taps entries with the main looper idled after each
 * step. One test feeds the photo picker a result through the shadow activity, and another feeds it
 * a cancelled result. The colour test works through the colour dialog. The server rule is shared
 * by the whole class.
 */
package com.solvavan.riza.app.background.image

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.solvavan.riza.R
import com.solvavan.riza.app.background.BackgroundActivity
import com.solvavan.riza.app.background.image.custom.PickImageItem
import com.solvavan.riza.app.background.openEditor
import com.solvavan.riza.app.background.waitUntil
import com.mikepenz.fastadapter.FastAdapter
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import androidx.appcompat.app.AlertDialog
import com.jaredrummler.android.colorpicker.ColorPickerView
import server.ContentServerRule
import unnamed.BackgroundStyle

/**
 * The background's custom photo panel: its entry picks a photo of the user's own, which becomes
 * the canvas background.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ImageCustomPanelTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val server = ContentServerRule()
    }

    /**
     * Runs every task queued on the main looper, so clicks, fragment commits and posted updates
     * have taken effect before the next step or assertion.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Selects the tab titled with the custom string (first throws if no tab matches), then idles
     * so its fragment is attached before the list is looked up in the panel container's first
     * child.
     */
    private fun openCustomPanel(activity: BackgroundActivity, listId: Int = R.id.optionList): RecyclerView {
        val tabs = activity.binding.tabLayout
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text == activity.getString(R.string.custom) }.select()
        idle()
        val list = activity.binding.panelContainer.getChildAt(0).findViewById<RecyclerView>(listId)
        // Nothing lays the list out in this test, and a RecyclerView binds holders only during
        // layout. Without this, findViewHolderForAdapterPosition returns null; the wide exact size
        // lets the tapped positions be bound.
        list.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 4000, 600)
        return list
    }

    /**
     * The !! fails the test at once if the position has no bound holder.
     */
    private fun tap(list: RecyclerView, position: Int) {
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        idle()
    }

    /** The custom photo entry's position: after the title, blur and none. */
    private fun pickPosition(list: RecyclerView) =
        (0 until list.adapter!!.itemCount).first { (list.adapter as FastAdapter<*>).getItem(it) is PickImageItem }

    @Test
    fun thePickedPhotoBecomesTheCanvasBackground() {
        val activity = openEditor()
        val list = openCustomPanel(activity)
        tap(list, pickPosition(list))
        // The panel's tap starts the picker for a result; the shadow records that intent so the
        // result can be answered against it.
        val picker = shadowOf(activity).nextStartedActivityForResult

        val photo = File(RuntimeEnvironment.getApplication().cacheDir, "custom-background.png")
        // A 30x20 green PNG; its width of 30 is what later proves this file, and not some other
        // drawable, became the background.
        photo.outputStream().use { Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GREEN) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val uri = Uri.fromFile(photo)
        // Delivers RESULT_OK with the file URI as data to the activity's result handling, as if
        // the picker had returned it.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(uri))
        idle()

        assertEquals(BackgroundStyle.UriImage(uri), activity.backgroundViewModel.colorSelection.value)
        // The photo is decoded off the main thread, so the test polls until a BitmapDrawable is
        // set.
        waitUntil { activity.binding.imageBackground.background is BitmapDrawable }
        assertEquals(30, (activity.binding.imageBackground.background as BitmapDrawable).bitmap.width)
        // The entry shows the photo, marked as the selected background.
        val entry = (list.adapter as FastAdapter<*>).getItem(pickPosition(list)) as PickImageItem
        assertEquals(BackgroundStyle.UriImage(uri), entry.selection)
        assertEquals(true, entry.isSelected)
    }

    @Test
    fun aCancelledPickKeepsTheBackgroundChosenBefore() {
        val activity = openEditor()
        val list = openCustomPanel(activity)
        // The blur option, after the title: the photo itself, blurred.
        tap(list, 1)
        // Position 1 is the blur option, chosen first so there is an earlier selection for the
        // cancel to keep.
        assertEquals(BackgroundStyle.SelfImage, activity.backgroundViewModel.colorSelection.value)

        tap(list, pickPosition(list))
        val picker = shadowOf(activity).nextStartedActivityForResult
        // A cancelled pick comes back with no data intent at all.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_CANCELED, null)
        idle()

        assertEquals(BackgroundStyle.SelfImage, activity.backgroundViewModel.colorSelection.value)
        // The pick entry keeps no selection after a cancel.
        assertNull(((list.adapter as FastAdapter<*>).getItem(pickPosition(list)) as PickImageItem).selection)
    }

    /** Confirms colour in the panel's colour dialog that is showing. */
    private fun confirmColor(color: Int) {
        // Only the latest dialog is checked, so the colour dialog must be the last one shown.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The true argument sets the callback flag, so the colour is reported as a user change
        // before confirm is clicked.
        dialog.findViewById<ColorPickerView>(R.id.colorPicker)!!.setColor(color, true)
        dialog.findViewById<View>(R.id.confirm)!!.performClick()
        idle()
    }

    @Test
    fun aPickedColourJoinsThePanelsColoursAndALongPressEditsIt() {
        val activity = openEditor()
        val colors = openCustomPanel(activity, R.id.colorList)
        // After the clear entry: the entry that asks for a new colour.
        tap(colors, 1)
        confirmColor(Color.RED)
        val viewModel = activity.backgroundViewModel
        // Exactly one custom colour after the first pick.
        assertEquals(listOf(Color.RED), viewModel.customColors.value)
        assertEquals(BackgroundStyle.SolidBackground(Color.RED, true), viewModel.colorSelection.value)

        // The colour's own swatch, edited: it is replaced, not added again.
        colors.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY))
        colors.layout(0, 0, 4000, 600)
        // Adding red changed the list, so it is laid out again first. Position 2 is red's own
        // swatch, after the clear entry at 0 and the new-colour entry at 1.
        colors.findViewHolderForAdapterPosition(2)!!.itemView.performLongClick()
        idle()
        confirmColor(Color.BLUE)
        // Still a single colour: the edit replaced red rather than adding blue.
        assertEquals(listOf(Color.BLUE), viewModel.customColors.value)
        assertEquals(BackgroundStyle.SolidBackground(Color.BLUE, true), viewModel.colorSelection.value)
    }
}
