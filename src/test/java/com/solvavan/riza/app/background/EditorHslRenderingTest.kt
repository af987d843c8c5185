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
 * The HSL tool's adjustments show on the editor's photo and go into the saved picture. (Its own
 * class: the tool's GPU view stays behind in the test's process.)
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class EditorHslRenderingTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val server = ContentServerRule()
    }

    @org.junit.After
    fun closeScreens() {
        closeEditors()
        com.solvavan.riza.data.db.closeRiZaDatabase()
    }

    @Before
    fun setUp() {
        keepEditors()
        // GPUImageView (the HSL tool's preview) asks for OpenGL ES 2.0.
        reportOpenGlEs2()
        Robolectric.setupContentProvider(BackgroundSaveTest.MediaStoreProvider::class.java, MediaStore.AUTHORITY)
    }

    private fun isRed(color: Int) = Color.red(color) > 240 && Color.green(color) < 8 && Color.blue(color) < 8

    /** Opens the HSL tool from the editor, moves red's hue (the red band is selected first; its hue slider is the first slider) halfway, and hands its Done back to the editor. */
    private fun moveRedsHue(editor: BackgroundActivity) {
        editor.openPresetFilter()
        val started = shadowOf(editor).nextStartedActivityForResult
        val tool = Robolectric.buildActivity(com.solvavan.riza.app.background.hsl.HslActivity::class.java, started.intent).setup().get()
        semanticsNodes(tool.findViewById(R.id.composeView)).first { it.config.getOrNull(SemanticsActions.SetProgress) != null }.config[SemanticsActions.SetProgress].action!!.invoke(0.5f)
        shadowOf(Looper.getMainLooper()).idle()
        val done = semanticsNodes(tool.findViewById(R.id.composeView)).first {
            it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(tool.getString(R.string.content_description_done)) == true
        }
        generateSequence(done) { it.parent }.first { it.config.getOrNull(SemanticsActions.OnClick) != null }
            .config[SemanticsActions.OnClick].action!!.invoke()
        waitUntil { tool.isFinishing }
        shadowOf(editor).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(tool).resultIntent)
    }

    @Test
    fun theHslToolsRedHueShowsOnThePhotoAndInTheSavedPicture() {
        val editor = openEditor()
        moveRedsHue(editor)

        // Red's hue moves by 0.5 x 18.3 degrees: towards orange, green 39.
        val shown = { (editor.binding.imagePhoto.drawable as BitmapDrawable).bitmap }
        waitUntil { !isRed(shown().getPixel(60, 40)) }
        assertTrue(Color.green(shown().getPixel(60, 40)) in 36..42 && Color.blue(shown().getPixel(60, 40)) < 8)
        val saved = savePicture(editor).let { it.getPixel(it.width / 2, it.height / 2) }
        assertTrue(Color.red(saved) > 240 && Color.green(saved) in 36..42)
    }

    @Test
    fun theCurvesAndTheHslToolsEditsAreBothInTheSavedPicture() {
        val editor = openEditor(Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(200, 60, 60)) })
        // The curves tool hands back its curve (the composite's middle raised to 0.8), as its save does.
        editor.openCustomFilter()
        val curvesTool = shadowOf(editor).nextStartedActivityForResult
        val curve = unnamed.CurvesEntity.identity().updatePoints(0) { listOf(it[0], unnamed.CurvesEntity.Point(0.5f, 0.8f), it[1]) }
        shadowOf(editor).receiveResult(curvesTool.intent, Activity.RESULT_OK, android.content.Intent().putExtra("curves", curve))
        val shown = { (editor.binding.imagePhoto.drawable as BitmapDrawable).bitmap.getPixel(60, 40) }
        waitUntil { Color.blue(shown()) > 100 }

        // Then the HSL tool moves red's hue towards orange.
        moveRedsHue(editor)

        // Both show and both are saved: the curve's lift (blue 60 to 110) and the hue's move (green over blue).
        waitUntil { Color.green(shown()) > Color.blue(shown()) + 10 }
        val saved = savePicture(editor).let { it.getPixel(it.width / 2, it.height / 2) }
        assertNearColor(shown(), saved)
        assertTrue(Color.blue(saved) > 100 && Color.green(saved) > Color.blue(saved) + 10)
    }

}
