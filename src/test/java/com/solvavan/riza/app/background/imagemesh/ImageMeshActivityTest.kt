/*
 * Robolectric tests of the reshape tool. Each test draws a 200x200 photo, opens the editor on it
 * and launches the tool, which the shadow only records. It then builds ImageMeshActivity from that
 * recorded intent. Each test waits for the mesh view to hold the bitmap, a size and vertices, then
 * drives it with touches and with the OnClick actions of Compose semantics nodes. The photo handed
 * back is decoded from the result file's path. Editors are kept before each test; editors and the
 * database are closed after it.
 */
package com.solvavan.riza.app.background.imagemesh

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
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
import com.solvavan.riza.app.background.blueRowsShown
import com.solvavan.riza.app.background.waitUntil
import com.solvavan.riza.app.background.semanticsNodes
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
 * Reshape: opened from the photo editor on its photo, a drag pushes the photo along under the
 * brush; the confirm icon hands the warped photo back at its full size.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ImageMeshActivityTest {
    /**
     * A per-test rule, so each test starts its own server.
     */
    @get:Rule
    val server = ContentServerRule()

    @org.junit.Before
    fun keep() = com.solvavan.riza.app.background.keepEditors()

    @org.junit.After
    fun close() {
        com.solvavan.riza.app.background.closeEditors()
        // Closes the app's database after the editors, so no open instance carries into the next
        // test.
        com.solvavan.riza.data.db.closeRiZaDatabase()
    }

    @Test
    fun dragWarpsPhotoAndReturnsIt() {
        val app = RuntimeEnvironment.getApplication()
        // left half black, right half white
        val photo = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }
        // Columns 0 to 99 are black and 100 to 199 white, so the edge sits at x = 100.
        for (y in 0 until 200) for (x in 0 until 100) photo.setPixel(x, y, Color.BLACK)
        val editor = openEditor(photo)
        // Under Robolectric the launch only records the intent; nothing starts until the test
        // builds the activity.
        editor.launchImageMesh()
        val started = shadowOf(editor).nextStartedActivityForResult
        assertEquals(ImageMeshActivity::class.java.name, started.intent.component?.className)

        // setup() runs create, start and resume on the activity built from the editor's own
        // intent.
        val activity = Robolectric.buildActivity(ImageMeshActivity::class.java, started.intent).setup().get()
        val meshView = activity.findViewById<BitmapMeshView>(R.id.meshView)
        // Loading is asynchronous: the bitmap, layout and mesh vertices each arrive later, and
        // touches before all three exist would have nothing to warp.
        waitUntil { meshView.bitmap != null && meshView.width > 0 && meshView.currentVertices != null }
        // No undo is available before any drag.
        assertTrue(!meshView.canUndo)
        // The tip over the photo says what to do (it read Tip).
        assertTrue(semanticsNodes(activity.findViewById(R.id.composeView)).any { node ->
            node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == "Drag on the photo to reshape it" } == true
        })
        val cx = meshView.width / 2f
        val cy = meshView.height / 2f
        // The drag starts at the centre, on the black/white edge's row, and moves right by a tenth
        // of the view's width. A 720 px wide view gives a 72 px push, half of it reached at the
        // first move.
        val push = meshView.width / 10f
        touch(meshView, MotionEvent.ACTION_DOWN, cx, cy)
        touch(meshView, MotionEvent.ACTION_MOVE, cx + push / 2, cy)
        touch(meshView, MotionEvent.ACTION_MOVE, cx + push, cy)
        touch(meshView, MotionEvent.ACTION_UP, cx + push, cy)
        assertTrue(meshView.canUndo)

        // The confirm control is found by its content description; first throws if no node carries
        // it.
        val save = semanticsNodes(activity.findViewById(R.id.composeView))
            .first { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(app.getString(R.string.close)) == true }
        // Invokes the node's click action directly instead of dispatching a touch on the Compose
        // view.
        save.config[SemanticsActions.OnClick].action!!.invoke()
        waitUntil { activity.isFinishing }
        val result = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        // The result data is a file URI; its path is decoded directly.
        val saved = BitmapFactory.decodeFile(result.resultIntent.data!!.path)
        assertEquals(200, saved.width)
        // The result is at the photo's 200x200 size, not the view's size.
        assertEquals(200, saved.height)
        // the black half was pushed right over the middle; far from the brush nothing moved
        val pushed = saved.getPixel(105, 100)
        // Five pixels right of the old edge, on the brush's row, is now dark: black was pushed
        // over it.
        assertTrue("pushed ${Integer.toHexString(pushed)}", Color.red(pushed) < 80)
        // The top row at the same column is far from the brush and stays white.
        assertTrue(Color.red(saved.getPixel(105, 5)) > 200)
        // Near the bottom, left of the edge, the pixel is still black.
        assertTrue(Color.red(saved.getPixel(95, 195)) < 80)
    }

    /** A drag, then Undo and the confirm icon: the photo comes back as it was, not warped. */
    @Test
    fun aDragUndoneLeavesThePhotoUnwarped() {
        val app = RuntimeEnvironment.getApplication()
        val photo = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }
        for (y in 0 until 200) for (x in 0 until 100) photo.setPixel(x, y, Color.BLACK)
        val editor = openEditor(photo)
        editor.launchImageMesh()
        val started = shadowOf(editor).nextStartedActivityForResult
        val activity = Robolectric.buildActivity(ImageMeshActivity::class.java, started.intent).setup().get()
        val meshView = activity.findViewById<BitmapMeshView>(R.id.meshView)
        waitUntil { meshView.bitmap != null && meshView.width > 0 && meshView.currentVertices != null }
        val cx = meshView.width / 2f
        val cy = meshView.height / 2f
        touch(meshView, MotionEvent.ACTION_DOWN, cx, cy)
        // The same rightward push as the first test, in two steps of a twentieth of the width.
        touch(meshView, MotionEvent.ACTION_MOVE, cx + meshView.width / 20f, cy)
        touch(meshView, MotionEvent.ACTION_MOVE, cx + meshView.width / 10f, cy)
        touch(meshView, MotionEvent.ACTION_UP, cx + meshView.width / 10f, cy)
        val compose = activity.findViewById<View>(R.id.composeView)
        // Clicks the semantics node whose content description contains the given string's text.
        fun tap(description: Int) = semanticsNodes(compose)
            .first { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(app.getString(description)) == true }
            .config[SemanticsActions.OnClick].action!!.invoke()
        // Idles first so work posted by the drag has run before the tap.
        shadowOf(Looper.getMainLooper()).idle()
        tap(R.string.flipHorizontal)
        shadowOf(Looper.getMainLooper()).idle()
        // After this tap, nothing is left to undo.
        assertTrue(!meshView.canUndo)
        tap(R.string.close)
        waitUntil { activity.isFinishing }
        val saved = BitmapFactory.decodeFile(shadowOf(activity).resultIntent.data!!.path)
        // Right of the edge is white again, so the saved photo carries no push.
        assertTrue(Color.red(saved.getPixel(105, 100)) > 200)
        assertTrue(Color.red(saved.getPixel(95, 100)) < 80)
    }

    /** The photo shows whole above the tool's panel. */
    @Test
    fun theWholePhotoShowsAboveThePanel() {
        // white, its lowest rows blue
        val photo = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }
        // Rows 180 to 199 are blue across the full width, marking the photo's bottom edge.
        for (y in 180 until 200) for (x in 0 until 200) photo.setPixel(x, y, Color.BLUE)
        val editor = openEditor(photo)
        editor.launchImageMesh()
        val started = shadowOf(editor).nextStartedActivityForResult
        val activity = Robolectric.buildActivity(ImageMeshActivity::class.java, started.intent).setup().get()
        val meshView = activity.findViewById<BitmapMeshView>(R.id.meshView)
        waitUntil { meshView.bitmap != null && meshView.width > 0 && meshView.currentVertices != null }

        // The screen as drawn: the blue rows are seen.
        val blue = blueRowsShown(activity)
        // At least one blue row must be reported as drawn, showing the bottom of the photo is not
        // hidden under the panel.
        assertTrue("blue rows seen: $blue", blue > 0)
    }
}
