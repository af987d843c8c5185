/*
 * Runs the remove-objects screen under Robolectric, started from a photo editor on a generated
 * white photo with dark squares. Strokes over a square should fill it in, and the undo, redo and
 * compare controls should swap the bitmap held in the image view's tag. Done or back then decides
 * what the editor receives. openOnASpot builds the photo, launches the screen and waits for it to
 * load, and click drives the Compose controls by content description. Each test closes its editors
 * and the database afterwards.
 */
package com.solvavan.riza.app.background.inpaint

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.solvavan.riza.R
import com.solvavan.riza.app.background.BackgroundActivity
import com.solvavan.riza.app.background.openEditor
import com.solvavan.riza.app.background.touch
import com.solvavan.riza.app.background.waitUntil
import com.solvavan.riza.app.background.semanticsNodes
import com.solvavan.riza.app.background.findRoot
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import org.robolectric.annotation.GraphicsMode
import server.ContentServerRule

/**
 * Remove objects: opened from the photo editor on its photo, a stroke over a dark spot on a white
 * photo fills the spot in from around it, undo and redo step through the edits; done hands the
 * result back and the editor takes it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class InpaintActivityTest {
    /**
     * A fresh content server per test, for whatever the screens fetch.
     */
    @get:Rule
    val server = ContentServerRule()

    /**
     * Runs before each test, so the editors the test opens are kept until close releases them.
     */
    @org.junit.Before
    fun keep() = com.solvavan.riza.app.background.keepEditors()

    @org.junit.After
    fun close() {
        // Editors are closed before the database, so nothing still holds it open when it shuts.
        com.solvavan.riza.app.background.closeEditors()
        com.solvavan.riza.data.db.closeRiZaDatabase()
    }

    @Test
    fun removesPaintedSpotAndReturnsItToEditor() {
        val app = RuntimeEnvironment.getApplication()
        val (editor, started, activity) = openOnASpot()
        val uri = editor.currentUri
        val imageView = activity.findViewById<View>(R.id.imageView)
        val maskView = activity.findViewById<MaskEditorView>(R.id.maskView)
        // The tag holds the bitmap on show. Later checks compare identities against this one, so
        // each undo, redo or compare step must hand back the same objects.
        val loaded = imageView.tag as Bitmap
        val cx = maskView.width / 2f
        val cy = maskView.height / 2f
        val spot = loaded.getPixel(loaded.width / 2, loaded.height / 2)
        // The centre of the 200×200 photo is pixel (100,100), inside the square at 96..103. It
        // starts dark, so a later red above 200 shows the fill did happen.
        assertTrue(Color.red(spot) < 60)

        // a short stroke across the spot
        touch(maskView, MotionEvent.ACTION_DOWN, cx - 4, cy)
        touch(maskView, MotionEvent.ACTION_MOVE, cx, cy)
        touch(maskView, MotionEvent.ACTION_MOVE, cx + 4, cy)
        touch(maskView, MotionEvent.ACTION_UP, cx + 4, cy)
        // !== waits for a different bitmap object, not different pixels, which is how the finished
        // edit shows up.
        waitUntil { imageView.tag !== loaded }
        val filled = imageView.tag as Bitmap
        val centre = filled.getPixel(filled.width / 2, filled.height / 2)
        // The message carries the pixel and the size, since the filled bitmap may not be 200×200.
        assertTrue("centre ${Integer.toHexString(centre)} of ${filled.width}x${filled.height}", Color.red(centre) > 200)

        // undo brings the photo as loaded back, redo the filled one
        click(activity, app.getString(R.string.undo))
        // === demands the very bitmap loaded at the start, not a copy.
        waitUntil { imageView.tag === loaded }
        click(activity, app.getString(R.string.redo))
        waitUntil { imageView.tag === filled }
        // held, the compare button shows the photo as loaded; let go, the edit
        val compose = activity.findViewById<View>(R.id.composeView)
        // boundsInRoot is in the Compose root's pixels, so its centre can be fed straight into
        // touch on the compose view.
        val compare = semanticsNodes(compose).first { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(app.getString(R.string.compare)) == true }.boundsInRoot
        // A down with no up holds the button.
        touch(compose, MotionEvent.ACTION_DOWN, compare.center.x, compare.center.y)
        waitUntil { imageView.tag === loaded }
        touch(compose, MotionEvent.ACTION_UP, compare.center.x, compare.center.y)
        waitUntil { imageView.tag === filled }

        click(activity, app.getString(R.string.done))
        // Done is asynchronous: the result is read only after the activity marks itself finishing.
        waitUntil { activity.isFinishing }
        val result = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        val output = result.resultIntent.data!!
        // The returned Uri is a file Uri, so its path decodes directly, and the saved centre must
        // be light too.
        val saved = BitmapFactory.decodeFile(output.path)
        assertTrue(Color.red(saved.getPixel(saved.width / 2, saved.height / 2)) > 200)

        // the editor takes the result as its photo
        shadowOf(editor).receiveResult(started, Activity.RESULT_OK, result.resultIntent)
        waitUntil { editor.currentUri == output }
        // The editor has moved to a new file, not rewritten the old Uri.
        assertNotEquals(uri, editor.currentUri)
    }

    /** A stroke, then back without Done: the screen asks first; Stay keeps it, Leave hands nothing back and the editor's photo stays. */
    @Test
    fun aStrokeThenBackAsksAndLeavesTheEditorsPhotoAsItWas() {
        val app = RuntimeEnvironment.getApplication()
        val (editor, started, activity) = openOnASpot()
        val uri = editor.currentUri
        val imageView = activity.findViewById<View>(R.id.imageView)
        val maskView = activity.findViewById<MaskEditorView>(R.id.maskView)
        // Kept untyped: this test only compares identities.
        val loaded = imageView.tag
        val cx = maskView.width / 2f
        val cy = maskView.height / 2f
        touch(maskView, MotionEvent.ACTION_DOWN, cx - 4, cy)
        touch(maskView, MotionEvent.ACTION_MOVE, cx + 4, cy)
        touch(maskView, MotionEvent.ACTION_UP, cx + 4, cy)
        waitUntil { imageView.tag !== loaded }

        // The screen's back button: a question, not a close.
        click(activity, app.getString(R.string.back))
        // The latest dialog is the one back just raised.
        val question = org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertTrue(question.isShowing)
        assertTrue(!activity.isFinishing)
        // The positive button is Stay. Idling the looper lets the dismissal run, and the screen
        // must still be open.
        question.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(!activity.isFinishing)

        // Back again, and Leave: nothing handed back.
        click(activity, app.getString(R.string.back))
        val again = org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        // Checking the negative label first makes sure Leave is the button pressed.
        assertEquals(app.getString(R.string.backConfirmationNegative), again.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).text)
        again.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
        // Leave finishes the screen with RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
        // The cancel, with whatever intent there is, goes back to the editor, whose Uri must stay
        // as it was.
        shadowOf(editor).receiveResult(started, Activity.RESULT_CANCELED, shadowOf(activity).resultIntent)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(uri, editor.currentUri)
    }

    /** Two spots, a stroke over each, the second undone; Done, then the editor's Save: the first spot gone, the second there. */
    @Test
    fun twoStrokesOneUndoneThenDoneAndSavedKeepsTheFirstOnly() {
        val app = RuntimeEnvironment.getApplication()
        // Squares centred at x 50 and 150 of 200, on the same rows 96..103.
        val (editor, started, activity) = openOnASpot(listOf(50, 150))
        val imageView = activity.findViewById<View>(R.id.imageView)
        val maskView = activity.findViewById<MaskEditorView>(R.id.maskView)
        val cy = maskView.height / 2f
        // The quarter and three-quarter points across the mask view, where the two squares sit in
        // the photo.
        for (x in listOf(maskView.width / 4f, maskView.width * 3 / 4f)) {
            val before = imageView.tag
            touch(maskView, MotionEvent.ACTION_DOWN, x - 4, cy)
            touch(maskView, MotionEvent.ACTION_MOVE, x + 4, cy)
            touch(maskView, MotionEvent.ACTION_UP, x + 4, cy)
            // Besides a new bitmap, this waits for maskView.isEnabled, as openOnASpot does, before
            // the next stroke begins.
            waitUntil { imageView.tag !== before && maskView.isEnabled }
        }
        // click idles the looper, so Undo has taken effect by the time Done is pressed.
        click(activity, app.getString(R.string.undo))
        click(activity, app.getString(R.string.done))
        waitUntil { activity.isFinishing }
        val result = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        shadowOf(editor).receiveResult(started, Activity.RESULT_OK, result.resultIntent)
        waitUntil { editor.currentUri == result.resultIntent.data }

        // The saved picture is checked rather than the preview, so the undone stroke must stay
        // undone through the editor's save.
        val saved = com.solvavan.riza.app.background.savePicture(editor)
        val y = saved.height / 2
        // Width/4 is the first square, width*3/4 the second: filled in, and still dark.
        assertTrue(Color.red(saved.getPixel(saved.width / 4, y)) > 200)
        assertTrue(Color.red(saved.getPixel(saved.width * 3 / 4, y)) < 60)
    }

    @Test
    fun closesWithoutPhoto() {
        // Uri.EMPTY gives the screen no photo, and it must finish during create.
        val intent = InpaintActivity.createIntent(RuntimeEnvironment.getApplication(), Uri.EMPTY)
        val activity = Robolectric.buildActivity(InpaintActivity::class.java, intent).create().get()
        assertTrue(activity.isFinishing)
    }

    /**
     * The editor on a white photo with a small black square in its middle, and its remove-objects screen, started as
     * the editor starts it and loaded; the editor, the screen's intent and the screen. [spots]: the squares' middles across.
     */
    private fun openOnASpot(spots: List<Int> = listOf(100)): Triple<BackgroundActivity, android.content.Intent, InpaintActivity> {
        val photo = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }
        // Each square is 8×8 px: x from spot-4 to spot+3 and y 96..103. The default spot 100
        // centres it on (100,100).
        for (spot in spots) for (y in 96 until 104) for (x in spot - 4 until spot + 4) photo.setPixel(x, y, Color.BLACK)
        val editor = openEditor(photo)
        editor.launchInpaint()
        // Pops the intent the editor started for a result, and checks it targets InpaintActivity
        // before the screen is built from it.
        val started = shadowOf(editor).nextStartedActivityForResult
        assertEquals(InpaintActivity::class.java.name, started.intent.component?.className)
        val activity = Robolectric.buildActivity(InpaintActivity::class.java, started.intent).setup().get()
        val maskView = activity.findViewById<MaskEditorView>(R.id.maskView)
        // The photo is loaded (tag set), the mask view takes input and it has a width. Strokes
        // aimed at width fractions need all three.
        waitUntil { activity.findViewById<View>(R.id.imageView).tag != null && maskView.isEnabled && maskView.width > 0 }
        return Triple(editor, started.intent, activity)
    }

    private fun click(activity: Activity, description: String) {
        // first throws if no node's description contains the text.
        val node = semanticsNodes(activity.findViewById(R.id.composeView))
            .first { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(description) == true }
        // Invokes the node's click action directly rather than faking a touch, then idles the main
        // looper to run whatever it posts.
        node.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
