package com.solvavan.riza.app.background.text

import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solvavan.riza.R
import com.solvavan.riza.app.background.BackgroundActivity
import com.solvavan.riza.app.background.closeEditors
import com.solvavan.riza.app.background.holdsColour
import com.solvavan.riza.app.background.keepEditors
import com.solvavan.riza.app.background.openEditor
import com.solvavan.riza.app.background.savePicture
import com.solvavan.riza.app.background.text.style.TextStyleFragment
import com.solvavan.riza.app.background.waitUntil
import com.solvavan.riza.data.db.closeRiZaDatabase
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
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
import unnamed.StyledTextDrawable
import unnamed.TextStyleAdapter

/**
 * The Text tab's style page: the server's style categories and their styles; a picked style goes
 * on the selected text layer.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class TextStylePageTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val server = ContentServerRule()
    }

    @Before
    fun keepScreens() = keepEditors()

    @After
    fun closeScreens() {
        closeEditors()
        closeRiZaDatabase()
    }

    /** Puts a text layer on the photo (the Text tab), then opens the style page (the Style tab). */
    private fun openStylePage(photo: android.graphics.Bitmap? = null): Pair<BackgroundActivity, StyledTextDrawable> {
        val activity = if (photo == null) openEditor() else openEditor(photo)
        val tabs = activity.binding.tabLayout
        fun select(name: Int) = (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text == activity.getString(name) }.select()
        select(R.string.background_text_tab)
        waitUntil { activity.stickerLayer.stickers.isNotEmpty() }
        select(R.string.text_style_tab)
        waitUntil { activity.supportFragmentManager.findFragmentById(R.id.panelContainer) is TextStyleFragment }
        return activity to activity.stickerLayer.stickers.single() as StyledTextDrawable
    }

    private fun list(activity: BackgroundActivity, id: Int): RecyclerView =
        activity.supportFragmentManager.findFragmentById(R.id.panelContainer)!!.requireView().findViewById(id)

    /** Waits until the list shows this many rows. */
    private fun waitForRows(list: RecyclerView, count: Int) = waitUntil {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 200)
        list.adapter?.itemCount == count && list.childCount == count
    }

    @Test
    fun aPickedStyleGoesOnTheTextLayer() {
        val (activity, text) = openStylePage()
        val categories = list(activity, R.id.categoryRecycler)
        val styles = list(activity, R.id.styleRecycler)
        // The server's two categories (text_style_category.json); the first one's styles show.
        waitForRows(categories, 2)
        assertEquals(listOf("Basic", "Outline"), (0 until 2).map { (categories.getChildAt(it) as TextView).text.toString() })
        waitForRows(styles, 2)
        assertEquals(listOf(101L, 102L), (0 until 2).map { (styles.adapter as TextStyleAdapter).currentList[it].id })

        // The free style: its package loads and the layer takes its picture, outline and shadow.
        styles.getChildAt(0).performClick()
        waitUntil { activity.backgroundViewModel.shareState.value?.styleId == 101L }
        assertTrue(text.drawable is BitmapDrawable)
        assertEquals(Color.parseColor("#212121"), text.outlineColor)
        assertEquals(Color.parseColor("#7F000000"), text.shadowColor)
        assertEquals(Color.WHITE, text.paint.color)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(styles.getChildAt(0).isSelected)

        // Another category shows its own styles.
        categories.getChildAt(1).performClick()
        waitForRows(styles, 1)
        assertEquals(201L, (styles.adapter as TextStyleAdapter).currentList.single().id)
    }

    @Test
    fun aPickedStyleIsSavedWithItsPictureBehindTheText() {
        val (activity, _) = openStylePage()
        val styles = list(activity, R.id.styleRecycler)
        waitForRows(styles, 2)
        styles.getChildAt(0).performClick()
        waitUntil { activity.backgroundViewModel.shareState.value?.styleId == 101L }
        // The style's picture (the server's placeholder art: #B0BEC5 round a #546E7A square) is in the
        // saved picture behind the text, over the red photo.
        val saved = savePicture(activity)
        assertTrue(saved.holdsColour(0xB0BEC5))
        assertTrue(saved.holdsColour(0x546E7A))
    }

    /** The styled text layer taken off by its delete icon: the style page frames no style (it kept the gone layer's). */
    @Test
    fun aDeletedTextLayersStyleShowsNoLongerPicked() {
        // A photo wide enough for the layer's corner icons to lie apart.
        val (activity, text) = openStylePage(android.graphics.Bitmap.createBitmap(600, 400, android.graphics.Bitmap.Config.ARGB_8888))
        val styles = list(activity, R.id.styleRecycler)
        waitForRows(styles, 2)
        styles.getChildAt(0).performClick()
        waitUntil { activity.backgroundViewModel.shareState.value?.styleId == 101L }
        val corner = floatArrayOf(0f, 0f).also { text.matrix.mapPoints(it) }
        val layer = activity.stickerLayer.currentHandlingItem!!
        // Drawn as the screen draws it, which puts the corner icons where they show: the delete icon at the top left.
        layer.draw(android.graphics.Canvas(android.graphics.Bitmap.createBitmap(600, 400, android.graphics.Bitmap.Config.ARGB_8888)))
        com.solvavan.riza.app.background.touch(layer, android.view.MotionEvent.ACTION_DOWN, corner[0], corner[1])
        com.solvavan.riza.app.background.touch(layer, android.view.MotionEvent.ACTION_UP, corner[0], corner[1])
        assertTrue(activity.stickerLayer.stickers.isEmpty())
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(activity.backgroundViewModel.shareState.value)
        assertFalse(styles.getChildAt(0).isSelected)
    }

    @Test
    fun aLockedStyleAsksForTheAdInsteadOfStylingTheText() {
        val (activity, text) = openStylePage()
        val styles = list(activity, R.id.styleRecycler)
        waitForRows(styles, 2)
        // The second style is locked (an ad unlocks it): it shows locked, and a tap goes to the ad.
        assertTrue(styles.getChildAt(1).isActivated)
        assertFalse(styles.getChildAt(0).isActivated)
        styles.getChildAt(1).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        assertNull(activity.backgroundViewModel.shareState.value?.styleId)
        assertEquals(0, text.outlineColor)
    }
}
