package com.solvavan.riza.app.background.face

import androidx.lifecycle.ViewModelProvider
import unnamed.FaceStickerViewModel
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.solvavan.riza.R
import androidx.compose.ui.semantics.SemanticsActions
import com.solvavan.riza.app.background.BackgroundActivity
import com.solvavan.riza.app.background.closeEditors
import com.solvavan.riza.app.background.findRoot
import com.solvavan.riza.app.background.keepEditors
import com.solvavan.riza.app.background.openEditor
import com.solvavan.riza.app.background.semanticsNodes
import com.solvavan.riza.app.background.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.After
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
import server.ContentServerRule

/**
 * The photo editor's face sticker panel: it opens from its tab over the photo, lists the server's
 * face sticker categories and the first category's stickers, and loads the chosen sticker.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class FaceStickerPanelTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val server = ContentServerRule()
    }

    @Before
    fun keepScreens() = keepEditors()

    @After
    fun closeScreens() = closeEditors()

    private fun openFaceStickers(): BackgroundActivity {
        val activity = openEditor()
        val tabs = activity.binding.tabLayout
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text == activity.getString(R.string.face_sticker) }.select()
        return activity
    }

    private fun nodes(activity: BackgroundActivity) = semanticsNodes(activity.window.decorView)

    private fun SemanticsNode.texts(): List<String> =
        config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + children.flatMap { it.texts() }

    @Test
    fun listsTheServerStickersAndLoadsTheChosenOne() {
        val activity = openFaceStickers()
        val panel = ViewModelProvider(activity)[FaceStickerViewModel::class.java]
        // The first category opens with its stickers; the third is the pro one.
        waitUntil { panel.uiState.value.items.size == 3 }
        assertEquals(listOf(false, false, true), panel.uiState.value.items.map { it.productInfo.isLocked })
        waitUntil { nodes(activity).flatMap { it.texts() }.containsAll(listOf("name 1", "name 2")) }
        // The stand-in detector finds no face on a plain red photo.
        waitUntil { activity.backgroundViewModel.detectedFaces.value != null }
        assertEquals(emptyList<Any>(), activity.backgroundViewModel.detectedFaces.value)

        activity.backgroundViewModel.selectFaceSticker(panel.uiState.value.items.first().id)
        // The sticker's archive opens with the password made from its row's keys: its page loads.
        waitUntil { activity.backgroundViewModel.currentFaceSticker.value != null }
        assertNull(activity.backgroundViewModel.error.value)
    }

    @Test
    fun aLockedStickerOpensTheProPageAndStaysLockedUnpaid() {
        val activity = openFaceStickers()
        val panel = ViewModelProvider(activity)[FaceStickerViewModel::class.java]
        waitUntil { panel.uiState.value.items.size == 3 }
        // The grid's tiles: the clear tile, then the stickers. Robolectric draws no frame, so the
        // Compose view's pending measure (run on a device by the next frame's draw) is run here.
        var tiles = emptyList<SemanticsNode>()
        waitUntil {
            findRoot(activity.window.decorView)!!.measureAndLayoutForTest()
            val grid = nodes(activity).last { it.config.getOrNull(SemanticsProperties.CollectionInfo)?.rowCount == -1 }
            tiles = grid.children.filter { it.config.getOrNull(SemanticsActions.OnClick) != null }
            tiles.size == 4
        }
        // The third sticker is the pro one: an unpaid user's tap opens the pro page, nothing is applied.
        tiles[3].config[SemanticsActions.OnClick].action!!.invoke()
        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val pro = shadowOf(activity).nextStartedActivity
        assertTrue(pro.extras!!.keySet().any { pro.extras!!.get(it) == "coverface_sticker" })
        assertNull(activity.backgroundViewModel.currentFaceSticker.value)
        assertTrue(panel.uiState.value.items[2].productInfo.isLocked)
    }
}
