package com.solvavan.riza.app.background.info

import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.fastadapter.FastAdapter
import com.solvavan.riza.R
import com.solvavan.riza.app.background.BackgroundActivity
import com.solvavan.riza.app.background.BackgroundSaveTest
import com.solvavan.riza.app.background.closeEditors
import com.solvavan.riza.app.background.keepEditors
import com.solvavan.riza.app.background.openEditor
import com.solvavan.riza.app.background.savePicture
import com.solvavan.riza.app.background.assertNearColor
import com.solvavan.riza.app.background.filter.CenteredSeekBar
import com.solvavan.riza.app.background.info.mark.ShapeAdapter
import com.solvavan.riza.app.background.touch
import com.solvavan.riza.app.background.waitUntil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import org.robolectric.annotation.GraphicsMode
import server.ContentServerRule
import unnamed.ApplicationComponentImpl
import unnamed.AvatarItem
import unnamed.BackgroundStyle
import unnamed.BaseApplication
import unnamed.SolidColorListItem

/**
 * The canvas panels of the photo editor: each opens from its tab of the info pager (the editor's
 * info tab) and changes the
 * canvas the photo lies on. The size panel's sliders set the canvas' ratio, scale and border width;
 * the magnifier panel lists the server's magnifier colours under the lens shapes.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class CanvasPanelsTest {
    companion object {
        // The app builds its server API when it starts, before each test's own set-up runs.
        @get:ClassRule
        @JvmStatic
        val server = ContentServerRule()
    }

    @Before
    fun keep() = keepEditors()

    @After
    fun close() = closeEditors()

    private fun waitFor(condition: () -> Boolean) = waitUntil(condition)

    private fun openPanel(activity: BackgroundActivity, title: Int): RecyclerView {
        val list = openInfoPage(activity, title) as RecyclerView
        list.measure(0, 0)
        list.layout(0, 0, 1080, 600)
        return list
    }

    @Test
    fun ratioPanelSquaresTheCanvas() {
        val activity = openEditor()
        val list = openPanel(activity, R.string.background_info_ratio)
        // The second option is 1:1.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(1.0f, activity.backgroundViewModel.editModeChanges.value)
        val canvas = activity.binding.layoutCanvas.layoutParams
        // The largest square of the photo area, which the open panel leaves above it.
        assertEquals(minOf(activity.binding.zoomLayout.width, activity.binding.zoomLayout.height), canvas.width)
        assertTrue(canvas.width > 0)
        assertEquals(canvas.width, canvas.height)
    }

    /** 1:1, then the first option, the photo's own size: the canvas and the saved picture take the photo's ratio again. */
    @Test
    fun theOriginalRatioAfterASquarePutsTheCanvasBackAtThePhotosRatio() {
        Robolectric.setupContentProvider(BackgroundSaveTest.MediaStoreProvider::class.java, MediaStore.AUTHORITY)
        val activity = openEditor()
        val list = openPanel(activity, R.string.background_info_ratio)
        val canvas = activity.binding.layoutCanvas
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        waitFor { canvas.width > 0 && canvas.width == canvas.height }
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        waitFor { canvas.width * 80 == canvas.height * 120 }
        val saved = savePicture(activity)
        assertEquals(saved.width * 80, saved.height * 120)
        assertNearColor(Color.RED, saved.getPixel(2, 2))
    }

    /** The border colour list, with the server's colours listed after the width slider. */
    private fun borderColours(activity: BackgroundActivity): RecyclerView {
        // The border page (FilterStrengthFragment) holds its list in a frame.
        val list = openInfoPage(activity, R.string.background_info_border).findViewById<RecyclerView>(R.id.recyclerView)
        waitFor { (list.adapter?.itemCount ?: 0) > 1 }
        list.measure(0, 0)
        list.layout(0, 0, 1080, 600)
        return list
    }

    /** The width of the picture the photo shows as (the photo with what RoundedDrawableFactory drew round it). */
    private fun shownWidth(activity: BackgroundActivity) = (activity.binding.imagePhoto.drawable as BitmapDrawable).bitmap.width

    @Test
    fun borderPanelFramesThePhotoInTheServersColourInTheSavedPicture() {
        Robolectric.setupContentProvider(BackgroundSaveTest.MediaStoreProvider::class.java, MediaStore.AUTHORITY)
        val activity = openEditor()
        val list = borderColours(activity)
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val border = activity.backgroundViewModel.rotationSnapshot.value!!
        // The 120x80 photo's border is the width's share of its shorter side, half of it over the photo's edge.
        val width = border.width * 80
        waitFor { shownWidth(activity) == (120 + width).toInt() }

        val saved = savePicture(activity)
        // The bordered photo fills the canvas: the border runs round the picture's edges, the red photo inside.
        assertEquals(border.color, saved.getPixel(1, saved.height / 2))
        assertEquals(border.color, saved.getPixel(saved.width / 2, 1))
        assertNearColor(Color.RED, saved.getPixel(saved.width / 2, saved.height / 2))
    }

    @Test
    fun theBorderPagesNoneRowTakesTheBorderOff() {
        Robolectric.setupContentProvider(BackgroundSaveTest.MediaStoreProvider::class.java, MediaStore.AUTHORITY)
        val activity = openEditor()
        val list = borderColours(activity)
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        waitFor { shownWidth(activity) > 120 }
        val adapter = list.adapter as FastAdapter<*>
        waitFor { (0 until adapter.itemCount).any { adapter.getItem(it) is AvatarItem } }
        val none = (0 until adapter.itemCount).first { adapter.getItem(it) is AvatarItem }
        list.scrollToPosition(none)
        list.measure(0, 0)
        list.layout(0, 0, 1080, 600)
        list.findViewHolderForAdapterPosition(none)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(null, activity.backgroundViewModel.rotationSnapshot.value!!.color)
        waitFor { shownWidth(activity) == 120 }
        assertEquals(120, shownWidth(activity))
        // Switched off before the Save, the border is not saved: the photo alone, red to its edge.
        val saved = savePicture(activity)
        assertEquals(120, saved.width)
        assertNearColor(Color.RED, saved.getPixel(1, saved.height / 2))
    }

    @Test
    fun savingWithALockedBorderColourOpensTheProPageInstead() {
        val activity = openEditor()
        val list = borderColours(activity)
        val locked = (1 until list.adapter!!.itemCount).first {
            ((list.adapter as FastAdapter<*>).getItem(it) as? SolidColorListItem)?.color?.productInfo?.isLocked == true
        }
        list.findViewHolderForAdapterPosition(locked)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        activity.saveButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val started = shadowOf(activity).nextStartedActivity
        assertTrue(started.component!!.className, started.component!!.className.contains(".Pro"))
        assertEquals(null, activity.backgroundViewModel.saveState.value)
    }

    @Test
    fun theInfoTabOpensThePagerOnTheMagnifierOverItsFourPages() {
        val activity = openEditor()
        val tabs = activity.binding.tabLayout
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text == activity.getString(R.string.background_info_tab) }.select()
        shadowOf(Looper.getMainLooper()).idle()
        val info = activity.supportFragmentManager.findFragmentById(R.id.panelContainer) as InfoFragment
        val pages = info.requireView().findViewById<com.google.android.material.tabs.TabLayout>(R.id.tabLayout)
        val titles = (0 until pages.tabCount).map { pages.getTabAt(it)!!.text.toString() }
        assertEquals(listOf(R.string.background_info_ratio, R.string.background_info_magnifier, R.string.background_info_size,
            R.string.background_info_border).map { activity.getString(it) }, titles)
        assertEquals(1, pages.selectedTabPosition)
        assertTrue(openInfoPage(activity, R.string.background_info_magnifier).findViewById<View>(R.id.strengthSlider) != null)
    }

    /** Opens the panel of the tab titled title, laid out at the panel area's width. */
    private fun openLaidOutPanel(activity: BackgroundActivity, title: Int): View {
        val panel = openInfoPage(activity, title)
        panel.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST))
        panel.layout(0, 0, 1000, panel.measuredHeight)
        return panel
    }

    /** Taps the slider at the fraction of its width. */
    private fun slide(seekBar: CenteredSeekBar, fraction: Float) {
        touch(seekBar, MotionEvent.ACTION_DOWN, seekBar.width * fraction, 5f)
        touch(seekBar, MotionEvent.ACTION_UP, seekBar.width * fraction, 5f)
    }

    @Test
    fun sizePanelSquaresAndScalesTheCanvas() {
        val activity = openEditor()
        val panel = openLaidOutPanel(activity, R.string.background_info_size)
        val ratio = panel.findViewById<CenteredSeekBar>(R.id.brightnessSeekBar)
        val scale = panel.findViewById<CenteredSeekBar>(R.id.blurSeekBar)
        // With the photo's own ratio the canvas follows the photo and takes no scale.
        assertFalse(scale.isEnabled)

        // Half way: the width is half the sum of width and height.
        slide(ratio, 0.5f)
        slide(scale, 0.5f)
        shadowOf(Looper.getMainLooper()).idle()

        val canvas = activity.binding.layoutCanvas
        assertEquals(canvas.layoutParams.width, canvas.layoutParams.height)
        assertEquals(0.5f, canvas.scaleX)
        assertEquals(0.5f, canvas.scaleY)
    }

    @Test
    fun magnifierPanelListsTheServersColoursAndSetsTheTappedOne() {
        val activity = openEditor()
        val panel = openLaidOutPanel(activity, R.string.background_info_magnifier)
        val list = panel.findViewById<RecyclerView>(R.id.shapeList)
        val adapter = list.adapter as FastAdapter<*>
        // Five preset colours, the server's five, and the lens shapes' row after the last page.
        waitFor { adapter.itemCount >= 11 }
        val items = (0 until adapter.itemCount).map { adapter.getItem(it) }
        assertTrue(items.any { it is ShapeAdapter })
        val colours = items.filterIsInstance<SolidColorListItem>().map { (it.selection as BackgroundStyle.SolidBackground).color }
        val server = listOf("#FF8A65", "#4DB6AC", "#9575CD", "#F06292", "#FFD54F").map { Color.parseColor(it) }
        assertTrue(colours.containsAll(server))

        val position = items.indexOfFirst { it is SolidColorListItem && (it.selection as BackgroundStyle.SolidBackground).color == server[0] }
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1000, 4000)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(Color.parseColor("#FF8A65"), activity.backgroundViewModel.selectedColor.value)
    }

    @Test
    fun savingWithALockedMagnifierColourOpensTheProPageInstead() {
        // The user's pro state, as the app loads it at start: the server's stand-in answers unpaid.
        val component = (RuntimeEnvironment.getApplication() as BaseApplication).generatedComponent() as ApplicationComponentImpl
        runBlocking(Dispatchers.IO) { component.userRepositoryProvider.get().fetchUserState() }
        val activity = openEditor()
        val list = openLaidOutPanel(activity, R.string.background_info_magnifier).findViewById<RecyclerView>(R.id.shapeList)
        val adapter = list.adapter as FastAdapter<*>
        waitFor { adapter.itemCount >= 11 }
        // The preset colours are for pro users only.
        val locked = (0 until adapter.itemCount).first { (adapter.getItem(it) as? SolidColorListItem)?.color?.productInfo?.isLocked == true }
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1000, 4000)
        list.findViewHolderForAdapterPosition(locked)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        activity.saveButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(shadowOf(activity).nextStartedActivity.component!!.className.contains(".Pro"))
        assertEquals(null, activity.backgroundViewModel.saveState.value)
    }

    @Test
    fun magnifierStrengthPresetsAndSliderAgree() {
        val activity = openEditor()
        val panel = openLaidOutPanel(activity, R.string.background_info_magnifier)
        val presets = panel.findViewById<RecyclerView>(R.id.strengthList)
        val slider = panel.findViewById<CenteredSeekBar>(R.id.strengthSlider)

        // The presets are off, 1.3, 1.6, 1.9 and 2.1; the third sets the slider three quarters along.
        presets.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1.6f, activity.backgroundViewModel.strength.value)
        assertEquals(0.75f, slider.progress, 0.001f)

        // The slider's end is the strongest preset, which shows as chosen.
        slide(slider, 1f)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2.1f, activity.backgroundViewModel.strength.value, 0.001f)
        assertTrue((presets.adapter as FastAdapter<*>).getItem(4)!!.isSelected)

        // Off turns the slider off.
        presets.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(slider.isEnabled)
    }
}
