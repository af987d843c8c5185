package com.solvavan.riza.app.background.text

import android.graphics.Color
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solvavan.riza.R
import com.solvavan.riza.app.background.BackgroundActivity
import com.solvavan.riza.app.background.openEditor
import com.solvavan.riza.app.background.savePicture
import com.solvavan.riza.app.background.text.content.TextContentFragment
import com.solvavan.riza.app.background.waitUntil
import org.junit.Assert.assertEquals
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

/**
 * The Text panel's preset sentences page: its tab lists the server's sentence categories
 * (text_content.json: Greetings, Travel) over their sentences; a tapped sentence goes on the photo
 * as a text layer, which the saved picture holds.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class TextContentPageTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val server = ContentServerRule()
    }

    private fun texts(list: RecyclerView): List<String> {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 400)
        return (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() }
    }

    private fun openContentPage(): Pair<BackgroundActivity, View> {
        // A photo wide enough for a text layer, which is laid out from the layer's top left.
        val activity = openEditor(android.graphics.Bitmap.createBitmap(600, 400, android.graphics.Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) })
        val tabs = activity.binding.tabLayout
        val titles = (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() }
        tabs.getTabAt(titles.indexOf(activity.getString(R.string.text_content_tab)))!!.select()
        waitUntil { activity.supportFragmentManager.findFragmentById(R.id.panelContainer) is TextContentFragment }
        return activity to activity.supportFragmentManager.findFragmentById(R.id.panelContainer)!!.requireView()
    }

    @Test
    fun aPickedSentenceGoesOnThePhotoAndIsSavedWithIt() {
        val (activity, page) = openContentPage()
        val categories = page.findViewById<RecyclerView>(R.id.categoryRecycler)
        val contents = page.findViewById<RecyclerView>(R.id.contentRecycler)
        waitUntil { texts(categories) == listOf("Greetings", "Travel") }
        waitUntil { texts(contents) == listOf("Hello", "Good morning", "On the road") }

        // With no text layer selected, the sentence comes as a new text layer.
        assertTrue(activity.stickerLayer.stickers.isEmpty())
        contents.getChildAt(2).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val text = activity.stickerLayer.stickers.single() as StyledTextDrawable
        assertEquals("On the road", text.displayText.toString())
        assertEquals("On the road", text.layout.text.toString())

        // Another sentence replaces the selected layer's text.
        contents.getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(text), activity.stickerLayer.stickers)
        assertEquals("Hello", text.displayText.toString())

        // The saved picture holds the text over the red photo.
        val saved = savePicture(activity)
        val pixels = IntArray(saved.width * saved.height).also { saved.getPixels(it, 0, saved.width, 0, 0, saved.width, saved.height) }
        assertTrue(pixels.any { it != Color.RED })
    }
}
