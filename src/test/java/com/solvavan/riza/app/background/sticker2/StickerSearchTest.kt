/*
 * Drives the sticker search overlay and the user's own-sticker flow through the editor under
 * Robolectric, against one content server shared by the class. A search test opens the sticker
 * panel, clicks its search bar, finds the overlay among the content view's children, types a
 * keyword, fires the search action and idles the main looper so the results load. Result rows are
 * tapped through their position in the results list's concatenated adapter. The own-sticker test
 * answers two started activities in turn, the photo pick and then the cut-out screen, each with a
 * PNG written to the cache directory.
 */
package com.solvavan.riza.app.background.sticker2

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import com.solvavan.riza.R
import com.solvavan.riza.app.background.BackgroundActivity
import com.solvavan.riza.app.background.openEditor
import com.solvavan.riza.app.background.waitUntil
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import org.robolectric.annotation.GraphicsMode
import server.ContentServerRule
import unnamed.BackgroundStickerEntity
import unnamed.ConcatAdapterHelper
import unnamed.RecyclerSetup

/**
 * The sticker panel's search (its search bar opens it over the editor) and the user's own sticker
 * (a picked photo, cut out) going on the photo.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StickerSearchTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val server = ContentServerRule()
    }

    /**
     * Writes a 40 by 40 PNG filled with one colour to the cache directory under name and returns
     * its file Uri; a second call with the same name overwrites that file.
     */
    private fun image(name: String, color: Int): Uri {
        val app = RuntimeEnvironment.getApplication()
        val file = File(app.cacheDir, name)
        val bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return Uri.fromFile(file)
    }

    /**
     * The overlay is added as a direct child of android.R.id.content, so only that level is
     * scanned; null means no search is showing, which the picking test relies on after a result is
     * chosen.
     */
    private fun searchView(activity: BackgroundActivity): StickerSearchView? {
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        return (0 until content.childCount).map { content.getChildAt(it) }.filterIsInstance<StickerSearchView>().firstOrNull()
    }

    /** Opens the search from the panel's search bar and searches the keyword typed. */
    private fun search(activity: BackgroundActivity, keyword: String): StickerSearchView {
        openStickerPanel(activity).findViewById<View>(R.id.composeView).performClick()
        // Idling runs the click's posted work so the overlay is attached before it is looked up;
        // the non-null assertion on the next line fails the test otherwise.
        shadowOf(Looper.getMainLooper()).idle()
        val search = searchView(activity)!!
        search.binding.inputView.setText(keyword)
        // The search is started by the editor action, as the keyboard's search key would start it,
        // and the idle after it lets the request be sent.
        search.binding.inputView.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        shadowOf(Looper.getMainLooper()).idle()
        return search
    }

    /**
     * Gives an empty list while no adapter is set yet, so waitUntil can poll before the results
     * arrive.
     */
    private fun results(search: StickerSearchView) =
        RecyclerSetup.findAdapter<TrendingStickerAdapter>(search.binding.resultsRecyclerView)?.currentList.orEmpty()

    @Test
    fun aStickerFoundForTheTypedKeywordGoesOnThePhoto() {
        val activity = openEditor()
        val search = search(activity, "star")
        waitUntil { results(search).isNotEmpty() }
        assertEquals(listOf(2L, 5L, 8L), results(search).map { it.id })

        val list = search.binding.resultsRecyclerView
        // Index 1 in the results adapter is the second result, sticker 5; getConcatPosition maps
        // it to its row in the concatenated list.
        tapRow(list, ConcatAdapterHelper.INSTANCE.getConcatPosition(list, 1))
        waitUntil { activity.stickerLayer.stickers.isNotEmpty() }
        assertEquals(5L, (activity.stickerLayer.stickers.single().data as BackgroundStickerEntity).id)
        // The search closes once its sticker is picked.
        assertNull(searchView(activity))
    }

    @Test
    fun theClearButtonShowsOnlyWhileThereIsText() {
        val activity = openEditor()
        openStickerPanel(activity).findViewById<View>(R.id.composeView).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val search = searchView(activity)!!
        assertEquals(View.GONE, search.binding.clearButton.visibility)
        search.binding.inputView.setText("star")
        assertEquals(View.VISIBLE, search.binding.clearButton.visibility)
        search.binding.clearButton.performClick()
        // Clearing empties the field, and with no text the button hides again.
        assertEquals("", search.binding.inputView.text.toString())
        assertEquals(View.GONE, search.binding.clearButton.visibility)
    }

    @Test
    fun aKeywordWithoutStickersShowsNoResults() {
        val activity = openEditor()
        val search = search(activity, "dragon")
        // The info text is awaited instead of the results, because an empty result list alone
        // would also match results that have not arrived yet.
        waitUntil { search.binding.infoTextView.visibility == View.VISIBLE }
        assertEquals(activity.getString(R.string.searchNoResult), search.binding.infoTextView.text.toString())
        assertTrue(results(search).isEmpty())
    }

    @Test
    fun aLockedStickerFoundOpensTheProPageInsteadOfGoingOnThePhoto() {
        val activity = openEditorUnpaid()
        val search = search(activity, "heart")
        waitUntil { results(search).map { it.id } == listOf(1L, 4L, 7L) }
        // Sticker 4 is for pro users only; the user here has not paid.
        val list = search.binding.resultsRecyclerView
        // Index 1 of the heart results is sticker 4, the locked one.
        tapRow(list, ConcatAdapterHelper.INSTANCE.getConcatPosition(list, 1))
        assertProPageInsteadOfSticker(activity)
    }

    @Test
    fun aPickedPhotoCutOutGoesOnThePhotoAsTheUsersOwnSticker() {
        val activity = openEditor()
        // The first tile of "My stickers" picks a photo.
        tapRow(openOwnStickers(activity).findViewById(R.id.recycler), 1)
        // Reading nextStartedActivityForResult takes the pick request off Robolectric's queue, so
        // the read at the cut-out step gets the request that follows it.
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertNotNull(pick)
        // The result's data is the picked photo, a green square.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(image("own.png", Color.GREEN)))
        shadowOf(Looper.getMainLooper()).idle()

        // The picked photo goes to the cut-out screen, whose result is the sticker.
        val cutout = shadowOf(activity).nextStartedActivityForResult
        assertNotNull(cutout)
        assertTrue(cutout.intent.component!!.className.endsWith("SegmentationActivity"))
        val cut = image("cutout.png", Color.BLUE)
        shadowOf(activity).receiveResult(cutout.intent, Activity.RESULT_OK, Intent().setData(cut))
        waitUntil { activity.stickerLayer.stickers.isNotEmpty() }
        // The placed sticker's image URL is the cut-out Uri as a string, not the picked photo's
        // Uri.
        assertEquals(cut.toString(), (activity.stickerLayer.stickers.single().data as BackgroundStickerEntity).imageUrl)
    }
}
