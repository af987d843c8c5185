/*
 * Tests of the makeup pen screen under Robolectric, reaching its paint view and Compose panel as
 * the first and second children of the content frame. Strokes are sent through the shared touch
 * helper, which idles the main looper after each event, and panel controls are found by walking
 * Compose semantics nodes and invoking their OnClick action. Most tests first wait on the
 * BlendPaintViewModel state until a colour is chosen, because paints and colours arrive from the
 * content server rule only after the screen opens. Results come back as a file path in the result
 * intent, which is decoded and compared pixel by pixel, with a few levels of tolerance per channel
 * where a blend or an export may shift a colour.
 */
package com.solvavan.riza.app.background.blendpaint

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.semantics.SemanticsActions
import androidx.core.graphics.BlendModeCompat
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModelProvider
import com.solvavan.riza.R
import com.solvavan.riza.app.background.BackgroundActivity
import com.solvavan.riza.app.background.openEditor
import com.solvavan.riza.app.background.findSlider
import com.solvavan.riza.app.background.semanticsNodes
import com.solvavan.riza.app.background.touch
import com.solvavan.riza.app.background.blueRowsShown
import com.solvavan.riza.app.background.waitUntil
import java.io.File
import kotlin.math.abs
import org.junit.Assert.assertEquals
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
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import server.ContentServerRule
import unnamed.BlendPaintViewModel

/**
 * Makeup pen: opened from the photo editor on its photo, a stroke across the photo paints it with
 * the pen's colour; confirm bakes the stroke in and hands the painted photo back to the editor.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class BlendPaintActivityTest {
    /**
     * One content server serves the whole class; the tests expect its tone colours and colour
     * groups, such as the colour ids 1, 11 and 12 below.
     */
    companion object {
        @get:ClassRule
        @JvmStatic
        val server = ContentServerRule()
    }

    /**
     * keepEditors makes openEditor record each editor it builds, so that the After step can close
     * them all.
     */
    @org.junit.Before
    fun keep() = com.solvavan.riza.app.background.keepEditors()

    /**
     * Runs after every test, including failed ones, so no editor or database stays open into the
     * next test.
     */
    @org.junit.After
    fun close() {
        // Pauses, stops and destroys each recorded editor, then idles the main looper so their
        // teardown work runs now.
        com.solvavan.riza.app.background.closeEditors()
        // The app database is closed only after the editors that use it are destroyed.
        com.solvavan.riza.data.db.closeRiZaDatabase()
    }

    @Test
    fun strokePaintsPhotoAndReturnsItToEditor() {
        val app = RuntimeEnvironment.getApplication()
        // A mid grey leaves room for the pen's colour to move the red and blue channels either
        // way, which the check at the centre relies on.
        val gray = Color.rgb(128, 128, 128)
        val photo = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(gray) }
        val editor = openEditor(photo)
        editor.launchBlendPaint()
        // The shadow records the started intent instead of running it, so the test builds the pen
        // activity itself from that same intent.
        val started = shadowOf(editor).nextStartedActivityForResult
        assertEquals(BlendPaintActivity::class.java.name, started.intent.component?.className)

        val activity = Robolectric.buildActivity(BlendPaintActivity::class.java, started.intent).setup().get()
        // The pen's layout is a frame whose first child is the paint view and whose second is the
        // Compose panel.
        val frame = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        val paintView = frame.getChildAt(0) as BlendPaintView
        val composeView = frame.getChildAt(1)
        // currentBitmap stays null until the photo has been decoded into the paint view; touches
        // sent before that would paint nothing.
        waitUntil { paintView.currentBitmap != null }
        // the server's first tone colour is chosen for the first paint
        waitUntil { semanticsNodes(composeView).count { it.config.getOrNull(SemanticsActions.OnClick) != null } > 8 }

        // a stroke across the middle of the photo, through the screen's free upper part
        val root = activity.window.decorView
        // Every stroke runs along the vertical middle of the paint view.
        val y = paintView.height / 2f
        touch(root, MotionEvent.ACTION_DOWN, paintView.width * 0.2f, y)
        // Twelve moves of 5% each, starting from 20% of the width: step 12 reaches 0.2 + 12 × 0.05
        // = 0.8, matching the ACTION_UP point.
        for (step in 1..12) touch(root, MotionEvent.ACTION_MOVE, paintView.width * (0.2f + step * 0.05f), y)
        touch(root, MotionEvent.ACTION_UP, paintView.width * 0.8f, y)
        // Undo becomes possible only once the stroke has been recorded as a movement.
        assertTrue(paintView.getCanUndo())
        // the screen draws the stroke into its paint layer
        paintView.draw(Canvas(Bitmap.createBitmap(paintView.width, paintView.height, Bitmap.Config.ARGB_8888)))

        // The confirm button is found by its content description, not by its position in the
        // panel.
        click(composeView, app.getString(R.string.confirm))
        // The pen finishes itself once the baked photo has been written, so the result is read
        // only after that.
        waitUntil { activity.isFinishing }
        val result = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        // The result intent carries a file URI; its path is decoded straight from disk.
        val painted = BitmapFactory.decodeFile(result.resultIntent.data!!.path)
        // The baked photo keeps the input's 60 pixel width, so pixel (30, 20) is the photo's
        // centre.
        assertEquals(60, painted.width)
        val center = painted.getPixel(30, 20)
        // The grey centre counts as painted when its red and blue distances from 128 add up to
        // more than 10.
        assertTrue(abs(Color.red(center) - 128) + abs(Color.blue(center) - 128) > 10)

        // Hands the pen's result back to the editor as if the pen had returned on its own, using
        // the same intent the editor started.
        shadowOf(editor).receiveResult(started.intent, Activity.RESULT_OK, result.resultIntent)
        assertEquals(result.resultIntent.data, editor.currentUri)
        // The shown bitmap is re-read on each poll, because the editor loads the returned photo
        // asynchronously.
        waitUntil {
            val shown = (editor.binding.imagePhoto.drawable as BitmapDrawable).bitmap
            shown.getPixel(30, 20) == center
        }
        // the editor's Save writes the painted photo
        Robolectric.setupContentProvider(com.solvavan.riza.app.background.BackgroundSaveTest.MediaStoreProvider::class.java, android.provider.MediaStore.AUTHORITY)
        val saved = com.solvavan.riza.app.background.savePicture(editor)
        val centre = saved.getPixel(saved.width / 2, saved.height / 2)
        // Each of the red, green and blue channels must be within four levels of the pen's result,
        // since the save may shift a colour slightly.
        assertTrue("${Integer.toHexString(center)} ${Integer.toHexString(centre)}", (0..16 step 8).all { abs((center shr it and 0xFF) - (centre shr it and 0xFF)) <= 4 })
    }

    /**
     * Opens the pen directly through createIntent, with no editor behind it.
     */
    @Test
    fun undoneStrokeLeavesPhotoAsItWas() {
        val app = RuntimeEnvironment.getApplication()
        val gray = Color.rgb(128, 128, 128)
        val input = File(app.cacheDir, "plain.png")
        input.outputStream().use {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(gray) }.compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        val activity = Robolectric.buildActivity(BlendPaintActivity::class.java,
            BlendPaintActivity.createIntent(app, Uri.fromFile(input))).setup().get()
        val frame = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        val paintView = frame.getChildAt(0) as BlendPaintView
        val composeView = frame.getChildAt(1)
        waitUntil { paintView.currentBitmap != null }
        val root = activity.window.decorView
        val y = paintView.height / 2f
        touch(root, MotionEvent.ACTION_DOWN, paintView.width * 0.2f, y)
        for (step in 1..12) touch(root, MotionEvent.ACTION_MOVE, paintView.width * (0.2f + step * 0.05f), y)
        touch(root, MotionEvent.ACTION_UP, paintView.width * 0.8f, y)
        // The undo button is found by its content description, like confirm.
        click(composeView, app.getString(R.string.undo))
        // Redo becomes possible only once the undone stroke is held for redoing, which shows the
        // undo took effect.
        assertTrue(paintView.getCanRedo())
        paintView.draw(Canvas(Bitmap.createBitmap(paintView.width, paintView.height, Bitmap.Config.ARGB_8888)))

        click(composeView, app.getString(R.string.confirm))
        waitUntil { activity.isFinishing }
        val painted = BitmapFactory.decodeFile(shadowOf(activity).resultIntent.data!!.path)
        // An exact match with no tolerance: with the stroke undone, the baked centre must be the
        // untouched grey.
        assertEquals(gray, painted.getPixel(30, 20))
    }

    @Test
    fun aLockedPenColourAsksForTheRewardedAdAndStaysUnchosen() {
        // The photo is left blank; only the colour list matters here.
        val activity = openOnABlankPhoto("locked")
        val composeView = (activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup).getChildAt(1)
        // ViewModelProvider on the activity returns the model instance the screen itself uses, so
        // its state reflects the screen.
        val model = ViewModelProvider(activity)[BlendPaintViewModel::class.java]
        // the first paint lists the server's two tone colours; the free one is chosen
        waitUntil { model.state.value.colors.size == 2 && model.state.value.color?.id == 1L }
        // The colour row is the node that can scroll.
        val row = semanticsNodes(composeView).first { it.config.getOrNull(SemanticsActions.ScrollBy) != null }
        // Walks the row one level at a time until a level has no children; flattening yields the
        // nodes in breadth-first order, and index 1 is the row's second clickable node, the locked
        // colour.
        generateSequence(row.children) { it.flatMap { node -> node.children }.ifEmpty { null } }.flatten()
            .filter { it.config.getOrNull(SemanticsActions.OnClick) != null }.toList()[1]
            .config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
        // Picking the locked colour shows a dialog instead of choosing it.
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        // Dismissing the dialog without taking it up must leave the choice unchanged.
        ShadowDialog.getLatestDialog().dismiss()
        shadowOf(Looper.getMainLooper()).idle()
        // The free colour, id 1, stays chosen.
        assertEquals(1L, model.state.value.color?.id)
    }

    @Test
    fun anotherPaintListsItsOwnColoursAndPaintsInItsBlendMode() {
        val activity = openOnABlankPhoto("paints")
        val composeView = (activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup).getChildAt(1)
        val model = ViewModelProvider(activity)[BlendPaintViewModel::class.java]
        // Waits for the first paint's first colour before switching, so the switch is not
        // overwritten by the initial choice.
        waitUntil { model.state.value.color?.id == 1L }
        // The second paint takes the server's colour group, its first colour, drawn by multiplying
        // (the colour names no mode of its own).
        choosePaint(composeView, activity.getString(R.string.paintType2))
        waitUntil { model.state.value.color?.id == 11L }
        // The colour list is replaced by the second paint's group, in server order.
        assertEquals(listOf(11L, 12L), model.state.value.colors.map { it.id })
        assertEquals(BlendModeCompat.MULTIPLY, model.state.value.paintBlendMode)
    }

    @Test
    fun aMakeupPenLinksPenTypeOpensThePenOnThatPaint() {
        // The link names the makeup pen category and paint 2; the editor starts the pen by itself
        // once the photo shows.
        val editor = openEditor(deepLink = "riza://picedit?categoryType=makeupPen&penType=2")
        // peek leaves the started intent in place, so the next line can still take it.
        waitUntil { shadowOf(editor).peekNextStartedActivityForResult() != null }
        val activity = Robolectric.buildActivity(BlendPaintActivity::class.java, shadowOf(editor).nextStartedActivityForResult.intent).setup().get()
        val model = ViewModelProvider(activity)[BlendPaintViewModel::class.java]
        // The second paint's colour group, drawn by multiplying, as its tab gives them.
        waitUntil { model.state.value.color?.id == 11L }
        // The paint chosen is the one given by the link's penType.
        assertEquals(2, model.state.value.paint)
        assertEquals(BlendModeCompat.MULTIPLY, model.state.value.paintBlendMode)
    }

    /** Held, the compare button shows the photo without the strokes; let go, the strokes again. */
    @Test
    fun heldCompareShowsThePhotoWithoutTheStrokes() {
        // The Triple destructures into the screen, its paint view and its panel.
        val (activity, paintView, composeView) = openOnAGreyPhoto("compare")
        val model = ViewModelProvider(activity)[BlendPaintViewModel::class.java]
        waitUntil { model.state.value.color?.id == 1L }
        stroke(activity, paintView)
        // A lambda so that each call redraws the paint view and reads the current frame.
        val shown = { centreShown(paintView) }
        assertTrue(shown() != Color.rgb(128, 128, 128))
        // The compare button's bounds in the root give the point that the raw press and release
        // below are sent to.
        val compare = semanticsNodes(composeView).first {
            it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(activity.getString(R.string.compare)) == true
        }.boundsInRoot
        // A raw press rather than a semantics click, because compare acts only while held.
        touch(composeView, MotionEvent.ACTION_DOWN, compare.center.x, compare.center.y)
        waitUntil { model.state.value.showOriginal }
        // While held, the centre is exactly the grey photo, with no stroke blended in.
        assertEquals(Color.rgb(128, 128, 128), shown())
        touch(composeView, MotionEvent.ACTION_UP, compare.center.x, compare.center.y)
        waitUntil { !model.state.value.showOriginal }
        assertTrue(shown() != Color.rgb(128, 128, 128))
    }

    /** A stroke's alpha is the slider's value within the paint's most: half the slider, half the first paint's 0.3. */
    @Test
    fun aStrokesAlphaIsTheSlidersShareOfThePaintsMost() {
        val (activity, paintView, composeView) = openOnAGreyPhoto("alpha")
        val model = ViewModelProvider(activity)[BlendPaintViewModel::class.java]
        waitUntil { model.state.value.color?.id == 1L }
        // Calls the slider's listener directly, as a drag to its midpoint would.
        findSlider(composeView)!!.listener!!.invoke(0.5f)
        shadowOf(Looper.getMainLooper()).idle()
        stroke(activity, paintView)
        // 0.5 of the first paint's most, 0.3, gives 0.15 for the new stroke's alpha.
        assertEquals(0.15f, paintView.movements.last().colorAlpha, 0.001f)
    }

    /** A stroke of the first paint, then the second paint chosen: confirm bakes the stroke as the screen shows it. */
    @Test
    fun afterSwitchingPaintConfirmBakesTheStrokesAsShown() {
        val (activity, paintView, composeView) = openOnAGreyPhoto("switch")
        val model = ViewModelProvider(activity)[BlendPaintViewModel::class.java]
        waitUntil { model.state.value.color?.id == 1L }
        stroke(activity, paintView)
        choosePaint(composeView, activity.getString(R.string.paintType2))
        waitUntil { model.state.value.color?.id == 11L }
        // The centre as drawn after the switch, with the first paint's stroke still on it.
        val shown = centreShown(paintView)
        assertTrue(shown != Color.rgb(128, 128, 128))

        click(composeView, activity.getString(R.string.confirm))
        waitUntil { activity.isFinishing }
        val saved = BitmapFactory.decodeFile(shadowOf(activity).resultIntent.data!!.path).getPixel(30, 20)
        // The baked pixel must match the drawn one within four levels per channel.
        assertTrue("${Integer.toHexString(shown)} ${Integer.toHexString(saved)}", (0..16 step 8).all { abs((shown shr it and 0xFF) - (saved shr it and 0xFF)) <= 4 })
    }

    /** The first paint's strokes are as wide when the screen opens on it as when it is chosen again after another paint. */
    @Test
    fun theFirstPaintsStrokeIsAsWideAtTheStartAsWhenChosenAgain() {
        val (activity, paintView, composeView) = openOnAGreyPhoto("width")
        val model = ViewModelProvider(activity)[BlendPaintViewModel::class.java]
        waitUntil { model.state.value.color?.id == 1L }
        stroke(activity, paintView)
        // The stroke width recorded for the stroke drawn when the screen opened.
        val atStart = paintView.movements.last().strokeWidth
        choosePaint(composeView, activity.getString(R.string.paintType2))
        waitUntil { model.state.value.color?.id == 11L }
        // Back to the first paint, whose width must match the one recorded at the start.
        choosePaint(composeView, activity.getString(R.string.paintType1))
        waitUntil { model.state.value.color?.id == 1L }
        stroke(activity, paintView)
        assertEquals(atStart, paintView.movements.last().strokeWidth, 0.01f)
    }

    /** A second finger on a new stroke's start drops it; the fingers moving on leave the stroke before as it was. */
    @Test
    fun movesAfterASecondFingerDroppedTheNewStrokeLeaveTheStrokeBefore() {
        val (activity, paintView, _) = openOnAGreyPhoto("second")
        waitUntil { ViewModelProvider(activity)[BlendPaintViewModel::class.java].state.value.color?.id == 1L }
        stroke(activity, paintView)
        // Recomputes the last movement's path bounds on each call, so before and after can be
        // compared.
        val bounds = { RectF().also { paintView.movements.last().path.computeBounds(it, true) } }
        val before = bounds()
        val x = paintView.width / 2f
        // These touches go to the paint view directly, not through the window.
        touch(paintView, MotionEvent.ACTION_DOWN, x, paintView.height / 4f)
        // The second finger lands at the same point as the first.
        touch(paintView, MotionEvent.ACTION_POINTER_DOWN, x, paintView.height / 4f)
        touch(paintView, MotionEvent.ACTION_MOVE, x, paintView.height / 8f)
        // A single movement means the interrupted stroke was dropped, not kept.
        assertEquals(1, paintView.movements.size)
        // The earlier stroke's path is unchanged by the later moves.
        assertEquals(before, bounds())
    }

    /** Taps the paint tab of that label. */
    private fun choosePaint(composeView: View, label: String) {
        // The tab is found by an exact text match with its label.
        val text = semanticsNodes(composeView).first { it.config.getOrNull(SemanticsProperties.Text).orEmpty().any { t -> t.text == label } }
        // Climbs from the text node to the nearest ancestor that can be clicked; no idle follows,
        // so callers wait on the model state instead.
        generateSequence(text) { it.parent }.first { it.config.getOrNull(SemanticsActions.OnClick) != null }
            .config[SemanticsActions.OnClick].action!!.invoke()
    }

    /** The paint view's pixel at its centre, as it draws. */
    private fun centreShown(paintView: BlendPaintView): Int =
        Bitmap.createBitmap(paintView.width, paintView.height, Bitmap.Config.ARGB_8888).also { paintView.draw(Canvas(it)) }
            .getPixel(paintView.width / 2, paintView.height / 2)

    /** The pen screen on a grey 60 x 40 photo of that name, once the photo is in: the screen, its paint view and its panel. */
    private fun openOnAGreyPhoto(name: String): Triple<BlendPaintActivity, BlendPaintView, View> {
        val app = RuntimeEnvironment.getApplication()
        // The file name keeps each test's input separate in the shared cache folder.
        val input = File(app.cacheDir, "$name.png")
        input.outputStream().use {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(128, 128, 128)) }.compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        val activity = Robolectric.buildActivity(BlendPaintActivity::class.java, BlendPaintActivity.createIntent(app, Uri.fromFile(input))).setup().get()
        val frame = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        val paintView = frame.getChildAt(0) as BlendPaintView
        // Waits until the photo is decoded, so callers can stroke at once.
        waitUntil { paintView.currentBitmap != null }
        // The frame's second child is the Compose panel.
        return Triple(activity, paintView, frame.getChildAt(1))
    }

    /** A stroke across the middle of the photo, through the screen's free upper part. */
    private fun stroke(activity: Activity, paintView: BlendPaintView) {
        // Touches go through the window's decor view, as real touches do, so the panel can
        // intercept them where it overlaps.
        val root = activity.window.decorView
        val y = paintView.height / 2f
        touch(root, MotionEvent.ACTION_DOWN, paintView.width * 0.2f, y)
        for (step in 1..12) touch(root, MotionEvent.ACTION_MOVE, paintView.width * (0.2f + step * 0.05f), y)
        touch(root, MotionEvent.ACTION_UP, paintView.width * 0.8f, y)
    }

    /** The pen screen opened on a blank 60 x 40 photo of that name. */
    /** The photo shows whole above the pen's panel. */
    @Test
    fun theWholePhotoShowsAboveThePanel() {
        val app = RuntimeEnvironment.getApplication()
        // white, its lowest rows blue
        val input = File(app.cacheDir, "blue_foot.png")
        input.outputStream().use {
            Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).apply {
                eraseColor(Color.WHITE)
                // Rows 180 to 199, the photo's lowest 20 rows, are blue; every other row is white.
                for (y in 180 until 200) for (x in 0 until 200) setPixel(x, y, Color.BLUE)
            }.compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        val activity = Robolectric.buildActivity(BlendPaintActivity::class.java,
            BlendPaintActivity.createIntent(app, Uri.fromFile(input))).setup().get()
        val paintView = (activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup).getChildAt(0) as BlendPaintView
        waitUntil { paintView.currentBitmap != null }

        // The screen as drawn: the blue rows are seen.
        val blue = blueRowsShown(activity)
        // At least one blue row must be drawn, so the photo's foot is not entirely hidden under
        // the panel.
        assertTrue("blue rows seen: $blue", blue > 0)
    }

    private fun openOnABlankPhoto(name: String): BlendPaintActivity {
        val app = RuntimeEnvironment.getApplication()
        val input = File(app.cacheDir, "$name.png")
        // The bitmap is never erased, so the photo carries no colour of its own.
        input.outputStream().use { Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        return Robolectric.buildActivity(BlendPaintActivity::class.java, BlendPaintActivity.createIntent(app, Uri.fromFile(input))).setup().get()
    }

    private fun click(content: View, label: String) {
        // Takes the first node whose content description contains the label.
        val node = semanticsNodes(content).first {
            it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(label) == true
        }
        // The description may sit on a child of the clickable node, so the walk climbs parents
        // until it finds an OnClick.
        generateSequence(node) { it.parent }.first { it.config.getOrNull(SemanticsActions.OnClick) != null }
            .config[SemanticsActions.OnClick].action!!.invoke()
        // Idles the main looper so the click's effects land before the caller's next step.
        shadowOf(Looper.getMainLooper()).idle()
    }
}
