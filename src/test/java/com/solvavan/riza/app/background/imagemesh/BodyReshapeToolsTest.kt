package com.solvavan.riza.app.background.imagemesh

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.solvavan.riza.R
import com.solvavan.riza.app.background.BackgroundActivity
import com.solvavan.riza.app.background.closeEditors
import com.solvavan.riza.app.background.filter.CenteredSeekBar
import com.solvavan.riza.app.background.imagemesh.s.BitmapMeshSView
import com.solvavan.riza.app.background.imagemesh.s.ImageMeshSActivity
import com.solvavan.riza.app.background.keepEditors
import com.solvavan.riza.app.background.openEditor
import com.solvavan.riza.app.background.semanticsNodes
import com.solvavan.riza.app.background.touch
import com.solvavan.riza.app.background.blueRowsShown
import com.solvavan.riza.app.background.waitUntil
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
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

/**
 * Slim body and taller: opened from the photo editor on its photo, the slider reshapes the photo
 * (the body's box squeezed; the middle band stretched) and the confirm icon hands it back.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class BodyReshapeToolsTest {
    @get:Rule
    val server = ContentServerRule()

    private val started = mutableListOf<ActivityController<out Activity>>()

    @Before
    fun keep() = keepEditors()

    @After
    fun closeScreens() {
        started.forEach { it.pause().stop().destroy() }
        closeEditors()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** A white photo with a black upright band (a body) in its middle: a fifth of its width. */
    private fun bandPhoto() = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).apply {
        eraseColor(Color.WHITE)
        for (y in 0 until 200) for (x in 80 until 120) setPixel(x, y, Color.BLACK)
    }

    /** The tool the editor starts on the band photo (launch), as the editor's intent opens it. */
    private fun <A : Activity> openTool(launch: (BackgroundActivity) -> Unit, type: Class<A>, photo: Bitmap = bandPhoto()): A {
        val editor = openEditor(photo)
        launch(editor)
        val intent = shadowOf(editor).nextStartedActivityForResult.intent
        assertEquals(type.name, intent.component?.className)
        return Robolectric.buildActivity(type, intent).also { started += it }.setup().visible().get()
    }

    private fun <T : View> find(view: View, type: Class<T>): T? {
        if (type.isInstance(view)) return type.cast(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), type)?.let { return it }
        return null
    }

    /** Drags the tool's slider from its middle to this fraction of its width. */
    private fun slide(activity: Activity, to: Float) {
        val bar = find(activity.window.decorView, CenteredSeekBar::class.java)!!
        touch(bar, MotionEvent.ACTION_DOWN, bar.width / 2f, bar.height / 2f)
        touch(bar, MotionEvent.ACTION_MOVE, bar.width * to, bar.height / 2f)
        touch(bar, MotionEvent.ACTION_UP, bar.width * to, bar.height / 2f)
    }

    private fun confirm(activity: Activity, description: Int): Bitmap {
        val app = RuntimeEnvironment.getApplication()
        semanticsNodes(activity.findViewById(R.id.composeView))
            .first { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(app.getString(description)) == true }
            .config[SemanticsActions.OnClick].action!!.invoke()
        waitUntil { activity.isFinishing }
        val result = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        return BitmapFactory.decodeFile(result.resultIntent.data!!.path)
    }

    /** The band photo, its lowest rows blue. */
    private fun blueFootedPhoto() = bandPhoto().apply { for (y in 180 until 200) for (x in 0 until 200) setPixel(x, y, Color.BLUE) }


    private fun blackIn(row: Int, photo: Bitmap) = (0 until photo.width).count { Color.red(photo.getPixel(it, row)) < 128 }

    @Test
    fun slimBodySqueezesTheBodysBoxAndReturnsThePhoto() {
        val activity = openTool(BackgroundActivity::launchImageMeshS, ImageMeshSActivity::class.java)
        val meshView = activity.findViewById<BitmapMeshSView>(R.id.meshView)
        waitUntil { meshView.width > 0 && meshView.work != null }

        slide(activity, 1f)
        val saved = confirm(activity, R.string.done)
        // (the photo comes back at the size it was loaded at, the screen's.) The body in the box
        // about the middle is squeezed to a smaller share of the width; the photo's sides stay.
        assertEquals(saved.width, saved.height)
        val share = blackIn(saved.height / 2, saved).toFloat() / saved.width
        assertTrue("band $share", share < 0.18f)
        assertTrue(Color.red(saved.getPixel(saved.width / 40, saved.height / 2)) > 200)
        assertArrayEquals(intArrayOf(1), shadowOf(activity).resultIntent.getIntArrayExtra("used_modes"))
    }

    /** Slim body squeezed, then its box dragged aside: the squeeze stays on the photo handed back. */
    @Test
    fun slimBodysSqueezeStaysWhenItsBoxIsDraggedAfter() {
        val activity = openTool(BackgroundActivity::launchImageMeshS, ImageMeshSActivity::class.java)
        val meshView = activity.findViewById<BitmapMeshSView>(R.id.meshView)
        waitUntil { meshView.width > 0 && meshView.work != null }
        slide(activity, 1f)
        val cx = meshView.width / 2f
        val cy = meshView.height / 2f
        val step = meshView.width / 8f
        touch(meshView, MotionEvent.ACTION_DOWN, cx, cy)
        touch(meshView, MotionEvent.ACTION_MOVE, cx + step, cy)
        touch(meshView, MotionEvent.ACTION_MOVE, cx + 2 * step, cy)
        touch(meshView, MotionEvent.ACTION_UP, cx + 2 * step, cy)
        assertTrue("box at ${meshView.squeezeCenterX}", meshView.squeezeCenterX > 0.6f)
        val saved = confirm(activity, R.string.done)
        val share = blackIn(saved.height / 2, saved).toFloat() / saved.width
        assertTrue("band $share", share < 0.18f)
    }

    @Test
    fun tallerStretchesTheMiddleBandAndReturnsATallerPhoto() {
        val activity = openTool(BackgroundActivity::launchImageMeshV, ImageMeshVActivity::class.java)
        val meshView = activity.findViewById<BitmapMeshVView>(R.id.meshView)
        waitUntil { meshView.width > 0 && meshView.work != null && !meshView.selectedRange.isEmpty() }

        slide(activity, 1f)
        val saved = confirm(activity, R.string.confirmDescription)
        assertTrue("${saved.width}x${saved.height}", saved.height.toFloat() / saved.width > 1.05f)
        // stretched upright only: the band keeps its share of the width
        assertEquals(0.2f, blackIn(saved.height / 2, saved).toFloat() / saved.width, 0.03f)
    }

    /** Slim body's photo shows whole above the tool's panel. */
    @Test
    fun slimBodysWholePhotoShowsAboveThePanel() {
        val activity = openTool(BackgroundActivity::launchImageMeshS, ImageMeshSActivity::class.java, blueFootedPhoto())
        val meshView = activity.findViewById<BitmapMeshSView>(R.id.meshView)
        waitUntil { meshView.width > 0 && meshView.work != null }
        val blue = blueRowsShown(activity)
        assertTrue("blue rows seen: $blue", blue > 0)
    }

    /** Taller's photo shows whole above the tool's panel. */
    @Test
    fun tallersWholePhotoShowsAboveThePanel() {
        val activity = openTool(BackgroundActivity::launchImageMeshV, ImageMeshVActivity::class.java, blueFootedPhoto())
        val meshView = activity.findViewById<BitmapMeshVView>(R.id.meshView)
        waitUntil { meshView.width > 0 && meshView.work != null && !meshView.selectedRange.isEmpty() }
        val blue = blueRowsShown(activity)
        assertTrue("blue rows seen: $blue", blue > 0)
    }
}
