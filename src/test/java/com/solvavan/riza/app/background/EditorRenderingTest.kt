package com.solvavan.riza.app.background

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.view.drawToBitmap
import androidx.recyclerview.widget.RecyclerView
import com.solvavan.riza.R
import com.solvavan.riza.app.background.filter.CenteredSeekBar
import com.solvavan.riza.app.background.maskedfilter.MaskedFilterActivity
import com.solvavan.riza.app.background.maskedfilter.MaskedFilterEditorView
import com.solvavan.riza.app.background.maskedfilter.MaskedFilterViewModel
import java.io.File
import kotlin.math.roundToInt
import org.junit.After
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
import server.ContentServerRule
import unnamed.LoadResult
import unnamed.StickerInfo

/**
 * What the editor's tools keep shows on its photo and goes into the saved picture: the adjustments
 * panel's adjustments change the whole photo, a mask of the masked filter changes it inside
 * its circle only, the magnifier's lens enlarges the middle of the canvas.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class EditorRenderingTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val server = ContentServerRule()
    }

    @Before
    fun setUp() {
        // GPUImageView (the masked filter's preview) asks for OpenGL ES 2.0.
        reportOpenGlEs2()
        Robolectric.setupContentProvider(BackgroundSaveTest.MediaStoreProvider::class.java, MediaStore.AUTHORITY)
        keepEditors()
    }

    /** The editors are closed: one left open keeps asking Compose for frames in the next test. */
    @After
    fun closeScreens() = closeEditors()

    /** The editor on a red 120x80 photo with a blue 24x24 square in its middle. */
    private fun openEditorOnSquare(): BackgroundActivity = openEditor(
        Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888).apply {
            eraseColor(Color.RED)
            for (x in 48 until 72) for (y in 28 until 52) setPixel(x, y, Color.BLUE)
        }
    )

    /** The point of the canvas where the photo's point at these fractions shows. */
    private fun canvasPoint(activity: BackgroundActivity, fx: Float, fy: Float): Pair<Int, Int> {
        val image = activity.binding.imagePhoto
        val drawable = image.drawable
        val point = floatArrayOf(fx * drawable.intrinsicWidth, fy * drawable.intrinsicHeight)
        image.imageMatrix.mapPoints(point)
        return (point[0] + image.left).roundToInt() to (point[1] + image.top).roundToInt()
    }

    private fun Bitmap.at(point: Pair<Int, Int>): Int = getPixel(point.first, point.second)

    private fun SemanticsNode.texts(): List<String> =
        config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + children.flatMap { it.texts() }

    private fun tap(root: View, label: String) {
        var node: SemanticsNode? = null
        waitUntil {
            node = semanticsNodes(root).lastOrNull {
                it.config.getOrNull(SemanticsActions.OnClick) != null &&
                    (label in it.texts() || it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(label) == true)
            }
            node != null
        }
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun selectTab(activity: BackgroundActivity, title: Int) {
        val tabs = activity.binding.tabLayout
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text == activity.getString(title) }.select()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The Adjust panel's brightness raised to 0.8 with its slider. */
    private fun raiseBrightness(editor: BackgroundActivity) {
        selectTab(editor, R.string.adjust)
        tap(editor.window.decorView, editor.getString(R.string.category_settings_brightness))
        var slider: CenteredSeekBar? = null
        waitUntil { slider = findSlider(editor.binding.panelContainer); (slider?.width ?: 0) > 0 }
        touch(slider!!, MotionEvent.ACTION_DOWN, slider!!.width * 0.8f, slider!!.height / 2f)
        touch(slider!!, MotionEvent.ACTION_UP, slider!!.width * 0.8f, slider!!.height / 2f)
    }

    /** The info pager's magnifier page, laid out so that its preset list has its rows. */
    private fun openMagnifierPanel(editor: BackgroundActivity): View {
        val panel = com.solvavan.riza.app.background.info.openInfoPage(editor, R.string.background_info_magnifier)
        panel.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST))
        panel.layout(0, 0, 1000, panel.measuredHeight)
        return panel
    }

    private fun isRed(color: Int) = Color.red(color) > 240 && Color.green(color) < 8 && Color.blue(color) < 8

    private fun isBlue(color: Int) = Color.blue(color) > 240 && Color.red(color) < 8 && Color.green(color) < 8

    @Test
    fun theAdjustmentsPanelsBrightnessShowsOnThePhotoAndInTheSavedPicture() {
        val editor = openEditor()
        raiseBrightness(editor)

        // Brightness 0.8 lifts every colour by 0.15: the red photo's green and blue to 38.
        val shown = { (editor.binding.imagePhoto.drawable as BitmapDrawable).bitmap }
        waitUntil { !isRed(shown().getPixel(5, 5)) }
        assertTrue(Color.green(shown().getPixel(5, 5)) in 36..40 && Color.green(shown().getPixel(110, 70)) in 36..40)
        val saved = savePicture(editor).at(canvasPoint(editor, 0.5f, 0.5f))
        assertTrue(Color.red(saved) > 240 && Color.green(saved) in 36..40)
    }

    @Test
    fun sharpnessDeepensAnEdgeAndLeavesFlatPartsAsTheyAre() {
        // Grey 100 on the left half, grey 150 on the right.
        val editor = openEditor(Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888).apply {
            eraseColor(Color.rgb(100, 100, 100))
            for (x in 60 until 120) for (y in 0 until 80) setPixel(x, y, Color.rgb(150, 150, 150))
        })
        selectTab(editor, R.string.adjust)
        val brightness = editor.getString(R.string.category_settings_brightness)
        waitUntil { semanticsNodes(editor.window.decorView).any { brightness in it.texts() } }
        // Sharpness is the ninth adjustment.
        semanticsNodes(editor.window.decorView).last {
            it.config.getOrNull(SemanticsActions.ScrollToIndex) != null && brightness in it.texts()
        }.config[SemanticsActions.ScrollToIndex].action!!.invoke(8)
        shadowOf(Looper.getMainLooper()).idle()
        tap(editor.window.decorView, editor.getString(R.string.category_settings_sharpness))
        var slider: CenteredSeekBar? = null
        waitUntil { slider = findSlider(editor.binding.panelContainer); (slider?.width ?: 0) > 0 }
        touch(slider!!, MotionEvent.ACTION_DOWN, slider!!.width * 0.5f, slider!!.height / 2f)
        touch(slider!!, MotionEvent.ACTION_UP, slider!!.width * 0.5f, slider!!.height / 2f)

        // Sharpness 2 (half way): each side of the edge moves away from the other.
        val shown = { (editor.binding.imagePhoto.drawable as BitmapDrawable).bitmap }
        waitUntil { Color.red(shown().getPixel(59, 40)) != 100 }
        assertTrue(Color.red(shown().getPixel(59, 40)) < 60)
        assertTrue(Color.red(shown().getPixel(60, 40)) > 200)
        assertTrue(Color.red(shown().getPixel(20, 40)) == 100 && Color.red(shown().getPixel(100, 40)) == 150)
    }

    @Test
    fun aToolsPhotoShowsWithTheAdjustmentsKept() {
        val editor = openEditor()
        raiseBrightness(editor)

        // The crop tool hands back a blue photo: it shows brightened as well.
        val app = RuntimeEnvironment.getApplication()
        val cropped = File(app.cacheDir, "cropped.png")
        cropped.outputStream().use {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }.compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        editor.openCrop()
        val started = shadowOf(editor).nextStartedActivityForResult
        shadowOf(editor).receiveResult(started.intent, Activity.RESULT_OK, android.content.Intent().setData(Uri.fromFile(cropped)))
        val shown = { (editor.binding.imagePhoto.drawable as BitmapDrawable).bitmap }
        waitUntil { shown().width == 60 }
        assertTrue(Color.blue(shown().getPixel(30, 20)) > 240 && Color.red(shown().getPixel(30, 20)) in 36..40)
    }

    @Test
    fun theMagnifiersOffPresetTakesTheLensOff() {
        val editor = openEditorOnSquare()
        val panel = openMagnifierPanel(editor)
        val canvas = editor.binding.layoutCanvas
        val (cx, cy) = canvasPoint(editor, 0.5f, 0.5f)
        val beside = cx + (canvas.width * 0.12f).roundToInt() to cy
        val presets = panel.findViewById<RecyclerView>(R.id.strengthList)
        presets.findViewHolderForAdapterPosition(4)!!.itemView.performClick()
        waitUntil { isBlue(canvas.drawToBitmap().at(beside)) }

        presets.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(isRed(canvas.drawToBitmap().at(beside)))
        assertTrue(isRed(savePicture(editor).at(beside)))
    }

    @Test
    fun aMaskOfTheMaskedFilterBrightensThePhotoAndTheSavedPictureInsideItsCircleOnly() {
        val editor = openEditor()
        selectTab(editor, R.string.adjust)
        tap(editor.window.decorView, editor.getString(R.string.category_settings_layout_mask))
        val started = shadowOf(editor).nextStartedActivityForResult
        val tool = Robolectric.buildActivity(MaskedFilterActivity::class.java, started.intent).setup().visible().get()
        val toolViewModel = androidx.lifecycle.ViewModelProvider(tool)[MaskedFilterViewModel::class.java]
        val editorView = tool.findViewById<MaskedFilterEditorView>(R.id.editorView)
        waitUntil { !toolViewModel.uiState.value.imageAspectRatio.isNaN() && editorView.width > 0 }
        // A mask at a quarter of the photo's width, its brightness raised with the slider.
        touch(editorView, MotionEvent.ACTION_DOWN, editorView.width * 0.25f, editorView.height * 0.5f)
        touch(editorView, MotionEvent.ACTION_UP, editorView.width * 0.25f, editorView.height * 0.5f)
        var slider: CenteredSeekBar? = null
        waitUntil { slider = findSlider(tool.findViewById(R.id.controlsComposeView)); (slider?.width ?: 0) > 0 }
        touch(slider!!, MotionEvent.ACTION_DOWN, slider!!.width * 0.8f, slider!!.height / 2f)
        touch(slider!!, MotionEvent.ACTION_UP, slider!!.width * 0.8f, slider!!.height / 2f)
        tap(tool.findViewById(R.id.controlsComposeView), tool.getString(R.string.carve_face_done))
        waitUntil { tool.isFinishing }
        shadowOf(editor).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(tool).resultIntent)

        // The photo shows it: brighter inside the circle, as it was outside.
        val shown = { (editor.binding.imagePhoto.drawable as BitmapDrawable).bitmap }
        waitUntil { !isRed(shown().getPixel(30, 40)) }
        val inside = shown().getPixel(30, 40)
        assertTrue(Color.green(inside) > 30 && Color.red(inside) > 240)
        assertTrue(isRed(shown().getPixel(108, 40)))

        val picture = savePicture(editor)
        val saved = picture.at(canvasPoint(editor, 0.25f, 0.5f))
        assertTrue(Color.green(saved) > 30 && Color.red(saved) > 240)
        assertTrue(isRed(picture.at(canvasPoint(editor, 0.9f, 0.5f))))
        assertTrue(isRed(picture.at(canvasPoint(editor, 0.25f, 0.05f))))
    }

    @Test
    fun theMagnifiersLensEnlargesTheMiddleOfThePhotoAndOfTheSavedPicture() {
        val editor = openEditorOnSquare()
        val panel = openMagnifierPanel(editor)
        // Beside the blue square, in the middle's height, the photo is red.
        val canvas = editor.binding.layoutCanvas
        val (cx, cy) = canvasPoint(editor, 0.5f, 0.5f)
        val beside = cx + (canvas.width * 0.12f).roundToInt() to cy
        assertTrue(isRed(canvas.drawToBitmap().at(beside)))

        // Strength 1.6 (the third preset): the lens (0.16 of the canvas' width from its middle)
        // shows the square 1.6 times as large, so the point beside it turns blue.
        panel.findViewById<RecyclerView>(R.id.strengthList).findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        waitUntil { isBlue(canvas.drawToBitmap().at(beside)) }
        // Outside the lens the photo is as it was.
        assertTrue(isRed(canvas.drawToBitmap().at(cx + (canvas.width * 0.3f).roundToInt() to cy)))

        val picture = savePicture(editor)
        assertTrue(isBlue(picture.at(beside)))
        assertTrue(isRed(picture.at(cx + (canvas.width * 0.3f).roundToInt() to cy)))
    }
}
