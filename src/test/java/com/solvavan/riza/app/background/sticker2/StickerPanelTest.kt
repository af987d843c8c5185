package com.solvavan.riza.app.background.sticker2

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import com.solvavan.riza.R
import com.solvavan.riza.app.background.openEditor
import com.solvavan.riza.app.background.touch
import com.solvavan.riza.app.background.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import org.robolectric.annotation.GraphicsMode
import server.ContentServerRule
import unnamed.BackgroundStickerEntity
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
        val (activity, _) = editorWithOwnSticker()
        assertEquals(ownStickerUri(), (activity.stickerLayer.stickers.single().data as BackgroundStickerEntity).imageUrl)
    }

    @Test
    fun aServersStickerGoesOnTheCanvasAndAmongTheUsedOnes() {
        val activity = openEditor()
        val panel = openStickerPanel(activity)
        val header = panel.findViewById<RecyclerView>(R.id.headerRecycler)
        waitUntil { RecyclerSetup.findAdapter<CategoryAdapter>(header)!!.itemCount == 3 }
        waitUntil { stickers(panel).map { it.id } == listOf(7L, 8L, 9L) }

        // A finger on the second sticker, wherever the rows before the stickers put it (the search bar takes no touch of the list's).
        val recycler = panel.findViewById<RecyclerView>(R.id.recycler)
        val at = IntArray(2).also { recycler.findViewHolderForAdapterPosition(ConcatAdapterHelper.INSTANCE.getConcatPosition(recycler, 1))!!.itemView.getLocationInWindow(it) }
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) touch(activity.window.decorView, action, at[0] + 10f, at[1] + 10f)
        waitUntil { activity.stickerLayer.stickers.isNotEmpty() }
        val placed = activity.stickerLayer.stickers.single().data as BackgroundStickerEntity
        assertEquals(8L, placed.id)

        // The used stickers are the first entry, after the empty top row.
        tapRow(header, 1)
        waitUntil { stickers(panel).map { it.imageUrl } == listOf(placed.imageUrl) }
    }

    @Test
    fun aLockedStickerOpensTheProPageInsteadOfGoingOnTheCanvas() {
        val activity = openEditorUnpaid()
        val panel = openStickerPanel(activity)
        val header = panel.findViewById<RecyclerView>(R.id.headerRecycler)
        waitUntil { RecyclerSetup.findAdapter<CategoryAdapter>(header)!!.itemCount == 3 }
        // The second category, whose first sticker (4) is for pro users only.
        tapRow(header, 4)
        waitUntil { stickers(panel).map { it.id } == listOf(4L, 5L, 6L) }
        val recycler = panel.findViewById<RecyclerView>(R.id.recycler)
        tapRow(recycler, ConcatAdapterHelper.INSTANCE.getConcatPosition(recycler, 0))
        assertProPageInsteadOfSticker(activity)
    }
}
