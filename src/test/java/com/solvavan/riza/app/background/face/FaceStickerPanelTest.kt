package com.solvavan.riza.app.background.face

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import unnamed.FaceStickerViewModel
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.solvavan.riza.R
import androidx.compose.ui.semantics.SemanticsActions
import com.solvavan.riza.app.background.BackgroundActivity
import com.solvavan.riza.app.background.closeEditors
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
import com.solvavan.riza.data.db.closeRiZaDatabase
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import org.robolectric.annotation.GraphicsMode
import server.ContentServerRule
import android.graphics.Matrix
import android.graphics.PointF
import androidx.lifecycle.lifecycleScope
import com.solvavan.riza.app.background.LoadDrawableCoroutine
import kotlinx.coroutines.launch
import unnamed.BackgroundSetting
import unnamed.FaceProfile
import unnamed.attachFaceStickers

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

    /** The app's database is one per process: the unlock of one test must not reach the next. */
    @After
    fun closeScreens() {
        closeEditors()
        closeRiZaDatabase()
    }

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
    fun theChosenStickerGoesOnEachFaceFoundAndComesOffWithNone() {
        val activity = openFaceStickers()
        val editor = activity.backgroundViewModel
        val panel = ViewModelProvider(activity)[FaceStickerViewModel::class.java]
        waitUntil { panel.uiState.value.items.size == 3 }
        editor.selectFaceSticker(panel.uiState.value.items.first().id)
        // No face found (the stand-in detector): nothing goes on the photo; the sticker's image is
        // reported as the canvas's face sticker setting.
        waitUntil { (editor.backgroundSettings().value.orEmpty().singleOrNull() as? BackgroundSetting.StickerSetting)?.isFaceSticker == true }
        assertTrue(activity.stickerLayer.stickers.isEmpty())

        // On a face found, its image goes on the photo's sticker layer as a face sticker, turned
        // with the face's ears (the image sits on them: posType 1).
        val face = FaceProfile(PointF(0.4f, 0.4f), PointF(0.6f, 0.4f), null, PointF(0.3f, 0.4f), PointF(0.7f, 0.6f), null, null)
        val layer = activity.stickerLayer
        activity.lifecycleScope.launch {
            attachFaceStickers(layer, editor.currentFaceSticker.value, listOf(face), LoadDrawableCoroutine(activity)::invoke) {}
        }
        waitUntil { layer.stickers.size == 1 }
        val sticker = layer.stickers.single()
        assertTrue((sticker.tag as BackgroundSetting.StickerSetting).isFaceSticker)
        val values = FloatArray(9).also { sticker.matrix.getValues(it) }
        val turn = Math.toDegrees(Math.atan2(values[Matrix.MSKEW_Y].toDouble(), values[Matrix.MSCALE_X].toDouble()))
        assertEquals(Math.toDegrees(Math.atan2(0.2 * layer.height, 0.4 * layer.width)), turn, 0.01)

        // The delete icon on the last face sticker takes it off the photo, and the applied sticker off.
        layer.setHandlingSticker(layer.getChildAt(0) as com.xiaopo.flying.sticker.StickerView)
        activity.getStickerItems()[0].iconEvent.onUp(null)
        waitUntil { layer.stickers.isEmpty() && editor.currentFaceSticker.value == null }
    }

    /** With a face found, the sticker the editor puts on it is reported as the editor's face sticker setting. */
    @Test
    fun theStickerPutOnAFoundFaceIsReportedToTheEditor() {
        val activity = openFaceStickers()
        val editor = activity.backgroundViewModel
        val panel = ViewModelProvider(activity)[FaceStickerViewModel::class.java]
        waitUntil { panel.uiState.value.items.size == 3 && editor.detectedFaces.value != null }
        // The stand-in detector finds no face: one is reported found, as a real detector's would be.
        val face = FaceProfile(PointF(0.4f, 0.4f), PointF(0.6f, 0.4f), null, PointF(0.3f, 0.4f), PointF(0.7f, 0.6f), null, null)
        (editor.detectedFaces as MutableLiveData<List<FaceProfile>?>).value = listOf(face)
        editor.selectFaceSticker(panel.uiState.value.items.first().id)
        waitUntil { activity.stickerLayer.stickers.size == 1 }
        val setting = editor.backgroundSettings().value.orEmpty().single() as BackgroundSetting.StickerSetting
        assertTrue(setting.isFaceSticker)
        assertEquals(activity.stickerLayer.stickers.single().tag, setting)
    }

    @Test
    fun shuffledTheFacesTakeTheStickersSeries() {
        val activity = openFaceStickers()
        val editor = activity.backgroundViewModel
        val panel = ViewModelProvider(activity)[FaceStickerViewModel::class.java]
        waitUntil { panel.uiState.value.items.size == 3 }
        // The second sticker has a series of two: one group of images for every face.
        editor.selectFaceSticker(panel.uiState.value.items[1].id)
        waitUntil { editor.currentFaceSticker.value?.canShuffle == true }
        assertEquals(1, editor.currentFaceSticker.value!!.groups().size)
        // Shuffled, each of the series is a group that a face takes; not shuffled, the sticker's own again.
        editor.updateFaceStickerShuffle(true)
        waitUntil { editor.currentFaceSticker.value?.groups()?.size == 2 }
        editor.updateFaceStickerShuffle(false)
        waitUntil { editor.currentFaceSticker.value?.groups()?.size == 1 }
    }

    @Test
    fun aLockedStickerOpensTheProPageAndStaysLockedUnpaid() {
        val activity = openFaceStickers()
        val panel = ViewModelProvider(activity)[FaceStickerViewModel::class.java]
        waitUntil { panel.uiState.value.items.size == 3 }
        // The grid's tiles: the clear tile, then the stickers. Robolectric draws no frame, so the
        // Compose view's pending measure (run on a device by the next frame's draw) is run as the nodes are read.
        var tiles = emptyList<SemanticsNode>()
        waitUntil {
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

    @Test
    fun anUnlockedStickerStaysListedWithItsCategory() {
        val activity = openFaceStickers()
        val panel = ViewModelProvider(activity)[FaceStickerViewModel::class.java]
        waitUntil { panel.uiState.value.items.size == 3 }
        val categories = panel.uiState.value.categories.map { it.id }
        // what the rewarded ad's callback posts for a locked sticker once the ad is watched
        panel.uiState.value.onAction(FaceStickerViewModel.Action.UnlockItem(panel.uiState.value.items[2]))
        waitUntil { panel.uiState.value.items.size == 3 && !panel.uiState.value.items[2].productInfo.isLocked }
        assertEquals(categories, panel.uiState.value.categories.map { it.id })
    }

    /** No face found on the photo: the panel says so above its list, and a sticker tapped is chosen but goes on no face. */
    @Test
    fun withNoFaceFoundThePanelSaysSo() {
        val activity = openFaceStickers()
        val panel = ViewModelProvider(activity)[FaceStickerViewModel::class.java]
        waitUntil { panel.uiState.value.items.size == 3 }
        val noFace = activity.getString(R.string.noFaceDetected)
        fun own(node: SemanticsNode) = node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }
        var tiles = emptyList<SemanticsNode>()
        waitUntil {
            val grid = nodes(activity).last { it.config.getOrNull(SemanticsProperties.CollectionInfo)?.rowCount == -1 }
            tiles = grid.children.filter { it.config.getOrNull(SemanticsActions.OnClick) != null }
            tiles.size == 4 && nodes(activity).any { noFace in own(it) }
        }
        // The hint stands above the categories' row.
        val hint = nodes(activity).first { noFace in own(it) }
        val category = nodes(activity).first { "name 1" in own(it) }
        assertTrue("${hint.boundsInRoot} over ${category.boundsInRoot}", hint.boundsInRoot.bottom <= category.boundsInRoot.top)
        // A free sticker tapped is chosen; with no face it goes on none.
        tiles[1].config[SemanticsActions.OnClick].action!!.invoke()
        waitUntil { activity.backgroundViewModel.currentFaceSticker.value != null }
        assertTrue(activity.stickerLayer.stickers.isEmpty())
    }
}
