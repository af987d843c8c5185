package com.solvavan.riza.app.background.sticker2

import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import com.solvavan.riza.R
import com.solvavan.riza.app.background.BackgroundActivity
import com.solvavan.riza.app.background.openEditor
import com.solvavan.riza.app.background.waitUntil
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.junit.Assert.assertEquals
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
import unnamed.ApplicationComponentImpl
import unnamed.BackgroundStickerEntity
import unnamed.BaseApplication
import unnamed.CategoryAdapter
import unnamed.ConcatAdapterHelper
import unnamed.RecyclerSetup

/**
 * The photo editor's sticker panel: it opens from its tab under the photo, lists the server's
 * sticker categories and their stickers, and a tapped sticker goes on the canvas, a locked one asks for pro.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StickerPanelTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val server = ContentServerRule()
    }

    private fun openStickerPanel(activity: BackgroundActivity): View {
        val tabs = activity.binding.tabLayout
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text == activity.getString(R.string.sticker) }.select()
        shadowOf(Looper.getMainLooper()).idle()
        return activity.binding.panelContainer.getChildAt(0)
    }

    /** Lays the list out and taps its row at position. */
    private fun tapRow(list: RecyclerView, position: Int) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1200)
        list.scrollToPosition(position)
        list.layout(0, 0, 1080, 1200)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun stickers(panel: View) =
        RecyclerSetup.findAdapter<StickerAdapter>(panel.findViewById(R.id.recycler))?.currentList.orEmpty()

    @Test
    fun theTabListsTheServersCategoriesAndACategorysStickers() {
        val activity = openEditor()
        val panel = openStickerPanel(activity)
        // The open panel leaves the photo its place above it.
        assertTrue(activity.binding.zoomLayout.height > 0)
        val header = panel.findViewById<RecyclerView>(R.id.headerRecycler)
        val categories = RecyclerSetup.findAdapter<CategoryAdapter>(header)!!
        waitUntil { categories.currentList.size == 3 }
        assertEquals(listOf(1L, 2L, 3L), categories.currentList.map { it.id })
        // With no category remembered the panel opens on the last one listed.
        waitUntil { stickers(panel).isNotEmpty() }
        assertEquals(listOf(7L, 8L, 9L), stickers(panel).map { it.id })

        // The first category follows the empty top row and the two entries of the user's stickers.
        tapRow(header, 3)
        waitUntil { stickers(panel).map { it.id } == listOf(1L, 2L, 3L) }
    }

    @Test
    fun aStickerOfTheUsersOwnGoesOnTheCanvas() {
        val app = RuntimeEnvironment.getApplication()
        val image = File(app.cacheDir, "own-sticker.png")
        val bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
        image.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val uri = Uri.fromFile(image).toString()
        // The cut-out camera's works added to the stickers are kept here.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putString("history_device_image_stickers2", JSONArray(listOf(uri)).toString()).commit()

        val activity = openEditor()
        val panel = openStickerPanel(activity)
        val header = panel.findViewById<RecyclerView>(R.id.headerRecycler)
        waitUntil { RecyclerSetup.findAdapter<CategoryAdapter>(header)!!.itemCount > 0 }
        // "My stickers" is the second entry, after the empty top row and the used stickers.
        tapRow(header, 2)
        waitUntil { stickers(panel).map { it.imageUrl } == listOf(uri) }

        // The pick tile comes before the sticker.
        tapRow(panel.findViewById(R.id.recycler), 2)
        waitUntil { activity.stickerLayer.stickers.isNotEmpty() }
        assertEquals(uri, (activity.stickerLayer.stickers.single().data as BackgroundStickerEntity).imageUrl)
    }

    @Test
    fun aServersStickerGoesOnTheCanvasAndAmongTheUsedOnes() {
        val activity = openEditor()
        val panel = openStickerPanel(activity)
        val header = panel.findViewById<RecyclerView>(R.id.headerRecycler)
        waitUntil { RecyclerSetup.findAdapter<CategoryAdapter>(header)!!.itemCount == 3 }
        waitUntil { stickers(panel).map { it.id } == listOf(7L, 8L, 9L) }

        // The second sticker, wherever the rows before the stickers put it.
        val recycler = panel.findViewById<RecyclerView>(R.id.recycler)
        tapRow(recycler, ConcatAdapterHelper.INSTANCE.getConcatPosition(recycler, 1))
        waitUntil { activity.stickerLayer.stickers.isNotEmpty() }
        val placed = activity.stickerLayer.stickers.single().data as BackgroundStickerEntity
        assertEquals(8L, placed.id)

        // The used stickers are the first entry, after the empty top row.
        tapRow(header, 1)
        waitUntil { stickers(panel).map { it.imageUrl } == listOf(placed.imageUrl) }
    }

    @Test
    fun aLockedStickerOpensTheProPageInsteadOfGoingOnTheCanvas() {
        // The user's pro state, as the app loads it at start: the server's stand-in answers unpaid.
        val component = (RuntimeEnvironment.getApplication() as BaseApplication).generatedComponent() as ApplicationComponentImpl
        runBlocking(Dispatchers.IO) { component.userRepositoryProvider.get().fetchUserState() }
        val activity = openEditor()
        waitUntil { activity.backgroundViewModel.unlockState.value?.unlocked == false }
        val panel = openStickerPanel(activity)
        val header = panel.findViewById<RecyclerView>(R.id.headerRecycler)
        waitUntil { RecyclerSetup.findAdapter<CategoryAdapter>(header)!!.itemCount == 3 }
        // The second category, whose first sticker (4) is for pro users only.
        tapRow(header, 4)
        waitUntil { stickers(panel).map { it.id } == listOf(4L, 5L, 6L) }
        val recycler = panel.findViewById<RecyclerView>(R.id.recycler)
        tapRow(recycler, ConcatAdapterHelper.INSTANCE.getConcatPosition(recycler, 0))
        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }

        assertTrue(shadowOf(activity).nextStartedActivity.component!!.className.contains("Pro"))
        assertTrue(activity.stickerLayer.stickers.isEmpty())
    }
}
