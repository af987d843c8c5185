/*
 * Drives the masked filter tool under Robolectric, on its own or started from the editor. Each
 * test builds a solid photo file, opens the tool through openTool and waits for the image and
 * layout. Touches on the editor view and the slider change the view model's uiState, and done
 * reads the masks back from the result intent under "masked_filters". Every activity controller
 * built is collected in started, so teardown can destroy it. The tests share one content server
 * for the whole class.
 */
package com.solvavan.riza.app.background.maskedfilter

import android.app.Activity
import android.app.ActivityManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import androidx.core.animation.doOnStart
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.content.IntentCompat
import com.solvavan.riza.R
import com.solvavan.riza.app.background.reportOpenGlEs2
import com.solvavan.riza.app.background.BackgroundActivity
import com.solvavan.riza.app.background.filter.CenteredSeekBar
import com.solvavan.riza.app.background.findSlider
import com.solvavan.riza.app.background.semanticsNodes
import com.solvavan.riza.app.background.touch
import com.solvavan.riza.app.background.waitUntil
import java.io.File
import jp.co.cyberagent.android.gpuimage.GPUImageView
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import org.robolectric.annotation.GraphicsMode
import server.ContentServerRule
import unnamed.BackgroundSetting
import unnamed.DimensionUtils2
import unnamed.FilterEffect
import unnamed.MaskedRegionFilter
import unnamed.ResourceUtils

/**
 * The masked (local) filter: opened from the adjustments panel's mask entry on the editor's
 * photo, a tap on the photo puts a mask there with brightness, the slider sets it, and done hands
 * the masks back to the editor, which opens the tool with them next time.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class MaskedFilterActivityTest {
    companion object {
        /**
         * A class rule: a single server is started for all tests here, not one per test.
         */
        @get:ClassRule
        @JvmStatic
        val server = ContentServerRule()
    }

    /**
     * Each activity controller built here is added before setup, so closeScreens tears it down.
     */
    private val started = mutableListOf<ActivityController<*>>()

    @After
    fun closeScreens() {
        // Pause, stop and destroy in lifecycle order, then idle so the destroy work posted to the
        // main looper runs.
        started.forEach { it.pause().stop().destroy() }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Before
    fun reportGlEs2() {
        // GPUImageView asks for OpenGL ES 2.0, which a phone reports through ActivityManager
        reportOpenGlEs2()
    }

    private fun photoUri(color: Int = Color.RED): Uri {
        val app = RuntimeEnvironment.getApplication()
        // 120×80, so the aspect ratio is 1.5 and not square. The file name is fixed, so each call
        // overwrites the last photo.
        val photo = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
        val input = File(app.cacheDir, "picked.png")
        input.outputStream().use { photo.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return Uri.fromFile(input)
    }

    /**
     * A node's Text is a list, and buttons often keep their label in a child, so the texts of all
     * descendants are gathered too.
     */
    private fun SemanticsNode.texts(): List<String> =
        config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + children.flatMap { it.texts() }

    /** Taps the clickable node that shows label as its text or description. */
    private fun tap(root: View, label: String) {
        var node: SemanticsNode? = null
        waitUntil {
            // lastOrNull takes the last clickable match in traversal order. The search is repeated
            // until the node has been composed.
            node = semanticsNodes(root).lastOrNull {
                it.config.getOrNull(SemanticsActions.OnClick) != null &&
                    (label in it.texts() || it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(label) == true)
            }
            node != null
        }
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The tool on the photo, with the image loaded and laid out. */
    private fun openTool(intent: Intent): MaskedFilterActivity {
        // visible() attaches the window so the views are measured. The controller is recorded
        // before setup.
        val activity = Robolectric.buildActivity(MaskedFilterActivity::class.java, intent).also { started += it }.setup().visible().get()
        val editorView = activity.findViewById<MaskedFilterEditorView>(R.id.editorView)
        // A NaN aspect ratio means the image is not loaded yet. Width > 0 means the editor view is
        // laid out, so fractional taps land where intended.
        waitUntil { activity.viewModel().uiState.value.imageAspectRatio.isNaN().not() && editorView.width > 0 }
        return activity
    }

    /**
     * ViewModelProvider on the activity returns the instance the activity itself holds, so the
     * test reads the live state.
     */
    private fun MaskedFilterActivity.viewModel() =
        androidx.lifecycle.ViewModelProvider(this)[MaskedFilterViewModel::class.java]

    private fun tapPhoto(activity: MaskedFilterActivity, fx: Float, fy: Float) {
        val editorView = activity.findViewById<MaskedFilterEditorView>(R.id.editorView)
        // fx and fy are fractions of the editor view. For example, 0.25 and 0.5 is a quarter
        // across and halfway down.
        touch(editorView, MotionEvent.ACTION_DOWN, editorView.width * fx, editorView.height * fy)
        touch(editorView, MotionEvent.ACTION_UP, editorView.width * fx, editorView.height * fy)
    }

    private fun done(activity: MaskedFilterActivity): List<BackgroundSetting.MaskedFilter> {
        tap(activity.findViewById(R.id.controlsComposeView), activity.getString(R.string.carve_face_done))
        waitUntil { activity.isFinishing }
        val result = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        // The extra comes back as an array of parcelables, so each element is cast to
        // MaskedFilter.
        return IntentCompat.getParcelableArrayExtra(result.resultIntent, "masked_filters", BackgroundSetting.MaskedFilter::class.java)!!
            .map { it as BackgroundSetting.MaskedFilter }
    }

    @Test
    fun aMaskBrushedOnThePhotoWithBrightnessGoesBackToTheEditor() {
        val app = RuntimeEnvironment.getApplication()
        val editor = Robolectric.buildActivity(BackgroundActivity::class.java,
            BackgroundActivity.createIntent(app, listOf(photoUri()), null, false)).also { started += it }.setup().visible().get()
        // The editor's photo must be showing before the tabs are used.
        waitUntil { editor.binding.imagePhoto.drawable != null }
        val tabs = editor.binding.tabLayout
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text == editor.getString(R.string.adjust) }.select()
        // Idling lets the adjustments panel come up before its mask entry is searched for.
        shadowOf(Looper.getMainLooper()).idle()
        // The mask entry stands among the adjustments panel's categories.
        tap(editor.window.decorView, editor.getString(R.string.category_settings_layout_mask))
        // The tap should have started the tool for a result. That intent opens the tool and later
        // takes the result back.
        val started = shadowOf(editor).nextStartedActivityForResult
        assertEquals(MaskedFilterActivity::class.java.name, started.intent.component?.className)

        val activity = openTool(started.intent)
        // The stand-in segmenter finds no person, so no mask is there to start with.
        assertTrue(activity.viewModel().uiState.value.filters.isEmpty())
        tapPhoto(activity, 0.25f, 0.5f)
        val state = activity.viewModel().uiState.value
        // A single tap on an empty photo adds exactly one mask.
        assertEquals(1, state.filters.size)
        // A new mask starts with brightness at its resting middle.
        assertEquals(1, state.option)
        assertEquals(0.5f, state.intensity, 0f)

        var slider: CenteredSeekBar? = null
        // The slider is searched for again until one is found and laid out, since a zero width
        // would put every touch at 0.
        waitUntil { slider = findSlider(activity.findViewById(R.id.controlsComposeView)); (slider?.width ?: 0) > 0 }
        // A press at 0.8 of the width. The progress handed back later is expected at 0.8 ± 0.02.
        touch(slider!!, MotionEvent.ACTION_DOWN, slider!!.width * 0.8f, slider!!.height / 2f)
        touch(slider!!, MotionEvent.ACTION_UP, slider!!.width * 0.8f, slider!!.height / 2f)
        // The preview draws the brightness inside the mask only.
        val preview = activity.findViewById<GPUImageView>(R.id.imageView)
        // The preview's filter is a group, and it must hold a MaskedRegionFilter once the
        // brightness is set.
        waitUntil { (preview.filter as? GPUImageFilterGroup)?.filters?.any { it is MaskedRegionFilter } == true }

        val masks = done(activity)
        assertEquals(1, masks.size)
        // The mask's centre matches the tap's fractions of the photo, 0.25 and 0.5, within 0.02.
        assertEquals(0.25f, masks[0].centerX, 0.02f)
        assertEquals(0.5f, masks[0].centerY, 0.02f)
        // single() insists that brightness is the mask's only adjustment.
        val brightness = masks[0].adjustments.single() as FilterEffect.BrightnessEffect
        assertEquals(0.8f, brightness.progress, 0.02f)

        shadowOf(editor).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(activity).resultIntent)
        // The result lands in the editor's view model unchanged.
        assertEquals(masks, editor.backgroundViewModel.maskedFilters.value)
        editor.openMaskedFilter()
        // Opening the tool again must carry the same masks in its intent.
        val again = shadowOf(editor).nextStartedActivityForResult.intent
        assertEquals(masks, IntentCompat.getParcelableArrayExtra(again, "masked_filters", BackgroundSetting.MaskedFilter::class.java)!!.toList())
    }

    /** A mask's brightness, handed back, is on the editor's saved photo inside the mask only. */
    @Test
    fun aMasksBrightnessIsOnTheSavedPhotoInsideTheMaskOnly() {
        // Registers the MediaStore provider from BackgroundSaveTest under MediaStore's authority,
        // so savePicture has somewhere to write.
        Robolectric.setupContentProvider(com.solvavan.riza.app.background.BackgroundSaveTest.MediaStoreProvider::class.java, android.provider.MediaStore.AUTHORITY)
        // Mid grey, so brightening can be seen as a rise in red above 100.
        val grey = Color.rgb(100, 100, 100)
        val editor = Robolectric.buildActivity(BackgroundActivity::class.java,
            BackgroundActivity.createIntent(RuntimeEnvironment.getApplication(), listOf(photoUri(grey)), null, false)).also { started += it }.setup().visible().get()
        waitUntil { editor.binding.imagePhoto.drawable != null }
        editor.openMaskedFilter()
        val tool = shadowOf(editor).nextStartedActivityForResult
        val activity = openTool(tool.intent)
        tapPhoto(activity, 0.25f, 0.5f)
        var slider: CenteredSeekBar? = null
        waitUntil { slider = findSlider(activity.findViewById(R.id.controlsComposeView)); (slider?.width ?: 0) > 0 }
        // A press at 0.9 of the slider's width.
        touch(slider!!, MotionEvent.ACTION_DOWN, slider!!.width * 0.9f, slider!!.height / 2f)
        touch(slider!!, MotionEvent.ACTION_UP, slider!!.width * 0.9f, slider!!.height / 2f)
        done(activity)
        shadowOf(editor).receiveResult(tool.intent, Activity.RESULT_OK, shadowOf(activity).resultIntent)

        val saved = com.solvavan.riza.app.background.savePicture(editor)
        // The mask was tapped at 0.25 across and 0.5 down, so this pixel lies inside it and must
        // be brighter than 100, above 110.
        val inside = saved.getPixel(saved.width / 4, saved.height / 2)
        assertTrue("inside ${Integer.toHexString(inside)}", Color.red(inside) > 110)
        // A pixel near the top-right corner, far from the mask, must stay near the original grey.
        com.solvavan.riza.app.background.assertNearColor(grey, saved.getPixel(saved.width - 3, 2))
    }

    @Test
    fun aMaskLeftAtItsRestingValuesIsNotHandedBack() {
        val app = RuntimeEnvironment.getApplication()
        val kept = BackgroundSetting.MaskedFilter(0.5f, 0.5f, 0.3f, listOf(FilterEffect.ContrastEffect(0.7f)))
        // The intent carries kept as an existing mask, so the tool opens with it and without the
        // editor.
        val intent = MaskedFilterActivity.createIntent(app, photoUri(), null, emptyList(), listOf(kept))
        val activity = openTool(intent)
        assertEquals(listOf(kept), activity.viewModel().uiState.value.filters.map { it.content })
        // A second mask gets brightness at its resting middle and nothing else.
        tapPhoto(activity, 0.9f, 0.1f)
        assertEquals(2, activity.viewModel().uiState.value.filters.size)

        // Only kept comes back. The second mask is left at its resting brightness.
        assertEquals(listOf(kept), done(activity))
    }

    @Test
    fun aTappedMaskShowsItsDeleteLabelWhichTakesTheMaskOff() {
        val app = RuntimeEnvironment.getApplication()
        val mask = BackgroundSetting.MaskedFilter(0.5f, 0.5f, 0.3f, listOf(FilterEffect.ContrastEffect(0.7f)))
        // The mask is centred at 0.5, 0.5, so taps in the middle of the view hit it.
        val activity = openTool(MaskedFilterActivity.createIntent(app, photoUri(), null, emptyList(), listOf(mask)))
        val editorView = activity.findViewById<MaskedFilterEditorView>(R.id.editorView)
        // The first tap selects the mask, the second shows its delete label above it.
        tapPhoto(activity, 0.5f, 0.5f)
        // The first tap selects the mask at index 0.
        assertEquals(0, activity.viewModel().uiState.value.currentIndex)
        tapPhoto(activity, 0.5f, 0.5f)
        assertTrue(editorView.deleteLabelVisible)

        val label = ResourceUtils.getDrawable(app, R.drawable.masked_filter_delete_label_bg)
        // The point aimed at is the view's vertical middle, where the mask sits, raised by 19.5dp
        // and by half the label background's intrinsic height.
        val labelY = editorView.height / 2f - DimensionUtils2.dpToPx(app, 19.5f) - label.intrinsicHeight / 2f
        touch(editorView, MotionEvent.ACTION_DOWN, editorView.width / 2f, labelY)
        touch(editorView, MotionEvent.ACTION_UP, editorView.width / 2f, labelY)

        // Hitting the label takes off the only mask, so done returns an empty list.
        assertTrue(activity.viewModel().uiState.value.filters.isEmpty())
        assertEquals(emptyList<BackgroundSetting.MaskedFilter>(), done(activity))
    }

    @Test
    fun theRadiusSliderHighlightsTheMaskAndHidesThePointsWhileItSizesIt() {
        val app = RuntimeEnvironment.getApplication()
        val mask = BackgroundSetting.MaskedFilter(0.5f, 0.5f, 0.3f, listOf(FilterEffect.ContrastEffect(0.7f)))
        val activity = openTool(MaskedFilterActivity.createIntent(app, photoUri(), null, emptyList(), listOf(mask)))
        val editorView = activity.findViewById<MaskedFilterEditorView>(R.id.editorView)
        tapPhoto(activity, 0.5f, 0.5f)
        // Selecting the mask shows its points, which the slider should later hide.
        assertTrue(editorView.showPoints)
        // The radius entry (HighlightCurrentCallback) flashes the selected mask's circle.
        var flashed = false
        // The start listener goes on before the tap, so the flash cannot start unseen.
        editorView.highlightAnimator.doOnStart { flashed = true }
        tap(activity.findViewById(R.id.controlsComposeView), activity.getString(R.string.carve_face_radius))
        // Option 0 is the radius entry, where a new mask's brightness is option 1.
        assertEquals(0, activity.viewModel().uiState.value.option)
        assertTrue(flashed)

        var slider: CenteredSeekBar? = null
        waitUntil { slider = findSlider(activity.findViewById(R.id.controlsComposeView)); (slider?.width ?: 0) > 0 }
        // Only a down: the slider stays held until the up.
        touch(slider!!, MotionEvent.ACTION_DOWN, slider!!.width * 0.8f, slider!!.height / 2f)
        // While the slider is held, the new radius reaches the editor view's masks
        // (ShowPointsUpdater), which shows the mask's highlight and hides the points
        // (ShowHighlightSync, ShowPointsSync); the release brings the points back.
        waitUntil { editorView.points.single().content.radius > 0.7f }
        // The 0.8 press becomes a radius of 0.8, within 0.02.
        assertEquals(0.8f, editorView.points.single().content.radius, 0.02f)
        waitUntil { editorView.showHighlight }
        assertFalse(editorView.showPoints)
        touch(slider!!, MotionEvent.ACTION_UP, slider!!.width * 0.8f, slider!!.height / 2f)
        waitUntil { editorView.showPoints }
        // After the release, the highlight is off again along with the points coming back.
        assertFalse(editorView.showHighlight)
    }
}
