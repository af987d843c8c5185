package com.solvavan.riza.app.background.frame

import android.graphics.Color
import android.os.Looper
import android.view.View
import androidx.core.view.children
import androidx.core.view.drawToBitmap
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solvavan.riza.R
import com.solvavan.riza.app.background.BackgroundActivity
import com.solvavan.riza.app.background.openEditor
import com.solvavan.riza.app.background.savePicture
import com.solvavan.riza.app.background.assertNearColor
import com.solvavan.riza.app.background.waitUntil
import com.solvavan.riza.app.background.sticker2.tapRow
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.solvavan.riza.app.background.semanticsNodes
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import unnamed.ApplicationComponentImpl
import unnamed.BaseApplication
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import org.robolectric.annotation.GraphicsMode
import server.ContentServerRule
import unnamed.BackgroundFrame1ContentEntity
import unnamed.BackgroundFrame2ContentEntity
import kotlin.math.roundToInt
import unnamed.FavoriteFrameState
import unnamed.FrameCategory
import unnamed.FragmentFrameBinding
import unnamed.ConcatAdapterHelper
import unnamed.RecyclerSetup

/**
 * The photo editor's frame panel: it opens from its tab under the photo and lists the server's
 * frame categories and the frames of the one open.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class FramePanelTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val server = ContentServerRule()
    }

    @org.junit.Before
    fun keepScreens() = com.solvavan.riza.app.background.keepEditors()

    @org.junit.After
    fun closeScreens() {
        com.solvavan.riza.app.background.closeEditors()
        com.solvavan.riza.data.db.closeRiZaDatabase()
    }

    private fun openFramePanel(activity: BackgroundActivity = openEditor()): View {
        val tabs = activity.binding.tabLayout
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text == activity.getString(R.string.background_tab_frame) }.select()
        shadowOf(Looper.getMainLooper()).idle()
        return activity.binding.panelContainer.getChildAt(0)
    }

    private fun frames(panel: View) =
        RecyclerSetup.findAdapter<FrameItemAdapter>(panel.findViewById(R.id.frameList))?.currentList.orEmpty().map { it as FavoriteFrameState }

    @Test
    fun theTabListsTheServersCategoriesAndTheOpenCategorysFrames() {
        val panel = openFramePanel()
        val categories = RecyclerSetup.findAdapter<FrameCategoryAdapter>(panel.findViewById(R.id.categoryList))!!
        waitUntil { categories.currentList.size == 2 }
        assertEquals(listOf("categoryName 1", "categoryName 2"), categories.currentList.map { (it as FrameCategory).name })
        // The first category opens by itself.
        waitUntil { frames(panel).map { it.id } == listOf(1L, 2L, 3L, 4L) }

        // The second category follows the empty top row and the favourites.
        tapRow(panel.findViewById(R.id.categoryList), 3)
        waitUntil { frames(panel).map { it.id } == listOf(5L, 6L, 7L, 8L) }
    }

    @Test
    fun aFrameHeldDownGoesAmongTheFavourites() {
        val panel = openFramePanel()
        waitUntil { frames(panel).map { it.id } == listOf(1L, 2L, 3L, 4L) }
        val list = panel.findViewById<RecyclerView>(R.id.frameList)
        layOut(list)
        list.findViewHolderForAdapterPosition(ConcatAdapterHelper.INSTANCE.getConcatPosition(list, 1))!!.itemView.performLongClick()
        shadowOf(Looper.getMainLooper()).idle()
        waitUntil { frames(panel).map { it.isFavorite } == listOf(false, true, false, false) }

        // The favourites are the entry before the categories, after the empty top row.
        tapRow(panel.findViewById(R.id.categoryList), 1)
        waitUntil { frames(panel).map { it.id } == listOf(2L) }
    }

    @Test
    fun aTappedFrameIsReadFromItsPackageShownOverThePhotoAndSavedWithIt() {
        val activity = openEditor()
        val panel = openFramePanel(activity)
        waitUntil { frames(panel).map { it.id } == listOf(1L, 2L, 3L, 4L) }
        tapFrame(panel, 0)
        shadowOf(Looper.getMainLooper()).idle()
        // The package's config.json: the frame's picture (a green border) and the photo's place in it.
        waitUntil { activity.backgroundViewModel.appliedFrame.value != null }
        val frame = activity.backgroundViewModel.appliedFrame.value as BackgroundFrame1ContentEntity
        assertEquals("frame.png", frame.frameImage.entryName)
        assertEquals(0.75f, frame.widthPercent)
        assertEquals(1f, frame.frameRatio)

        // Its picture shows over the photo, and the Save draws it with the photo: the canvas takes
        // the frame's ratio, and the photo (120 by 80) covers the frame's opening (the middle 75%).
        val canvas = activity.binding.layoutCanvas
        waitUntil { activity.frameLayer.drawable != null }
        waitUntil { canvas.width == canvas.height && activity.binding.imagePhoto.height == (canvas.height * 0.75f).roundToInt() }
        val saved = savePicture(activity)
        assertEquals(saved.width, saved.height)
        assertEquals(Color.GREEN, saved.getPixel(2, 2))
        assertEquals(Color.GREEN, saved.getPixel(saved.width / 2, saved.height / 20))
        assertNearColor(Color.RED, saved.getPixel(saved.width / 2, saved.height / 5))
        assertNearColor(Color.RED, saved.getPixel(saved.width / 2, saved.height / 2))
    }

    /** The canvas set to 9:16 on the info tab's ratio page, then a frame: the frame's ratio is the canvas', and the Save draws it. */
    @Test
    fun aFramePickedAfterACanvasRatioIsSavedAtTheFramesRatio() {
        val activity = openEditor()
        val ratios = com.solvavan.riza.app.background.info.openInfoPage(activity, R.string.background_info_ratio) as RecyclerView
        layOut(ratios)
        ratios.findViewHolderForAdapterPosition(4)!!.itemView.performClick()
        val canvas = activity.binding.layoutCanvas
        waitUntil { canvas.width > 0 && kotlin.math.abs(canvas.width * 16 - canvas.height * 9) < 16 }

        val panel = openFramePanel(activity)
        waitUntil { frames(panel).map { it.id } == listOf(1L, 2L, 3L, 4L) }
        tapFrame(panel, 0)
        waitUntil { activity.frameLayer.drawable != null && canvas.width == canvas.height }
        val saved = savePicture(activity)
        assertEquals(saved.width, saved.height)
        assertEquals(Color.GREEN, saved.getPixel(2, 2))
        assertNearColor(Color.RED, saved.getPixel(saved.width / 2, saved.height / 2))
    }

    @Test
    fun theClearButtonTakesTheFrameOffAndThePhotoIsSavedAlone() {
        val activity = openEditor()
        val panel = openFramePanel(activity)
        waitUntil { frames(panel).size == 4 }
        tapFrame(panel, 0)
        val canvas = activity.binding.layoutCanvas
        waitUntil { activity.frameLayer.drawable != null && canvas.width == canvas.height }

        panel.findViewById<View>(R.id.clearButton).performClick()
        // The frame goes, and the canvas takes the photo's own ratio again.
        waitUntil { activity.backgroundViewModel.appliedFrame.value == null && canvas.width * 80 == canvas.height * 120 }
        val saved = savePicture(activity)
        assertEquals(saved.width * 80, saved.height * 120)
        assertNearColor(Color.RED, saved.getPixel(2, 2))
    }

    @Test
    fun aSmartFrameIsReadFromItsPackageDrawnOverThePhotoInItsColourAndSavedWithIt() {
        val activity = openEditor()
        val panel = openSmartCategory(activity)
        tapFrame(panel, 3)
        shadowOf(Looper.getMainLooper()).idle()

        // Frame 8's package is a smart frame (smartframe/config.json): the photo's place, then a
        // picture over it (a white border) that takes the picked colour, and the frame's colour.
        waitUntil { activity.backgroundViewModel.appliedFrame.value is BackgroundFrame2ContentEntity }
        val frame = activity.backgroundViewModel.appliedFrame.value as BackgroundFrame2ContentEntity
        assertEquals(8L, frame.positionMillis)
        val (place, overlay) = frame.layers
        assertEquals("place.png", (place as BackgroundFrame2ContentEntity.Layer.Image).imageFile.fileName)
        overlay as BackgroundFrame2ContentEntity.Layer.Overlay
        assertEquals(listOf("overlay.png", "MULTIPLY", "true"), listOf(overlay.imageFile.fileName, overlay.blendMode?.name, overlay.tintable.toString()))
        val colour = Color.parseColor("#FF8A65")
        assertEquals(listOf(colour), frame.tintColors)

        // Its text sticker goes on the photo as a text layer with its text, centred in its place.
        val text = activity.stickerLayer.stickers.filterIsInstance<unnamed.StyledTextDrawable>().single()
        assertEquals("Summer", text.displayText.toString())
        val layer = activity.stickerLayer
        assertEquals(listOf(0.75f * layer.width, 0.85f * layer.height).map { it.roundToInt() }, text.centerPoint.let { listOf(it.x.roundToInt(), it.y.roundToInt()) })

        // The frame starts in its colour: its border shows over the photo in it, the photo fills
        // its place (the square canvas, the frame's ratio), and the Save keeps both.
        assertEquals(listOf(colour), activity.backgroundViewModel.computeExportFlag())
        val canvas = activity.binding.layoutCanvas
        waitUntil { activity.frameLayer.drawable != null }
        waitUntil { canvas.width == canvas.height }
        // The photo shows only through the frame's place (a BlurredImageView over the hidden photo), once
        // the place's picture is read.
        waitUntil {
            canvas.children.filterIsInstance<unnamed.BlurredImageView>().singleOrNull()
                ?.let { it.layer == place && it.width > 0 && it.drawToBitmap().getPixel(it.width / 2, it.height / 2) == Color.RED } == true
        }
        assertEquals(View.INVISIBLE, activity.binding.imagePhoto.visibility)
        val saved = savePicture(activity)
        assertEquals(saved.width, saved.height)
        assertEquals(colour, saved.getPixel(2, 2))
        assertEquals(colour, saved.getPixel(saved.width / 2, saved.height / 20))
        assertNearColor(Color.RED, saved.getPixel(saved.width / 2, saved.height / 2))
    }

    @Test
    fun aLockedSmartFrameGoesOnThePhotoButTheSaveOpensTheProPage() {
        val activity = openEditor()
        val panel = openSmartCategory(activity)
        // Frame 6 of the smart category (tpType 2) is for pro users only: it goes on the photo to be tried.
        tapFrame(panel, 1)
        shadowOf(Looper.getMainLooper()).idle()
        waitUntil { activity.backgroundViewModel.appliedFrame.value != null }
        activity.saveButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(shadowOf(activity).nextStartedActivity.component!!.className.contains(".Pro"))
        assertEquals(null, activity.backgroundViewModel.saveState.value)
    }

    /** Opens the frame panel's third category, the smart frames 5 to 8. */
    private fun openSmartCategory(activity: BackgroundActivity): View {
        val panel = openFramePanel(activity)
        waitUntil { frames(panel).map { it.id } == listOf(1L, 2L, 3L, 4L) }
        tapRow(panel.findViewById(R.id.categoryList), 3)
        waitUntil { frames(panel).map { it.id } == listOf(5L, 6L, 7L, 8L) }
        return panel
    }

    /** The clickable node over the editor that shows this description, itself or in its children. */
    private fun clickableWith(activity: BackgroundActivity, description: String): SemanticsNode? {
        val roots = mutableListOf<ViewRootForTest>()
        fun find(view: View) {
            if (view is ViewRootForTest) roots += view
            if (view is android.view.ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i))
        }
        find(activity.window.decorView)
        fun descriptions(node: SemanticsNode): String = node.config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString().orEmpty() +
            node.children.joinToString("") { descriptions(it) }
        return roots.flatMap { semanticsNodes(it as View) }.firstOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null && descriptions(it).contains(description) }
    }

    @Test
    fun aSmartFramesPaletteShowsWhileThePanelIsOpenAndItsEyedropperAsksAFreeUserForPro() {
        // The user's pro state, as the app loads it at start: the server's stand-in answers unpaid.
        val component = (RuntimeEnvironment.getApplication() as BaseApplication).generatedComponent() as ApplicationComponentImpl
        runBlocking(Dispatchers.IO) { component.userRepositoryProvider.get().fetchUserState() }
        val activity = openEditor()
        val panel = openFramePanel(activity)
        waitUntil { frames(panel).map { it.id } == listOf(1L, 2L, 3L, 4L) }
        // A plain frame brings no colours: no palette.
        tapFrame(panel, 0)
        waitUntil { activity.backgroundViewModel.appliedFrame.value is BackgroundFrame1ContentEntity }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(null, clickableWith(activity, activity.getString(R.string.eyedropper)))

        tapRow(panel.findViewById(R.id.categoryList), 3)
        waitUntil { frames(panel).map { it.id } == listOf(5L, 6L, 7L, 8L) }
        tapFrame(panel, 3)
        waitUntil { activity.backgroundViewModel.appliedFrame.value is BackgroundFrame2ContentEntity }
        waitUntil { clickableWith(activity, activity.getString(R.string.eyedropper)) != null }
        clickableWith(activity, activity.getString(R.string.eyedropper))!!.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val started = shadowOf(activity).nextStartedActivity
        assertTrue(started.component!!.className, started.component!!.className.contains(".Pro"))
        assertEquals(false, activity.backgroundViewModel.pickerActive.value)
    }

    @Test
    fun aPlainFramesColourLayerTakesThePickedColourInTheSave() {
        val activity = openEditor()
        val panel = openFramePanel(activity)
        waitUntil { frames(panel).map { it.id } == listOf(1L, 2L, 3L, 4L) }
        activity.backgroundViewModel.selectedColor.value = Color.BLUE
        tapFrame(panel, 1)
        shadowOf(Looper.getMainLooper()).idle()

        // Frame 2's package (framecolor) holds its picture (a green border) and a colour layer (a
        // band at its top), which the save draws in the picked colour over the picture.
        waitUntil { (activity.backgroundViewModel.appliedFrame.value as? BackgroundFrame1ContentEntity)?.positionMillis == 2L }
        val frame = activity.backgroundViewModel.appliedFrame.value as BackgroundFrame1ContentEntity
        assertEquals(listOf(false, true), frame.layers!!.map { it.tintable })
        val canvas = activity.binding.layoutCanvas
        waitUntil { activity.frameLayer.drawable != null }
        waitUntil { canvas.width == canvas.height && activity.binding.imagePhoto.height == (canvas.height * 0.75f).roundToInt() }
        val saved = savePicture(activity)
        assertEquals(Color.BLUE, saved.getPixel(saved.width / 2, saved.height / 20))
        assertEquals(Color.GREEN, saved.getPixel(2, saved.height / 2))
        assertNearColor(Color.RED, saved.getPixel(saved.width / 2, saved.height / 2))
    }

    /** The applied frame, the first, lies above the rows a scrolled-down list shows: its pinned copy shows. */
    @Test
    fun theAppliedFrameAboveTheShownRowsShowsPinned() {
        val activity = openEditor()
        val panel = openFramePanel(activity)
        waitUntil { frames(panel).map { it.id } == listOf(1L, 2L, 3L, 4L) }
        tapFrame(panel, 0)
        val list = panel.findViewById<RecyclerView>(R.id.frameList)
        val pinned = RecyclerSetup.findAdapter<FrameMoreItemAdapter>(list)!!
        waitUntil { pinned.item?.id == 1L }
        // rows 40 to 55 shown, as in a long list scrolled down
        list.layoutManager = object : GridLayoutManager(activity, 4) {
            override fun findFirstVisibleItemPosition() = 40
            override fun findLastVisibleItemPosition() = 55
        }
        FrameFragment.updatePinnedVisibility(activity.supportFragmentManager.findFragmentById(R.id.panelContainer) as FrameFragment,
            RecyclerSetup.findAdapter<FrameCategoryAdapter>(panel.findViewById(R.id.categoryList))!!, pinned, FragmentFrameBinding.bind(panel), RecyclerSetup.findAdapter<FrameItemAdapter>(list)!!)
        assertEquals(1, pinned.itemCount)
    }

    private fun tapFrame(panel: View, position: Int) {
        val list = panel.findViewById<RecyclerView>(R.id.frameList)
        layOut(list)
        list.findViewHolderForAdapterPosition(ConcatAdapterHelper.INSTANCE.getConcatPosition(list, position))!!.itemView.performClick()
    }

    private fun layOut(list: RecyclerView) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1200)
    }
}
