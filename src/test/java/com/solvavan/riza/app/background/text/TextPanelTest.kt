package com.solvavan.riza.app.background.text

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Looper
import android.widget.EditText
import android.widget.ImageView
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.jaredrummler.android.colorpicker.ColorPickerView
import com.solvavan.riza.R
import com.solvavan.riza.app.background.BackgroundActivity
import com.solvavan.riza.app.background.closeEditors
import com.solvavan.riza.app.background.holdsColour
import com.solvavan.riza.app.background.keepEditors
import com.solvavan.riza.app.background.openEditor
import com.solvavan.riza.app.background.waitUntil
import com.solvavan.riza.data.db.closeRiZaDatabase
import com.solvavan.riza.presentation.background.BackgroundTextColorViewModel
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.assertNotEquals
import org.junit.After
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import server.ContentServerRule
import unnamed.BackgroundDependenciesImpl
import unnamed.ColorPickerFragment
import unnamed.StyledTextDrawable
import unnamed.FontListFragment
import unnamed.TextColorAdapter
import unnamed.TextColorItem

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
    fun aDoubleTappedTextOpensTheInputOnItsTextAndTheRetypedTextReplacesIt() {
        val activity = openEditor()
        val tabs = activity.binding.tabLayout
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text == activity.getString(R.string.background_text_tab) }.select()
        waitUntil { activity.stickerLayer.stickers.isNotEmpty() }
        fun type(content: String) {
            val started = shadowOf(activity).nextStartedActivityForResult
            val input = Robolectric.buildActivity(RequestInputActivity::class.java, started.intent).setup().get()
            input.findViewById<EditText>(R.id.editRequestInput).setText(content)
            input.findViewById<ImageView>(R.id.btnRequestInputConfirm).performClick()
            shadowOf(activity).receiveResult(started.intent, shadowOf(input).resultCode, shadowOf(input).resultIntent)
            shadowOf(Looper.getMainLooper()).idle()
        }
        type("Hello")
        val text = activity.stickerLayer.stickers.single() as StyledTextDrawable

        // Two taps on the text: the input opens again on its text.
        val view = activity.stickerLayer.currentHandlingItem!!
        val centre = text.centerPoint
        repeat(2) {
            com.solvavan.riza.app.background.touch(view, android.view.MotionEvent.ACTION_DOWN, centre.x, centre.y)
            com.solvavan.riza.app.background.touch(view, android.view.MotionEvent.ACTION_UP, centre.x, centre.y)
        }
        assertEquals("Hello", shadowOf(activity).peekNextStartedActivityForResult().intent.getStringExtra("content"))
        type("World")

        assertEquals("World", (activity.stickerLayer.stickers.single() as StyledTextDrawable).displayText.toString())
    }

    @Test
    fun eachColourGroupListsItsOwnServerColours() {
        val activity = openEditor()
        val tabs = activity.binding.tabLayout
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text == activity.getString(R.string.background_text_tab) }.select()
        waitUntil { activity.stickerLayer.stickers.isNotEmpty() }
        // The editor's text colours: group 0 (the text's own colours) first, then the stroke colours.
        val colors = ViewModelProvider(activity)[BackgroundTextColorViewModel::class.java]
        val observer = Observer<List<TextColorItem>> {}
        colors.combinedColors.observeForever(observer)
        waitUntil { colors.combinedColors.value?.map { it.id } == listOf(1L, 2L) }
        colors.selectColor(1)
        waitUntil { colors.combinedColors.value?.map { it.id } == listOf(3L) }
        colors.combinedColors.removeObserver(observer)
    }

    @Test
    fun theColoursAskedForTwiceAtOnceAreStoredOnce() {
        val activity = openEditor()
        // The Text tab's new text and its colour page fetch the colours at once: the server's six are stored once.
        runBlocking { List(2) { async(Dispatchers.IO) { activity.textRepository.refreshTextColors() } }.awaitAll() }
        val colors = ViewModelProvider(activity)[BackgroundTextColorViewModel::class.java]
        assertEquals(6, runBlocking { (colors.dependencies as BackgroundDependenciesImpl).textColorDao.textColorCount() })
    }

    /** Opens the Text tab and waits for its text layer and its colour page's first group of colours. */
    private fun openTextPanel(photo: android.graphics.Bitmap? = null): Pair<BackgroundActivity, StyledTextDrawable> {
        val activity = if (photo == null) openEditor() else openEditor(photo)
        val tabs = activity.binding.tabLayout
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text == activity.getString(R.string.background_text_tab) }.select()
        waitUntil { activity.stickerLayer.stickers.isNotEmpty() }
        waitUntil { activity.supportFragmentManager.findFragmentById(R.id.panelContainer) is ColorPickerFragment }
        return activity to activity.stickerLayer.stickers.single() as StyledTextDrawable
    }

    private fun colourList(activity: BackgroundActivity): RecyclerView =
        activity.supportFragmentManager.findFragmentById(R.id.panelContainer)!!.requireView().findViewById(R.id.colorList)

    /** Waits until the page lists the colours with these ids (text_color.json's colorId). */
    private fun waitForColours(list: RecyclerView, vararg ids: Long) = waitUntil {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 200)
        val adapter = list.adapter as TextColorAdapter
        (0 until adapter.itemCount).map { adapter.getItem(it).id } == ids.toList() && list.childCount == ids.size
    }

    @Test
    fun theColourPageColoursThePickedPartOfTheTextLayer() {
        val (activity, text) = openTextPanel()
        val page = activity.supportFragmentManager.findFragmentById(R.id.panelContainer)!!.requireView()
        val list = colourList(activity)
        // The text's own colours first; the second (#212121) colours the text.
        waitForColours(list, 1, 2)
        list.getChildAt(1).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Color.parseColor("#212121"), text.paint.color)

        // The stroke group lists the server's stroke colour; picked, it outlines the text.
        page.findViewById<ImageView>(R.id.secondTabButton).performClick()
        waitForColours(list, 3)
        list.getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Color.parseColor("#E53935"), text.outlineColor)
        assertEquals(Color.parseColor("#212121"), text.paint.color)

        // The shadow group's colour goes to the text's shadow.
        page.findViewById<ImageView>(R.id.fourthTabButton).performClick()
        waitForColours(list, 5)
        list.getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Color.parseColor("#424242"), text.shadowColor)
    }

    @Test
    fun theTextInThePickedColourIsInTheSavedPicture() {
        // A photo large enough for the text's strokes to stand whole in the saved picture.
        val (activity, _) = openTextPanel(android.graphics.Bitmap.createBitmap(600, 400, android.graphics.Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) })
        val list = colourList(activity)
        waitForColours(list, 1, 2)
        list.getChildAt(1).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The saved picture holds the placeholder text in the picked #212121 over the red photo.
        val saved = com.solvavan.riza.app.background.savePicture(activity)
        assertTrue(saved.holdsColour(0x212121))
    }

    @Test
    fun thePickedColoursSwatchShowsSelected() {
        val (activity, _) = openTextPanel()
        val list = colourList(activity)
        waitForColours(list, 1, 2)
        list.getChildAt(1).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        waitForColours(list, 1, 2)
        // Drawn, the picked swatch (#212121) shows a ring in the selected colour; the other one none.
        fun ringed(swatch: View): Boolean {
            val drawn = android.graphics.Bitmap.createBitmap(swatch.width, swatch.height, android.graphics.Bitmap.Config.ARGB_8888)
            swatch.draw(android.graphics.Canvas(drawn))
            val pixels = IntArray(drawn.width * drawn.height).also { drawn.getPixels(it, 0, drawn.width, 0, 0, drawn.width, drawn.height) }
            return pixels.any { it == activity.getColor(R.color.selectedBorder) }
        }
        assertTrue(ringed(list.getChildAt(1)))
        assertFalse(ringed(list.getChildAt(0)))
    }

    @Test
    fun thePreviewsPickerColoursTheTextAndShowsTheColour() {
        val (activity, text) = openTextPanel()
        val page = activity.supportFragmentManager.findFragmentById(R.id.panelContainer)!!.requireView()
        waitForColours(colourList(activity), 1, 2)
        val preview = page.findViewById<ImageView>(R.id.customColorButton)
        preview.performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<ColorPickerView>(R.id.colorPicker)!!.setColor(Color.parseColor("#3366CC"), true)
        dialog.findViewById<View>(R.id.okButton)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(Color.parseColor("#3366CC"), text.paint.color)
        assertEquals(Color.parseColor("#3366CC"), (preview.background as GradientDrawable).color!!.defaultColor)
    }

    @Test
    fun aLockedTextColourAsksForTheRewardedAdAndLeavesTheTextAsItWas() {
        val (activity, text) = openTextPanel()
        val page = activity.supportFragmentManager.findFragmentById(R.id.panelContainer)!!.requireView()
        val list = colourList(activity)
        waitForColours(list, 1, 2)
        // The text input comes first.
        assertEquals(RequestInputActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        // The background group's one colour is locked and unlocked by an ad: it asks for the rewarded
        // ad (its loading dialog), not the pro page; the ad stand-in rewards nothing.
        page.findViewById<ImageView>(R.id.thirdTabButton).performClick()
        waitForColours(list, 4)
        list.getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertEquals(0, text.backgroundColor)
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun theWhiteTextColourShowsOnTheWhitePage() {
        val (activity, _) = openTextPanel()
        val list = colourList(activity)
        waitForColours(list, 1, 2)
        // The server's first colour is white (text_color.json): drawn, its swatch shows more than white.
        val swatch = list.getChildAt(0)
        val drawn = android.graphics.Bitmap.createBitmap(swatch.width, swatch.height, android.graphics.Bitmap.Config.ARGB_8888)
        swatch.draw(android.graphics.Canvas(drawn))
        val pixels = IntArray(drawn.width * drawn.height).also { drawn.getPixels(it, 0, drawn.width, 0, 0, drawn.width, drawn.height) }
        assertTrue(pixels.any { Color.alpha(it) == 255 && it != Color.WHITE })
    }

    /** Opens the font page and waits for the default font and the server's two fonts (text_font.json). */
    private fun openFontPage(activity: BackgroundActivity): RecyclerView {
        val tabs = activity.binding.tabLayout
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text == activity.getString(R.string.text3_font_tab) }.select()
        waitUntil { activity.supportFragmentManager.findFragmentById(R.id.panelContainer) is FontListFragment }
        val list = activity.supportFragmentManager.findFragmentById(R.id.panelContainer)!!.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil {
            list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1000, 400)
            list.adapter?.itemCount == 3 && list.childCount == 3
        }
        return list
    }

    @Test
    fun theFontPageSetsTheTextLayerInThePickedFont() {
        val (activity, text) = openTextPanel()
        val plain = text.paint.typeface
        val list = openFontPage(activity)
        // The free font: its package is downloaded and the text takes its typeface.
        list.getChildAt(1).performClick()
        waitUntil { activity.backgroundViewModel.shareState.value?.selection?.id == 1L }
        assertNotEquals(plain, text.paint.typeface)
    }

    @Test
    fun aLockedFontAsksForTheAdInsteadOfSettingTheText() {
        val (activity, text) = openTextPanel()
        val plain = text.paint.typeface
        val list = openFontPage(activity)
        // The second server font is locked (an ad unlocks it): the tap goes to the ad, not to the text.
        list.getChildAt(2).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        assertEquals(null, activity.backgroundViewModel.shareState.value?.selection)
        assertEquals(plain, text.paint.typeface)
    }

    /** Back on the Text tab from the font page, the colour page works on the same text: no new one is put on. */
    @Test
    fun backOnTheTextTabTheFontedTextStaysTheOneText() {
        val (activity, text) = openTextPanel()
        openFontPage(activity).getChildAt(1).performClick()
        waitUntil { activity.backgroundViewModel.shareState.value?.selection?.id == 1L }
        shadowOf(activity).nextStartedActivityForResult
        val tabs = activity.binding.tabLayout
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text == activity.getString(R.string.background_text_tab) }.select()
        waitUntil { activity.supportFragmentManager.findFragmentById(R.id.panelContainer) is ColorPickerFragment }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))

        assertEquals(listOf(text), activity.stickerLayer.stickers)
        assertNull(shadowOf(activity).nextStartedActivityForResult)
    }
}
