package com.solvavan.riza.app.background.segmentation

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import java.io.File
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.solvavan.riza.app.background.semanticsNodes
import com.solvavan.riza.app.background.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import server.ContentServerRule

/**
 * The cutout editor, opened on a picked photo with the intent its companion builds: the selfie
 * segmenter's mask (here: no person) selects nothing, a painted stroke selects what it covers, and
 * holding preview shows the photo cut out by that selection; the outline tab's strokes, as the
 * content server lists them (`brush/cutout`), locked ones behind the rewarded ad or the pro page.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SegmentationEditorTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val server = ContentServerRule()
    }

    private val started = mutableListOf<ActivityController<SegmentationActivity>>()

    @After
    fun closeScreens() {
        started.forEach { it.pause().stop().destroy() }
        shadowOf(Looper.getMainLooper()).idle()
        com.solvavan.riza.data.db.closeRiZaDatabase()
    }

    private fun open(): SegmentationActivity {
        val app = RuntimeEnvironment.getApplication()
        val photo = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        val input = File(app.cacheDir, "picked.png")
        input.outputStream().use { photo.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val intent = SegmentationActivity.createIntent(app, Uri.fromFile(input), "puzzle")
        return Robolectric.buildActivity(SegmentationActivity::class.java, intent).also { started += it }.setup().get()
    }

    private fun idleUntil(condition: () -> Boolean) = waitUntil(condition)

    @Test
    fun previewCutsPhotoBySegmenterMaskAndStroke() {
        val activity = open()
        val binding = activity.binding
        idleUntil { binding.btnSegment.isEnabled && binding.maskView.width > 0 }
        assertTrue(
            "zoom ${binding.zoomLayout.width}x${binding.zoomLayout.height} canvas ${binding.layoutCanvas.width}x${binding.layoutCanvas.height} " +
                "photo ${binding.imageOriginal.width}x${binding.imageOriginal.height} ${binding.imageOriginal.drawable} mask ${binding.maskView.width}",
            binding.btnSegment.isEnabled
        )

        // The segmenter found no person: nothing is selected.
        val mask = binding.maskView.getMaskBitmap()
        assertEquals(0, Color.alpha(mask.getPixel(mask.width / 2, mask.height / 2)))

        // A stroke across the middle selects what it covers.
        stroke(activity)
        assertTrue(activity.editorViewModel.uiState.value.canUndo)

        // Holding preview shows the cut-out: the photo under the stroke, transparent elsewhere.
        val time2 = SystemClock.uptimeMillis()
        binding.btnPreview.dispatchTouchEvent(MotionEvent.obtain(time2, time2, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        idleUntil { binding.imagePreview.drawable != null }
        val cut = (binding.imagePreview.drawable as BitmapDrawable).bitmap
        assertEquals(Color.RED, cut.getPixel(cut.width / 2, cut.height / 2))
        assertEquals(0, Color.alpha(cut.getPixel(2, 2)))
    }

    /** Drawing the outline again with no bitmap before there is any outline leaves the outline tool as it is. */
    @Test
    fun redrawingBeforeAnyOutlineLeavesTheToolAsItIs() {
        val activity = open()
        kotlinx.coroutines.runBlocking { segment(activity, clearBefore = true) }
        assertFalse(hasSegment(activity.binding.drawView))
        assertFalse(activity.binding.drawView.controller.hasMoves())
    }

    /** A stroke across the middle of the photo. */
    private fun stroke(activity: SegmentationActivity) {
        val view = activity.binding.maskView
        val time = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN to 0.3f, MotionEvent.ACTION_MOVE to 0.7f, MotionEvent.ACTION_UP to 0.7f).forEach { (action, x) ->
            val event = MotionEvent.obtain(time, time, action, view.width * x, view.height / 2f, 0)
            view.dispatchTouchEvent(event)
            event.recycle()
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theEraserTakesOffWhatAStrokeSelected() {
        val activity = open()
        val view = activity.binding.maskView
        idleUntil { activity.binding.btnSegment.isEnabled && view.width > 0 }
        val selected = { view.getMaskBitmap().let { Color.alpha(it.getPixel(it.width / 2, it.height / 2)) } }
        stroke(activity)
        assertTrue(selected() > 0)
        activity.binding.btnEraser.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        stroke(activity)
        assertEquals(0, selected())
    }

    /** A stroke, then the free outline and Done: the cut-out (the stroke's part of the photo, outlined) goes back as a PNG. */
    @Test
    fun doneHandsTheOutlinedCutOutBack() {
        val activity = open()
        idleUntil { activity.binding.btnSegment.isEnabled && activity.binding.maskView.width > 0 }
        stroke(activity)
        val cut = outlineAndHandBack(activity)
        assertEquals(Color.RED, cut.getPixel(cut.width / 2, cut.height / 2))
        assertEquals(0, Color.alpha(cut.getPixel(2, 2)))
    }

    /** A stroke, the eraser over its right half, the free outline and Done: the cut-out handed back keeps the left half only. */
    @Test
    fun theEraserAfterAStrokeIsLeftOutOfTheCutOutHandedBack() {
        val activity = open()
        val view = activity.binding.maskView
        idleUntil { activity.binding.btnSegment.isEnabled && view.width > 0 }
        stroke(activity)
        activity.binding.btnEraser.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val time = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN to 0.5f, MotionEvent.ACTION_MOVE to 0.75f, MotionEvent.ACTION_UP to 0.75f).forEach { (action, x) ->
            val event = MotionEvent.obtain(time, time, action, view.width * x, view.height / 2f, 0)
            view.dispatchTouchEvent(event)
            event.recycle()
        }
        shadowOf(Looper.getMainLooper()).idle()
        val cut = outlineAndHandBack(activity)
        assertEquals(Color.RED, cut.getPixel((cut.width * 0.4f).toInt(), cut.height / 2))
        assertEquals(0, Color.alpha(cut.getPixel((cut.width * 0.65f).toInt(), cut.height / 2)))
    }

    /** The free outline chosen and Done tapped: the activity hands back RESULT_OK and the cut-out, read from its PNG. */
    private fun outlineAndHandBack(activity: SegmentationActivity): android.graphics.Bitmap {
        val model = activity.editorViewModel
        val view = activity.binding.composeView
        fun tapText(text: String) = semanticsNodes(view).first { it.config.getOrNull(SemanticsProperties.Text).orEmpty().any { t -> t.text == text } }
            .config[SemanticsActions.OnClick].action!!.invoke()
        waitUntil { semanticsNodes(view).any { it.config.getOrNull(SemanticsProperties.Text).orEmpty().any { t -> t.text == "Outline" } } }
        tapText("Outline")
        waitUntil { model.uiState.value.boundaryDetection.brushes.any { it.id == 11L } }
        // The free stroke, as its row item hands it on.
        model.uiState.value.onAction(unnamed.SegmentationViewModel.Action.BrushAction.ChangeBrush(model.uiState.value.boundaryDetection.brushes.first { it.id == 11L }))
        waitUntil { hasSegment(activity.binding.drawView) }
        shadowOf(Looper.getMainLooper()).idle()
        tapText(activity.getString(com.solvavan.riza.R.string.done))
        waitUntil { activity.isFinishing }
        val result = shadowOf(activity)
        assertEquals(android.app.Activity.RESULT_OK, result.resultCode)
        return android.graphics.BitmapFactory.decodeFile(result.resultIntent.data!!.path)
    }

    @Test
    fun aLockedOutlineOpensTheAdOrTheProPageAndStaysUnappliedAFreeOneApplies() {
        val activity = open()
        val view = activity.binding.composeView
        val model = activity.editorViewModel
        waitUntil { semanticsNodes(view).any { it.config.getOrNull(SemanticsProperties.Text).orEmpty().any { t -> t.text == "Outline" } } }
        semanticsNodes(view).first { it.config.getOrNull(SemanticsProperties.Text).orEmpty().any { t -> t.text == "Outline" } }
            .config[SemanticsActions.OnClick].action!!.invoke()
        waitUntil { model.uiState.value.boundaryDetection.brushes.any { it.id == 12L } }
        val brushes = model.uiState.value.boundaryDetection.brushes
        // The server's free stroke (11), ad-unlockable stroke (13) and pro stroke (12) follow the built-in ones.
        assertEquals(listOf(11L, 13L, 12L), brushes.takeLast(3).map { it.id })
        shadowOf(Looper.getMainLooper()).idle()
        // The panel stands at the bottom and grows with its tab: laid out anew, as a drawn frame would.
        val row = semanticsNodes(view).first { it.config.getOrNull(SemanticsActions.ScrollToIndex) != null }
        row.config[SemanticsActions.ScrollToIndex].action!!.invoke(brushes.lastIndex)
        shadowOf(Looper.getMainLooper()).idle()
        com.solvavan.riza.app.background.findRoot(view)!!.measureAndLayoutForTest()
        shadowOf(Looper.getMainLooper()).idle()
        com.solvavan.riza.app.background.findRoot(view)!!.measureAndLayoutForTest()
        val rowBounds = row.boundsInRoot
        // Read anew before each tap: the row may recompose after a tap, which detaches the nodes read before it.
        fun items() = semanticsNodes(view).filter {
            it.config.getOrNull(SemanticsActions.OnClick) != null && it.config.getOrNull(SemanticsProperties.Text) == null &&
                it.boundsInRoot.top >= rowBounds.top && it.boundsInRoot.bottom <= rowBounds.bottom
        }.sortedBy { it.boundsInRoot.left }

        // The pro stroke, tapped by an unpaid user, opens the pro page and is not applied.
        items().last().config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
        val page = shadowOf(activity).nextStartedActivity
        assertTrue(page.component!!.className, page.component!!.className.contains(".Pro"))
        assertEquals(0L, model.uiState.value.boundaryDetection.selection)
        assertNull(model.uiState.value.boundaryDetection.brushDetail)

        // The ad-unlockable stroke asks for the rewarded ad and, unwatched, is not applied.
        items().let { it[it.size - 2] }.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        ShadowDialog.getLatestDialog().dismiss()
        assertNull(shadowOf(activity).nextStartedActivity)
        assertEquals(0L, model.uiState.value.boundaryDetection.selection)
        assertNull(model.uiState.value.boundaryDetection.brushDetail)

        // The free stroke applies.
        items().let { it[it.size - 3] }.config[SemanticsActions.OnClick].action!!.invoke()
        waitUntil { model.uiState.value.boundaryDetection.selection == 11L }
        assertTrue(model.uiState.value.boundaryDetection.brushDetail != null)
    }
}
