/*
 * The tests drive the shader paint tool as a user would. A photo editor is opened on a generated
 * bitmap, and the tool's launch is caught as the editor's next started-for-result intent. That
 * intent builds the tool's activity under Robolectric. Strokes are dispatched as touch events on
 * the tool's MaskEditorView, and buttons are pressed through Compose semantics click actions found
 * by text or content description. The PNG whose path the finished activity hands back is decoded
 * and sampled: it must be changed at the centre, under the stroke, and unchanged near the top
 * edge, above it.
 */
package com.solvavan.riza.app.background.shaderpaint

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.solvavan.riza.app.background.inpaint.MaskEditorView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.solvavan.riza.R
import com.solvavan.riza.app.background.BackgroundActivity
import com.solvavan.riza.app.background.face.FaceFragment
import com.solvavan.riza.app.background.face.facePanelNodes
import com.solvavan.riza.app.background.face.tapFacePanelText
import com.solvavan.riza.app.background.face.texts
import com.solvavan.riza.app.background.openEditor
import com.solvavan.riza.app.background.keepEditors
import com.solvavan.riza.app.background.closeEditors
import com.solvavan.riza.app.background.touch
import com.solvavan.riza.app.background.waitUntil
import com.solvavan.riza.app.background.semanticsNodes
import com.solvavan.riza.app.background.findRoot
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import org.robolectric.annotation.GraphicsMode
import server.ContentServerRule

/**
 * Whiten teeth: opened from the photo editor on its photo, a stroke across the middle lightens
 * the photo under it only; OK hands the result back.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ShaderPaintActivityTest {
    @get:Rule
    val server = ContentServerRule()

    private val screens = mutableListOf<ActivityController<ShaderPaintActivity>>()

    /**
     * Paired with closeEditors in closeScreens, so each test starts and ends the editors the same
     * way.
     */
    @Before
    fun keep() = keepEditors()

    @After
    fun closeScreens() {
        // Tool activities go first, then the editors; the main looper is idled last so that work
        // posted during teardown runs before the next test.
        screens.forEach { it.pause().stop().destroy() }
        closeEditors()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun whitensPaintedPartOnly() {
        // Mid grey, 128 in each channel, leaves room both ways: a whitened pixel shows as red
        // above 145, and an untouched one stays within 8 of 128.
        val grey = Color.rgb(128, 128, 128)
        val photo = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(grey) }
        val editor = openEditor(photo)
        editor.launchShaderPaint(ShaderPaintActivity.ShaderConfig.WhitenTeeth)
        // Under Robolectric, launching the tool only records the start;
        // nextStartedActivityForResult reads that record back, intent and all.
        val started = shadowOf(editor).nextStartedActivityForResult
        assertEquals(ShaderPaintActivity::class.java.name, started.intent.component?.className)

        // setup() runs create, start, post-create, resume and visible, so the layout exists before
        // the view tree is searched below.
        val activity = Robolectric.buildActivity(ShaderPaintActivity::class.java, started.intent).also { screens += it }.setup().get()
        val root = activity.findViewById<ViewGroup>(android.R.id.content)
        // findAll lists views depth-first, so this is the first ImageView in the tree; a non-null
        // drawable means the photo has loaded.
        val image = findAll(root).filterIsInstance<ImageView>().first()
        waitUntil { image.drawable != null }
        val maskView = findAll(root).filterIsInstance<MaskEditorView>().first()
        // The stroke runs from 40 px left of the mask view's centre to 40 px right of it, on the
        // centre line, so it passes over the middle of the photo that the check at (100, 100)
        // samples.
        val cx = maskView.width / 2f
        val cy = maskView.height / 2f
        touch(maskView, MotionEvent.ACTION_DOWN, cx - 40, cy)
        touch(maskView, MotionEvent.ACTION_MOVE, cx, cy)
        touch(maskView, MotionEvent.ACTION_MOVE, cx + 40, cy)
        touch(maskView, MotionEvent.ACTION_UP, cx + 40, cy)

        tapSave(root)
        // Save finishes the activity with its result, possibly after work off the main thread, so
        // the test polls for isFinishing instead of assuming the save is immediate.
        waitUntil { activity.isFinishing }
        val result = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        val saved = BitmapFactory.decodeFile(result.resultIntent.data!!.path)
        assertEquals(200, saved.width)
        // (100, 100) is the centre of the 200x200 photo, on the stroke's line.
        val centre = saved.getPixel(100, 100)
        assertTrue("centre ${Integer.toHexString(centre)}", Color.red(centre) > 145)
        // (100, 5) lies near the top edge, well above the horizontal stroke, so its red must stay
        // within 8 of the grey's 128.
        assertTrue(Math.abs(Color.red(saved.getPixel(100, 5)) - 128) < 8)
    }

    /** Whiten teeth's stroke, handed back to the editor, is on the photo the editor's Save writes. */
    @Test
    fun theWhitenedStrokeIsOnTheEditorsSavedPhoto() {
        // BackgroundSaveTest's provider is registered under MediaStore's authority before the
        // editor's save runs at the end of the test.
        Robolectric.setupContentProvider(com.solvavan.riza.app.background.BackgroundSaveTest.MediaStoreProvider::class.java, android.provider.MediaStore.AUTHORITY)
        val grey = Color.rgb(128, 128, 128)
        val editor = openEditor(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(grey) })
        editor.launchShaderPaint(ShaderPaintActivity.ShaderConfig.WhitenTeeth)
        val started = shadowOf(editor).nextStartedActivityForResult
        val activity = Robolectric.buildActivity(ShaderPaintActivity::class.java, started.intent).also { screens += it }.setup().get()
        val root = activity.findViewById<ViewGroup>(android.R.id.content)
        waitUntil { findAll(root).filterIsInstance<ImageView>().first().drawable != null }
        val maskView = findAll(root).filterIsInstance<MaskEditorView>().first()
        touch(maskView, MotionEvent.ACTION_DOWN, maskView.width / 2f - 40, maskView.height / 2f)
        touch(maskView, MotionEvent.ACTION_MOVE, maskView.width / 2f + 40, maskView.height / 2f)
        touch(maskView, MotionEvent.ACTION_UP, maskView.width / 2f + 40, maskView.height / 2f)
        tapSave(root)
        waitUntil { activity.isFinishing }
        // The tool's result intent is delivered to the editor as the answer to its launch, as the
        // system would on return; without this the editor never receives the whitened photo.
        shadowOf(editor).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(activity).resultIntent)

        // savePicture returns the editor's saved bitmap; it is sampled by its own width and height
        // rather than by fixed coordinates.
        val saved = com.solvavan.riza.app.background.savePicture(editor)
        val centre = saved.getPixel(saved.width / 2, saved.height / 2)
        assertTrue("centre ${Integer.toHexString(centre)}", Color.red(centre) > 145)
        // Row 2 at mid-width is above the stroke, so it keeps the grey within 8.
        assertTrue(Math.abs(Color.red(saved.getPixel(saved.width / 2, 2)) - 128) < 8)
    }

    /**
     * Acne, from the portrait panel's control row: a stroke across a chequered photo smooths it
     * under the stroke only.
     */
    @Test
    fun acneFromTheFacePanelSmoothsThePaintedPartOnly() {
        val (photo, started) = openToolFromTheFacePanel(R.string.controlItemSecond)
        assertEquals(ShaderPaintActivity::class.java.name, started.intent.component?.className)

        assertStrokeSmoothsThePaintedPartOnly(started.intent, photo)
    }

    /** Wrinkles, from the portrait panel's control row: a stroke smooths the photo under it only. */
    @Test
    fun wrinklesFromTheFacePanelSmoothThePaintedPartOnly() {
        val (photo, started) = openToolFromTheFacePanel(R.string.controlOption2Label)
        // The tool reads its mode as a ShaderConfig ordinal from the "shader_config" extra; the
        // default of -1 makes a missing extra fail the comparison.
        assertEquals(ShaderPaintActivity.ShaderConfig.Wrinkle.ordinal, started.intent.getIntExtra("shader_config", -1))

        assertStrokeSmoothsThePaintedPartOnly(started.intent, photo)
    }

    /** Opens a chequered photo in the editor and taps the portrait panel's control labelled [label]: the photo and the tool's start. */
    private fun openToolFromTheFacePanel(label: Int): Pair<Bitmap, ShadowActivity.IntentForResult> {
        val photo = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).apply {
            // A checkerboard of 2x2 squares: the parity of x / 2 + y / 2 changes every 2 px, so
            // (0,0) is black, (2,0) white and (2,2) black. Smoothing blends neighbours toward
            // grey.
            for (y in 0 until 200) for (x in 0 until 200) setPixel(x, y, if ((x / 2 + y / 2) % 2 == 0) Color.BLACK else Color.WHITE)
        }
        val editor = openEditor(photo)
        val tabs = editor.binding.tabLayout
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text == editor.getString(R.string.face_panel_tab) }.select()
        // The panel only counts as shown once FaceFragment sits in panelContainer and its controls
        // carry the label's text.
        waitUntil { editor.supportFragmentManager.findFragmentById(R.id.panelContainer) is FaceFragment }
        waitUntil { facePanelNodes(editor).any { editor.getString(label) in it.texts() } }
        tapFacePanelText(editor, editor.getString(label))
        // The photo is returned with the start so that the caller can compare untouched pixels
        // with the original exactly.
        return photo to shadowOf(editor).nextStartedActivityForResult
    }

    /** Paints one stroke across the middle of the tool's photo, presses OK: smoothed under the stroke, unchanged above it. */
    private fun assertStrokeSmoothsThePaintedPartOnly(intent: Intent, photo: Bitmap) {
        val activity = Robolectric.buildActivity(ShaderPaintActivity::class.java, intent).also { screens += it }.setup().get()
        val root = activity.findViewById<ViewGroup>(android.R.id.content)
        waitUntil { findAll(root).filterIsInstance<ImageView>().first().drawable != null }
        val maskView = findAll(root).filterIsInstance<MaskEditorView>().first()
        val cx = maskView.width / 2f
        val cy = maskView.height / 2f
        touch(maskView, MotionEvent.ACTION_DOWN, cx - 40, cy)
        touch(maskView, MotionEvent.ACTION_MOVE, cx + 40, cy)
        touch(maskView, MotionEvent.ACTION_UP, cx + 40, cy)
        tapSave(root)
        waitUntil { activity.isFinishing }

        val saved = BitmapFactory.decodeFile(shadowOf(activity).resultIntent.data!!.path)
        val centre = Color.red(saved.getPixel(100, 100))
        // A smoothed pixel mixes black and white, so its red lands between 40 and 215; an
        // untouched one would be 0 or 255.
        assertTrue("centre $centre", centre in 40..215)
        // Above the stroke the pixel must match the original exactly, not merely come close.
        assertEquals(photo.getPixel(100, 5), saved.getPixel(100, 5))
    }

    /** The eraser, over a whitening stroke, takes it off: the saved photo is as it was there. */
    @Test
    fun theEraserTakesAStrokeOff() {
        val photo = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GRAY) }
        val editor = openEditor(photo)
        editor.launchShaderPaint(ShaderPaintActivity.ShaderConfig.WhitenTeeth)
        val activity = Robolectric.buildActivity(ShaderPaintActivity::class.java, shadowOf(editor).nextStartedActivityForResult.intent).also { screens += it }.setup().get()
        val root = activity.findViewById<ViewGroup>(android.R.id.content)
        waitUntil { findAll(root).filterIsInstance<ImageView>().first().drawable != null }
        val maskView = findAll(root).filterIsInstance<MaskEditorView>().first()
        val eraser = activity.getString(R.string.control_second)
        // Pass one paints a stroke, then taps the eraser; pass two retraces the same line with the
        // eraser, then taps the control again.
        repeat(2) {
            touch(maskView, MotionEvent.ACTION_DOWN, maskView.width / 2f - 40, maskView.height / 2f)
            touch(maskView, MotionEvent.ACTION_MOVE, maskView.width / 2f + 40, maskView.height / 2f)
            touch(maskView, MotionEvent.ACTION_UP, maskView.width / 2f + 40, maskView.height / 2f)
            // Several nodes can carry the eraser's text, such as a parent that merges its
            // children's texts; the node with the fewest texts is taken as the control itself.
            semanticsNodes(root).filter { it.config.getOrNull(SemanticsActions.OnClick) != null && eraser in it.texts() }.minBy { it.texts().size }.config[SemanticsActions.OnClick].action!!()
        }
        tapSave(root)
        waitUntil { activity.isFinishing }

        val saved = BitmapFactory.decodeFile(shadowOf(activity).resultIntent.data!!.path)
        assertTrue(Math.abs(Color.red(saved.getPixel(100, 100)) - Color.red(Color.GRAY)) < 8)
    }

    /** Only the last twenty strokes are kept: after 21 strokes, twenty undos leave the photo as it was. */
    @Test
    fun undoReachesBackTwentyStrokes() {
        val editor = openEditor(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GRAY) })
        editor.launchShaderPaint(ShaderPaintActivity.ShaderConfig.WhitenTeeth)
        val activity = Robolectric.buildActivity(ShaderPaintActivity::class.java, shadowOf(editor).nextStartedActivityForResult.intent).also { screens += it }.setup().get()
        val root = activity.findViewById<ViewGroup>(android.R.id.content)
        waitUntil { findAll(root).filterIsInstance<ImageView>().first().drawable != null }
        val maskView = findAll(root).filterIsInstance<MaskEditorView>().first()
        repeat(21) {
            touch(maskView, MotionEvent.ACTION_DOWN, maskView.width / 2f - 40, maskView.height / 2f)
            touch(maskView, MotionEvent.ACTION_MOVE, maskView.width / 2f + 40, maskView.height / 2f)
            touch(maskView, MotionEvent.ACTION_UP, maskView.width / 2f + 40, maskView.height / 2f)
        }
        val undo = activity.getString(R.string.undo)
        repeat(20) {
            // The undo button is found by its content description, and the looper is idled after
            // each tap so that every undo has run before the next tap.
            semanticsNodes(root).first { undo in it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() }.config[SemanticsActions.OnClick].action!!()
            shadowOf(Looper.getMainLooper()).idle()
        }
        tapSave(root)
        waitUntil { activity.isFinishing }

        val saved = BitmapFactory.decodeFile(shadowOf(activity).resultIntent.data!!.path)
        assertTrue(Math.abs(Color.red(saved.getPixel(100, 100)) - Color.red(Color.GRAY)) < 8)
    }

    /** Taps the menu's save action. */
    private fun tapSave(root: View) {
        // The save action is matched by its content description, top_bar_action, not by visible
        // text.
        val label = root.context.getString(R.string.top_bar_action)
        semanticsNodes(root).first { label in it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() }
            .config[SemanticsActions.OnClick].action!!()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Pre-order list of the view and all its descendants, each parent before its children; first()
     * on it finds the earliest match in tree order.
     */
    private fun findAll(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { findAll(view.getChildAt(it)) } else emptyList()
}
