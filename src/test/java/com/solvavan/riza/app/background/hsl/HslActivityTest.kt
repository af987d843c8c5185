/*
 * Tests the HSL screen with Robolectric. In the first test, the editor starts HslActivity for a
 * result with its photo's uri. The test builds that activity from the recorded intent, then moves
 * the first slider through its SetProgress semantics action. It clicks done and reads the returned
 * "hsl" HslEntity. It then feeds that result back to the editor and checks that the next launch
 * carries the same entity. The second test starts from a prepared entity, resets it and expects no
 * entity back. The click helper finds a Compose node by label and climbs to its clickable
 * ancestor.
 */
package com.solvavan.riza.app.background.hsl

import android.app.Activity
import android.app.ActivityManager
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.content.IntentCompat
import com.solvavan.riza.R
import com.solvavan.riza.app.background.reportOpenGlEs2
import com.solvavan.riza.app.background.BackgroundActivity
import com.solvavan.riza.app.background.openEditor
import com.solvavan.riza.app.background.waitUntil
import com.solvavan.riza.app.background.semanticsNodes
import com.solvavan.riza.app.background.findRoot
import java.io.File
import java.time.Duration
import jp.co.cyberagent.android.gpuimage.GPUImageView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import unnamed.HslEntity
import unnamed.HsvWhiteBalanceFilter

/**
 * HSL: opened from the photo editor on its photo, moving the red band's hue slider puts an HSL
 * filter with that shift for the red band on the image; done hands the adjustments back to the
 * editor, which opens the tool with them next time.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class HslActivityTest {

    /**
     * Runs before each test, so GPUImageView can be created in every one.
     */
    @Before
    fun reportGlEs2() {
        // GPUImageView asks for OpenGL ES 2.0, which a phone reports through ActivityManager
        reportOpenGlEs2()
    }

    @Test
    fun redHueSliderAdjustsRedBandAndReturnsToEditor() {
        val app = RuntimeEnvironment.getApplication()
        // The photo is a 100 by 100 solid red bitmap.
        val photo = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        val editor = openEditor(photo)
        val uri = editor.currentUri
        editor.openPresetFilter()
        // Robolectric only records the launch, so the test builds the activity itself from this
        // intent further down.
        val started = shadowOf(editor).nextStartedActivityForResult
        assertEquals(HslActivity::class.java.name, started.intent.component?.className)
        assertEquals(uri, started.intent.data)

        // setup() takes the activity through create, start and resume, so its Compose content and
        // semantics exist.
        val activity = Robolectric.buildActivity(HslActivity::class.java, started.intent).setup().get()
        val gpu = activity.findViewById<GPUImageView>(R.id.gpu)
        // the red band (id 0) is selected first; its hue slider is the first slider
        val hue = semanticsNodes(activity.findViewById(R.id.composeView))
            .first { it.config.getOrNull(SemanticsActions.SetProgress) != null }
        // Idling after the slider moves lets the change reach the GPUImageView's filter. Only the
        // filter's type is then checked.
        hue.config[SemanticsActions.SetProgress].action!!.invoke(0.5f)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(gpu.filter is HsvWhiteBalanceFilter)

        click(activity, app.getString(R.string.content_description_done))
        // The activity may finish after queued work, so the test polls instead of asserting at
        // once.
        waitUntil { activity.isFinishing }
        val result = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        // The !! fails the test if done returned no "hsl" extra.
        val hsl = IntentCompat.getParcelableExtra(result.resultIntent, "hsl", HslEntity::class.java)!!
        // red's hue change goes to the shader as is; other bands stay at 0
        assertEquals(0.5f, hsl.getMatrix()[0], 0.001f)
        assertEquals(0f, hsl.getMatrix()[12], 0f)

        // receiveResult delivers the result to the editor as if HSL had returned, which is what
        // sets editor.hsl.
        shadowOf(editor).receiveResult(started.intent, Activity.RESULT_OK, result.resultIntent)
        assertEquals(hsl, editor.hsl)
        editor.openPresetFilter()
        val again = shadowOf(editor).nextStartedActivityForResult.intent
        // The second launch must carry the stored entity, so the tool reopens with the last
        // adjustments.
        assertEquals(hsl, IntentCompat.getParcelableExtra(again, "hsl", HslEntity::class.java))
    }

    @Test
    fun resetAdjustmentsReturnNone() {
        val app = RuntimeEnvironment.getApplication()
        // Only the first of the 27 values is nonzero, so the reset has a change to undo.
        val adjusted = HslEntity(List(27) { if (it == 0) 0.5f else 0f }, 0f)
        // The uri points at a cache file that the test does not create.
        val intent = HslActivity.createIntent(app, Uri.fromFile(File(app.cacheDir, "none.png")), adjusted)
        val activity = Robolectric.buildActivity(HslActivity::class.java, intent).setup().get()
        click(activity, app.getString(R.string.hsl_reset))
        click(activity, app.getString(R.string.content_description_done))
        waitUntil { activity.isFinishing }
        val result = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        // After a reset, done returns no extra at all rather than an entity of zeros.
        assertNull(IntentCompat.getParcelableExtra(result.resultIntent, "hsl", HslEntity::class.java))
    }

    private fun click(activity: Activity, label: String) {
        // A node matches if its content description contains the label or one of its texts equals
        // it exactly. first throws if none does.
        val node = semanticsNodes(activity.findViewById(R.id.composeView)).first {
            it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(label) == true ||
                it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == label } == true
        }
        // Label nodes may not be clickable themselves, so the walk climbs through parents to the
        // nearest node with an OnClick action. first throws if no ancestor has one.
        generateSequence(node) { it.parent }.first { it.config.getOrNull(SemanticsActions.OnClick) != null }
            .config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
