package com.solvavan.riza.app.camera.segmentation

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import com.solvavan.riza.R
import com.solvavan.riza.app.background.semanticsNodes
import com.solvavan.riza.app.background.waitUntil
import com.solvavan.riza.data.data.SegmentationCameraStickerBackgroundCategoryData
import com.solvavan.riza.data.db.RiZaDatabase
import com.solvavan.riza.ui.MainActivity
import java.io.File
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import org.robolectric.annotation.GraphicsMode
import server.ContentServerRule
import unnamed.AdPolicy
import unnamed.CanvasBackground
import unnamed.SegmentationStickerViewModel
import unnamed.SegmentationStickerViewModel.Action
import unnamed.SegmentationStickerViewModel.ViewState

/**
 * The cut-out camera opened from home's link (categoryType=shootingWithCutout), its works list
 * and the sticker sheet that lays the chosen works on a canvas and saves it as a picture.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SegmentationCameraStickerTest {
    companion object {
        /** Started before the app, which makes its server API as it starts. */
        @get:ClassRule
        @JvmStatic
        val server = ContentServerRule()
    }

    private var started: ActivityController<MainActivity>? = null

    @After
    fun stopServer() {
        // Closes the activity, and with it the camera the camera screen opened.
        started?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idle()
        // The app's database is one per process: a category stored in one test must not reach the next.
        com.solvavan.riza.data.db.closeRiZaDatabase()
    }

    /** The activity whose Compose screens are measured and laid out on each wait, as Compose's test rule does. */
    private var measured: MainActivity? = null

    private fun composeRoots(view: View): List<androidx.compose.ui.platform.ViewRootForTest> = when (view) {
        is androidx.compose.ui.platform.ViewRootForTest -> listOf(view)
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun waitFor(condition: () -> Boolean) = waitUntil {
        measured?.let { activity -> composeRoots(activity.window.decorView).forEach { it.measureAndLayoutForTest() } }
        condition()
    }

    /** Starts the app's main screen with home's link to the cut-out camera. */
    private fun openFromLink(category: String): MainActivity {
        // A user who agreed to the privacy terms at the launch: the link opens at once.
        AdPolicy.setAccepted(RuntimeEnvironment.getApplication(), true)
        val intent = Intent("deeplink", Uri.parse("riza://picedit?categoryType=$category"))
            .setClass(RuntimeEnvironment.getApplication(), MainActivity::class.java)
        return Robolectric.buildActivity(MainActivity::class.java, intent).also { started = it }.setup().get()
    }

    private fun shown(activity: MainActivity): Fragment? =
        (activity.supportFragmentManager.findFragmentById(R.id.navHostContainer) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment

    private fun SemanticsNode.texts(): List<String> =
        config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

    private fun nodes(fragment: Fragment): List<SemanticsNode> = fragment.view?.let { semanticsNodes(it) }.orEmpty()

    private fun click(node: SemanticsNode) {
        node.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The clickable node that shows the text (the text's own node or the one around it). */
    private fun clickable(fragment: Fragment, text: String): SemanticsNode? {
        var node = nodes(fragment).firstOrNull { it.texts().contains(text) }
        while (node != null && SemanticsActions.OnClick !in node.config) node = node.parent
        return node
    }

    private fun click(fragment: Fragment, text: String) = click(clickable(fragment, text)!!)

    @Test
    fun homeLinkOpensTheCutoutCamera() {
        val activity = openFromLink("shootingWithCutout")

        waitFor { shown(activity) is SegmentationCameraFragment }

        // Without the camera permission the camera screen asks for it.
        waitFor { nodes(shown(activity)!!).any { it.texts().contains("Allow") } }
    }

    @Test
    fun worksListMakesAStickerSheetOfTheChosenWorks() {
        val sheet = openStickerSheet()
        click(sheet, "Save")

        val saved = File(RuntimeEnvironment.getApplication().filesDir, "app-scs-work")
        waitFor { saved.listFiles().orEmpty().isNotEmpty() }
        // The result screen shows the saved sheet, with its edit button.
        waitFor { nodes(sheet).any { it.texts().contains("Edit") } }
        assertEquals(1, saved.listFiles()!!.size)
        assertTrue(saved.listFiles()!!.single().length() > 0)
        assertEquals(2, runBlocking { works().observeSegments().first().size })
    }

    /** A ratio chosen in its tab is the shape of the canvas and of the saved sheet. */
    @Test
    fun theChosenRatioIsTheSavedSheetsShape() {
        val sheet = openStickerSheet()
        click(sheet, "Aspect ratio")
        waitFor { clickable(sheet, "9:16") != null }
        click(sheet, "9:16")
        val canvas = sheet.requireView().findViewById<android.view.View>(R.id.backgroundView)
        waitFor { canvas.height > 0 && kotlin.math.abs(canvas.width.toFloat() / canvas.height - 0.5625f) < 0.02f }
        click(sheet, "Save")
        waitFor { nodes(sheet).any { it.texts().contains("Edit") } }
        val saved = File(RuntimeEnvironment.getApplication().filesDir, "app-scs-work").listFiles()!!.single()
        val picture = android.graphics.BitmapFactory.decodeFile(saved.path)
        assertEquals(0.5625f, picture.width.toFloat() / picture.height, 0.02f)
    }

    /** The sheet's materials are the server's: a background colour goes under the works, a sticker opens from its package. */
    @Test
    fun stickerSheetTakesTheServersMaterials() {
        val sheet = openStickerSheet()
        val model = ViewModelProvider(sheet)[SegmentationStickerViewModel::class.java]
        waitFor { model.uiState.value.backgroundCategories.isNotEmpty() }
        model.onAction(Action.SelectBackgroundCategory(model.uiState.value.backgroundCategories.first()))
        waitFor { model.uiState.value.backgrounds.isNotEmpty() }
        model.onAction(Action.SetBackground(ViewState.BackgroundSource.Picture(model.uiState.value.backgrounds.first())))
        waitFor { model.uiState.value.background is CanvasBackground.Color }

        waitFor { model.uiState.value.stickerCategories.isNotEmpty() }
        model.onAction(Action.SelectCategory(ViewState.TabItem.Selected(model.uiState.value.stickerCategories.first().id)))
        waitFor { model.uiState.value.stickers.isNotEmpty() }
        model.onAction(Action.SelectSticker(model.uiState.value.stickers.first()))
        waitFor { stickersOn(sheet.requireView()) == 3 || model.uiState.value.shown.any { it is ViewState.Event.Failed } }
        assertEquals(listOf<ViewState.Event>(), model.uiState.value.shown.filterIsInstance<ViewState.Event.Failed>())
        assertEquals(3, stickersOn(sheet.requireView()))
    }

    /** A locked background category chosen stays listed and locked; its ad's reward unlocks it for good. */
    @Test
    fun aChosenLockedBackgroundCategoryStaysUntilItsAdUnlocksIt() {
        val sheet = openStickerSheet()
        val model = ViewModelProvider(sheet)[SegmentationStickerViewModel::class.java]
        waitFor { model.uiState.value.backgroundCategories.size == 2 }
        val dao = RiZaDatabase.getDatabase(RuntimeEnvironment.getApplication()).backgroundStickerCategoryDao
        runBlocking { dao.insertBackgroundCategories(listOf(SegmentationCameraStickerBackgroundCategoryData(0, 3, "locked", 1, 2))) }
        waitFor { model.uiState.value.backgroundCategories.size == 3 }
        val locked = model.uiState.value.backgroundCategories.last()
        model.onAction(Action.SelectBackgroundCategory(locked))
        waitFor { model.uiState.value.selectedBackgroundCategory == locked }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals(listOf(locked), model.uiState.value.backgroundCategories.filter { it.id == 3L })
        assertTrue(locked.productInfo.isLocked)

        model.onAction(Action.UnlockBackgroundCategory(locked))
        waitFor { runBlocking { dao.backgroundCategories().first().last().productType } == 1 }
    }

    /** Back on the sheet asks in a bottom sheet; its "Leave" leaves the sheet. */
    @Test
    fun backAsksAndLeaveLeavesTheSheet() {
        val sheet = openStickerSheet()
        val activity = sheet.requireActivity() as MainActivity
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor { org.robolectric.shadows.ShadowDialog.getLatestDialog()?.isShowing == true }
        val exit = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById<android.widget.TextView>(R.id.btnExit)
        assertEquals("Leave", exit.text.toString())
        exit.performClick()
        waitFor { shown(activity) !is SegmentationCameraStickerFragment }
    }

    /** The sheet of two works, opened as the user does: home's link, the camera, its works list, "Sticker". */
    private fun openStickerSheet(): Fragment {
        val activity = openFromLink("cutoutWithCollage")
        measured = activity
        waitFor { shown(activity) is SegmentationCameraFragment }
        val camera = shown(activity)!!
        // Two works, as the camera stores its shots (a millisecond apart: the time names them).
        runBlocking {
            works().clearAll()
            for (color in listOf(Color.RED, Color.BLUE)) {
                val cutout = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
                // The store recycles each bitmap it writes: the shadowed copy is a bitmap of its own.
                works().saveBitmapPair(cutout, cutout.copy(Bitmap.Config.ARGB_8888, false))
                Thread.sleep(5)
            }
        }
        waitFor { runBlocking { works().observeSegments().first().size } == 2 }
        // The works list ready to choose works, as the camera's sticker button opens it (the button
        // needs a camera, which the host has not).
        camera.findNavController().navigate(
            R.id.segmentationCameraWorkList,
            SegmentationCameraWorkListFragment.createArguments(false, true),
        )
        waitFor { shown(activity) is SegmentationCameraWorkListFragment }
        val list = shown(activity)!!
        waitFor { nodes(list).count { it.isWorkTile() } == 2 }
        nodes(list).filter { it.isWorkTile() }.forEach(::click)
        click(list, "Sticker")

        waitFor { shown(activity) is SegmentationCameraStickerFragment }
        val sheet = shown(activity)!!
        waitFor { stickersOn(sheet.requireView()) == 2 }
        return sheet
    }

    /** A work of the list: a clickable tile without a label. */
    private fun SemanticsNode.isWorkTile(): Boolean =
        SemanticsActions.OnClick in config && texts().isEmpty() && config.getOrNull(SemanticsProperties.ContentDescription) == null &&
            size.width > 0 && size.width == size.height

    /** The stickers laid on the sheet's canvas. */
    private fun stickersOn(view: View): Int = when (view) {
        is com.xiaopo.flying.sticker.StickerParentView -> view.stickers.size
        is android.view.ViewGroup -> (0 until view.childCount).sumOf { stickersOn(view.getChildAt(it)) }
        else -> 0
    }
}
