/*
 * Drives the curves tool under Robolectric through its Compose semantics tree and raw touches. Two
 * tests start from the photo editor: openEditor gets a mid-grey 60x40 bitmap, and openCurvesEntry
 * scrolls the Adjust tab's row and taps its last clickable entry, so the editor starts
 * CurvesActivity for a result. The test builds that activity from the started intent, edits the
 * curve, saves, and hands the result back with receiveResult, then checks the editor's view model,
 * its shown photo and the saved picture. The other two tests build CurvesActivity directly from
 * createIntent and check only what its result intent carries.
 */
package com.solvavan.riza.app.background.curves

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.content.IntentCompat
import com.solvavan.riza.R
import com.solvavan.riza.app.background.reportOpenGlEs2
import com.solvavan.riza.app.background.BackgroundActivity
import com.solvavan.riza.app.background.BackgroundSaveTest
import com.solvavan.riza.app.background.filter2.Filter2Fragment
import com.solvavan.riza.app.background.openEditor
import com.solvavan.riza.app.background.savePicture
import com.solvavan.riza.app.background.semanticsNodes
import com.solvavan.riza.app.background.touch
import com.solvavan.riza.app.background.waitUntil
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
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
import unnamed.CurvesEntity

/**
 * Curves: opened from the photo editor's adjustments panel on its photo, a point dragged up on the
 * composite curve makes the curve a modified one; save hands it back to the editor, which draws it
 * on the photo and in the saved picture.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class CurvesActivityTest {
    /**
     * A class rule starts the content server once, and every test in the class shares it.
     */
    companion object {
        @get:ClassRule
        @JvmStatic
        val server = ContentServerRule()
    }

    @Before
    fun reportGlEs2() {
        // Runs before every test, next to registering a MediaStore provider for the writes made by
        // savePicture.
        reportOpenGlEs2()
        Robolectric.setupContentProvider(BackgroundSaveTest.MediaStoreProvider::class.java, MediaStore.AUTHORITY)
    }

    /** The app's database is one per process: the presets stored by one test must not stand in the next. */
    @org.junit.After
    fun closeDatabase() = com.solvavan.riza.data.db.closeRiZaDatabase()

    @Test
    fun draggedPointBrightensPhotoInEditor() {
        val app = RuntimeEnvironment.getApplication()
        // Every channel at 128 sits mid-range, so a curve lifted above the diagonal pushes red
        // past the 140 checked later.
        val photo = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(128, 128, 128)) }
        val editor = openEditor(photo)
        // The URI is captured now, to check below that the curves screen receives the editor's
        // current photo as its intent data.
        val uri = editor.currentUri
        openCurvesEntry(editor)
        val started = shadowOf(editor).nextStartedActivityForResult
        assertEquals(CurvesActivity::class.java.name, started.intent.component?.className)
        assertEquals(uri, started.intent.data)

        val activity = Robolectric.buildActivity(CurvesActivity::class.java, started.intent).setup().get()
        val content = activity.findViewById<View>(android.R.id.content)
        // Once the hideCurves label appears, the content is composed, so the bounds read below are
        // real.
        waitUntil { semanticsNodes(content).any { it.texts().contains(app.getString(R.string.hideCurves)) } }

        // The curve editor sits above the menu bar (13 dp padding), 11 dp above the editor area's
        // bottom; a touch at its middle adds a point on the straight curve, the drag takes it up.
        val nodes = semanticsNodes(content)
        val density = activity.resources.displayMetrics.density
        // The higher top of the reset button and the hideCurves label marks the menu. Subtracting
        // 13 dp (26 px at xhdpi's density of 2) gives the menu bar's top edge.
        val menuTop = nodes.filter {
            it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(app.getString(R.string.resetChannel)) == true ||
                it.texts().contains(app.getString(R.string.hideCurves))
        }.minOf { it.boundsInWindow.top } - 13 * density
        // The editor area ends 11 dp (22 px) above that edge.
        val editorBottom = menuTop - 11 * density
        val x = content.width / 2f
        // The touch lands 100 dp (200 px) above the editor area's bottom, at the horizontal middle
        // of the content.
        val y = editorBottom - 100 * density
        val root = content.rootView
        touch(root, MotionEvent.ACTION_DOWN, x, y)
        // Five moves of 10 dp each lift the point 50 dp, which is where ACTION_UP releases it.
        for (step in 1..5) touch(root, MotionEvent.ACTION_MOVE, x, y - step * 10 * density)
        touch(root, MotionEvent.ACTION_UP, x, y - 50 * density)

        click(content, app.getString(R.string.save))
        waitUntil { activity.isFinishing }
        val result = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        val curves = IntentCompat.getParcelableExtra(result.resultIntent, "curves", CurvesEntity::class.java)!!
        assertTrue(curves.isModified())
        // Three composite points: the straight line's two ends plus the dragged one.
        assertEquals(3, curves.rgbPoints.size)

        // The result is delivered against the intent the editor itself started.
        shadowOf(editor).receiveResult(started.intent, Activity.RESULT_OK, result.resultIntent)
        // The editor's view model now holds a curve equal to the one returned.
        assertEquals(curves, editor.backgroundViewModel.curves().value)
        // The shown photo is redrawn asynchronously, and red rising above 140 from 128 shows the
        // curve brightened it.
        waitUntil {
            val shown = (editor.binding.imagePhoto.drawable as BitmapDrawable).bitmap
            Color.red(shown.getPixel(30, 20)) > 140
        }
        // The same brightening must reach the saved output, checked at its centre.
        assertTrue(Color.red(savePicture(editor).let { it.getPixel(it.width / 2, it.height / 2) }) > 140)
        // the tool opens again with the curve set so far
        editor.openCustomFilter()
        val again = shadowOf(editor).nextStartedActivityForResult.intent
        assertEquals(curves, IntentCompat.getParcelableExtra(again, "curves", CurvesEntity::class.java))
    }

    /** The server's free preset Bright picked, then Save: the editor draws its curve on the photo and in the saved picture. */
    @Test
    fun aPresetPickedIsDrawnOnTheEditorsSavedPicture() {
        val photo = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(128, 128, 128)) }
        val editor = openEditor(photo)
        openCurvesEntry(editor)
        val started = shadowOf(editor).nextStartedActivityForResult
        val activity = Robolectric.buildActivity(CurvesActivity::class.java, started.intent).setup().get()
        val content = activity.findViewById<View>(android.R.id.content)
        // The presets come from the server, so the test waits until Bright's name is shown.
        waitUntil { semanticsNodes(content).any { it.texts().contains("Bright") } }
        click(content, "Bright")
        click(content, RuntimeEnvironment.getApplication().getString(R.string.save))
        waitUntil { activity.isFinishing }
        val result = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        // Bright's composite curve runs through (0.25, 0.35) and (0.75, 0.85): a mid grey comes out lighter.
        assertEquals(4, IntentCompat.getParcelableExtra(result.resultIntent, "curves", CurvesEntity::class.java)!!.rgbPoints.size)
        shadowOf(editor).receiveResult(started.intent, Activity.RESULT_OK, result.resultIntent)
        waitUntil { Color.red((editor.binding.imagePhoto.drawable as BitmapDrawable).bitmap.getPixel(30, 20)) > 140 }
        assertTrue(Color.red(savePicture(editor).let { it.getPixel(it.width / 2, it.height / 2) }) > 140)
    }

    @Test
    fun savingUnchangedCurveClearsIt() {
        val app = RuntimeEnvironment.getApplication()
        // updatePoints(0, ...) inserts (0.5, 0.7) between channel 0's two end points, so the
        // screen opens on a modified curve.
        val adjusted = CurvesEntity.identity().updatePoints(0) { listOf(it[0], CurvesEntity.Point(0.5f, 0.7f), it[1]) }
        // Nothing is written to this cache file. The test reads only the result's extras.
        val intent = CurvesActivity.createIntent(app, Uri.fromFile(File(app.cacheDir, "none.png")), adjusted)
        val activity = Robolectric.buildActivity(CurvesActivity::class.java, intent).setup().get()
        val content = activity.findViewById<View>(android.R.id.content)
        // the composite channel's reset takes it back to the straight line
        click(content, app.getString(R.string.resetChannel))
        click(content, app.getString(R.string.save))
        waitUntil { activity.isFinishing }
        val result = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        // After the reset, Save still returns RESULT_OK, but with no curves extra instead of an
        // identity curve.
        assertNull(IntentCompat.getParcelableExtra(result.resultIntent, "curves", CurvesEntity::class.java))
    }

    @Test
    fun aLockedPresetAsksForTheRewardedAdAndACancelledAdLeavesItLockedAndUnapplied() {
        val app = RuntimeEnvironment.getApplication()
        val intent = CurvesActivity.createIntent(app, Uri.fromFile(File(app.cacheDir, "none.png")), CurvesEntity.createDefault())
        val activity = Robolectric.buildActivity(CurvesActivity::class.java, intent).setup().get()
        val content = activity.findViewById<View>(android.R.id.content)
        // The server's second preset, Warm, is unlocked by a rewarded ad; its ad is cancelled.
        waitUntil { semanticsNodes(content).any { it.texts().contains("Warm") } }
        click(content, "Warm")
        // The cast fails if the latest dialog is not an AlertDialog. Its negative button cancels
        // the ad.
        val ad = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertTrue(ad.isShowing)
        ad.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick()
        // The cancelled ad leaves Warm's product locked in the screen state.
        assertTrue(activity.curvesViewModel.screenState.value.presets.single { it.name == "Warm" }.product.isLocked)
        click(content, app.getString(R.string.save))
        waitUntil { activity.isFinishing }
        // Nothing was applied, so the result again carries no curves extra.
        assertNull(IntentCompat.getParcelableExtra(shadowOf(activity).resultIntent, "curves", CurvesEntity::class.java))
    }

    /** The Adjust tab's last entry, the curves one (it shows no label, next to HSL), tapped. */
    private fun openCurvesEntry(editor: BackgroundActivity) {
        val tabs = editor.binding.tabLayout
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text == editor.getString(R.string.adjust) }.select()
        // all() gathers a node's own texts and those of all its descendants, recursively.
        fun SemanticsNode.all(): List<String> = texts() + children.flatMap { it.all() }
        // row picks the last scrollable node (one with ScrollToIndex) whose subtree holds the
        // anchor text.
        fun row(anchor: String) = semanticsNodes(editor.window.decorView).lastOrNull { it.config.getOrNull(SemanticsActions.ScrollToIndex) != null && anchor in it.all() }
        waitUntil { row(editor.getString(R.string.category_settings_brightness)) != null }
        val panel = editor.supportFragmentManager.findFragmentById(R.id.panelContainer) as Filter2Fragment
        // Scrolling to the last index, items.size - 1, brings the row's last entry into
        // composition.
        row(editor.getString(R.string.category_settings_brightness))!!.config[SemanticsActions.ScrollToIndex].action!!.invoke(panel.filterViewModel.screenState.value.items.size - 1)
        waitUntil { row("HSL") != null }
        // Within the row holding HSL, the last clickable child is the curves entry, which has no
        // label.
        row("HSL")!!.children.last { it.config.getOrNull(SemanticsActions.OnClick) != null }.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * This gives an empty list for nodes without a Text property, so contains stays safe to call.
     */
    private fun SemanticsNode.texts() = config.getOrNull(SemanticsProperties.Text)?.map { it.text }.orEmpty()

    private fun click(content: View, label: String) {
        val node = semanticsNodes(content).first {
            it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(label) == true || it.texts().contains(label)
        }
        // generateSequence walks from the matched node up through its parents. first throws if
        // none of them has OnClick.
        generateSequence(node) { it.parent }.first { it.config.getOrNull(SemanticsActions.OnClick) != null }
            .config[SemanticsActions.OnClick].action!!.invoke()
        // Idling runs the work posted by the click before the test reads any state.
        shadowOf(Looper.getMainLooper()).idle()
    }
}
