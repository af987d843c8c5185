package com.solvavan.riza.app.background.filter

import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.GenericItem
import com.solvavan.riza.app.background.BackgroundActivity
import com.solvavan.riza.app.background.closeEditors
import com.solvavan.riza.app.background.keepEditors
import com.solvavan.riza.app.background.openEditor
import com.solvavan.riza.app.background.savePicture
import com.solvavan.riza.app.background.waitUntil
import com.solvavan.riza.data.db.closeRiZaDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import server.ContentServerRule
import unnamed.TextButtonItem

/**
 * The photo editor opens with its filter panel: the categories and filters come from the content
 * server; a tapped filter is loaded, and a pro one opens the pro page instead.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class FilterPanelTest {
    companion object {
        /** Before the application is created: RiZa builds its server API once, on creation. */
        @get:ClassRule
        @JvmStatic
        val server = ContentServerRule()
    }

    /**
     * Each test is a new user's first editor: the database, which the process keeps, is reset after each, and
     * its editors closed. (A tapped filter becomes a favourite, so Recent listed another test's tap.)
     */
    @Before
    fun keep() = keepEditors()

    @After
    fun close() {
        closeEditors()
        closeRiZaDatabase()
    }

    private fun waitFor(condition: () -> Boolean) = waitUntil(condition)

    @Suppress("UNCHECKED_CAST")
    private fun items(list: RecyclerView): List<GenericItem> {
        val adapter = list.adapter as FastAdapter<GenericItem>
        return (0 until adapter.itemCount).mapNotNull { adapter.getItem(it) }
    }

    /** Lays the list out so the item has its row, and taps the row. */
    private fun tap(list: RecyclerView, item: GenericItem) {
        val position = items(list).indexOf(item)
        list.scrollToPosition(position)
        list.measure(
            View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
        )
        list.layout(0, 0, 2000, 400)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    private fun shownPixel(activity: BackgroundActivity): Int? =
        ((activity.binding.imagePhoto.drawable as? BitmapDrawable)?.bitmap)?.getPixel(60, 40)

    /**
     * The tapped filter's package is downloaded, opened with the password made from its row's
     * keys and read (config.json: a look-up table that turns every colour to its negative): the
     * photo shows filtered, and the Save writes it so.
     */
    @Test
    fun aTappedServerFilterChangesThePhotoAndIsSavedWithIt() {
        val activity = openEditor()
        waitFor { shownPixel(activity) != null }
        assertEquals(Color.RED, shownPixel(activity))

        val panel = activity.supportFragmentManager.findFragmentById(com.solvavan.riza.R.id.panelContainer) as FilterFragment
        val view = panel.requireView()
        val categories = view.findViewById<RecyclerView>(com.solvavan.riza.R.id.recyclerCategories)
        val filters = view.findViewById<RecyclerView>(com.solvavan.riza.R.id.recyclerItems)
        // The first server category opens first; its filters are the server's.
        waitFor { items(filters).filterIsInstance<SwatchItem>().firstOrNull()?.item?.name == "filterName 1" }
        // The category row may be listed after the filters.
        waitFor { items(categories).filterIsInstance<TextButtonItem>().size >= 2 }
        val names = items(categories).filterIsInstance<TextButtonItem>().map { it.category.name }
        assertTrue(names.toString(), names.containsAll(listOf("categoryName 1", "categoryName 2")))
        // The panel shows its rows.
        waitFor { activity.binding.panelContainer.height > 0 }
        assertTrue(activity.binding.panelContainer.height > 0)
        val swatch = items(filters).filterIsInstance<SwatchItem>().first()

        tap(filters, swatch)
        waitFor { shownPixel(activity) == Color.CYAN }
        assertEquals(null, ShadowToast.getTextOfLatestToast())
        assertTrue(activity.backgroundViewModel.appliedFilter.value!!.lut is unnamed.BlendModes.Lut.Pag)
        // LoadBitmapCoroutine put the filtered photo in the view model as its preview; the photo stays.
        assertEquals(Color.CYAN, activity.backgroundViewModel.previewBitmap!!.getPixel(60, 40))
        assertEquals(Color.RED, activity.backgroundViewModel.originalBitmap!!.getPixel(60, 40))

        val saved = savePicture(activity)
        assertEquals(Color.CYAN, saved.getPixel(saved.width / 2, saved.height / 2))
    }

    /**
     * A new user's category row starts with Recent (the placeholder category, stored ahead of the
     * server's first page), the first server category opens after it, and Recent lists the favourites under the none row.
     */
    @Test
    fun theCategoryRowStartsWithRecentAndOpensTheFirstServerCategory() {
        val activity = openEditor()
        val panel = activity.supportFragmentManager.findFragmentById(com.solvavan.riza.R.id.panelContainer) as FilterFragment
        val categories = panel.requireView().findViewById<RecyclerView>(com.solvavan.riza.R.id.recyclerCategories)
        val filters = panel.requireView().findViewById<RecyclerView>(com.solvavan.riza.R.id.recyclerItems)
        waitFor { items(categories).filterIsInstance<TextButtonItem>().any { it.category.name == "categoryName 2" } }
        val recent = items(categories).first() as TextButtonItem
        assertEquals(Long.MIN_VALUE + 1, recent.category.id)
        waitFor { items(filters).filterIsInstance<SwatchItem>().firstOrNull()?.item?.name == "filterName 1" }

        tap(categories, recent)
        assertEquals("Recent", (categories.findViewHolderForAdapterPosition(0)!!.itemView as android.widget.TextView).text.toString())
        waitFor { items(filters).singleOrNull() is unnamed.HeaderItem }
    }

    /** The slider under a picked filter sets its strength: at half, the photo and the Save are half filtered. */
    @Test
    fun theSliderSetsThePickedFiltersStrength() {
        val activity = openEditor()
        waitFor { shownPixel(activity) != null }
        val panel = activity.supportFragmentManager.findFragmentById(com.solvavan.riza.R.id.panelContainer) as FilterFragment
        val filters = panel.requireView().findViewById<RecyclerView>(com.solvavan.riza.R.id.recyclerItems)
        waitFor { items(filters).filterIsInstance<SwatchItem>().firstOrNull()?.item?.name == "filterName 1" }
        tap(filters, items(filters).filterIsInstance<SwatchItem>().first())
        waitFor { shownPixel(activity) == Color.CYAN }

        val slider = panel.requireView().findViewById<CenteredSeekBar>(com.solvavan.riza.R.id.seekBar)
        waitFor { slider.width > 0 }
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, slider.width / 2f, slider.height / 2f, 0))
        }
        waitFor { shownPixel(activity) != Color.CYAN }
        assertEquals(0.5f, activity.backgroundViewModel.appliedFilter.value!!.intensity, 0.01f)
        // Red half-way to cyan is a middle grey.
        for (pixel in listOf(shownPixel(activity)!!, savePicture(activity).let { it.getPixel(it.width / 2, it.height / 2) })) {
            assertEquals(128f, Color.red(pixel).toFloat(), 3f)
            assertEquals(128f, Color.green(pixel).toFloat(), 3f)
        }
    }

    @Test
    fun aProFilterOpensTheProPageInsteadOfApplying() {
        val activity = openEditor()
        waitFor { shownPixel(activity) != null }
        val panel = activity.supportFragmentManager.findFragmentById(com.solvavan.riza.R.id.panelContainer) as FilterFragment
        val filters = panel.requireView().findViewById<RecyclerView>(com.solvavan.riza.R.id.recyclerItems)
        // The pro filter is the second category's.
        val categories = panel.requireView().findViewById<RecyclerView>(com.solvavan.riza.R.id.recyclerCategories)
        waitFor { items(categories).any { it is TextButtonItem && it.category.name == "categoryName 2" } }
        tap(categories, items(categories).first { it is TextButtonItem && it.category.name == "categoryName 2" })
        waitFor { items(filters).any { it is SwatchItem && it.item.product.isLocked } }
        val locked = items(filters).filterIsInstance<SwatchItem>().first { it.item.product.isLocked }

        tap(filters, locked)
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }

        val started = shadowOf(activity).nextStartedActivity
        assertTrue(started.component!!.className, started.component!!.className.contains(".Pro"))
        assertEquals(null, activity.backgroundViewModel.appliedFilter.value)
        assertEquals(Color.RED, shownPixel(activity))
    }
}
