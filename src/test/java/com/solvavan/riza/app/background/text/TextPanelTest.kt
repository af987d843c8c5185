package com.solvavan.riza.app.background.text

import android.app.Activity
import android.graphics.Color
import android.os.Looper
import android.widget.EditText
import android.widget.ImageView
import com.solvavan.riza.R
import com.solvavan.riza.app.background.BackgroundActivity
import com.solvavan.riza.app.background.openEditor
import com.solvavan.riza.app.background.waitUntil
import com.solvavan.riza.data.data.TextColorData
import com.solvavan.riza.presentation.background.BackgroundTextColorViewModel
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import java.nio.file.Files
import java.nio.file.Paths
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import org.robolectric.annotation.GraphicsMode
import server.ContentServer
import unnamed.StyledTextDrawable

/**
 * The photo editor's text: its tab puts a text layer on the photo in the server's first text
 * colour and opens the text input; what the user types there shows on the photo.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class TextPanelTest {
    companion object {
        private lateinit var server: ContentServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = ContentServer.start(Paths.get("stubs/server/data"), Files.createTempDirectory("store"))
            System.setProperty("riza.server", server.url())
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            System.clearProperty("riza.server")
            server.stop()
        }
    }

    @Test
    fun theTypedTextShowsOnThePhotoInTheServersColour() {
        val activity = openEditor()
        val tabs = activity.binding.tabLayout
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text == activity.getString(R.string.background_text_tab) }.select()
        waitUntil { activity.stickerLayer.stickers.isNotEmpty() }
        val text = activity.stickerLayer.stickers.single() as StyledTextDrawable
        // The first of the server's text colours (text_color.json), with the placeholder text.
        assertEquals(Color.parseColor("#FFFFFF"), text.paint.color)
        assertEquals(activity.getString(R.string.background_text_font_default_content), text.displayText.toString())

        // The input opens empty on the placeholder; the user types and confirms.
        val started = shadowOf(activity).nextStartedActivityForResult
        val input = Robolectric.buildActivity(RequestInputActivity::class.java, started.intent).setup().get()
        val field = input.findViewById<EditText>(R.id.editRequestInput)
        assertEquals("", field.text.toString())
        field.setText("Hello")
        input.findViewById<ImageView>(R.id.btnRequestInputConfirm).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(input).resultCode)
        shadowOf(activity).receiveResult(started.intent, shadowOf(input).resultCode, shadowOf(input).resultIntent)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("Hello", text.displayText.toString())
        assertEquals("Hello", text.layout.text.toString())
        assertEquals(Color.parseColor("#FFFFFF"), text.paint.color)
    }

    @Test
    fun eachColourGroupListsItsOwnServerColours() {
        val activity = openEditor()
        val tabs = activity.binding.tabLayout
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text == activity.getString(R.string.background_text_tab) }.select()
        waitUntil { activity.stickerLayer.stickers.isNotEmpty() }
        // The editor's text colours: group 0 (the text's own colours) first, then the stroke colours.
        val colors = ViewModelProvider(activity)[BackgroundTextColorViewModel::class.java]
        val observer = Observer<List<TextColorData>> {}
        colors.combinedColors.observeForever(observer)
        waitUntil { colors.combinedColors.value?.map { it.colorId } == listOf(1L, 2L) }
        colors.selectColor(1)
        waitUntil { colors.combinedColors.value?.map { it.colorId } == listOf(3L) }
        colors.combinedColors.removeObserver(observer)
    }
}
