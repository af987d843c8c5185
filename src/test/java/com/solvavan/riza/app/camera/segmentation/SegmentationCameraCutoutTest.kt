package com.solvavan.riza.app.camera.segmentation

import android.Manifest
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.RectF
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.otaliastudios.cameraview.CameraView
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.solvavan.riza.app.background.semanticsNodes
import com.solvavan.riza.app.background.waitUntil
import com.solvavan.riza.ui.MainActivity
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import org.robolectric.annotation.GraphicsMode
import unnamed.SegmentationCameraViewModel.Action
import unnamed.SegmentationCameraViewModel.Screen.Event
import unnamed.Screen
import unnamed.ShapeType
import unnamed.StrokeStyle
import unnamed.setAppContent
import unnamed.showScreen

/**
 * The cut-out camera's photo path: the camera's view model, as MainActivity's Hilt factory makes
 * it, with the photo cut-out screen over a picked photo (the fragments that open them do not build
 * yet: the works list reaches the sticker sheet); "Cut out" stores the shape cut from the photo as
 * a work of the works list.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SegmentationCameraCutoutTest : SegmentationCameraTesting() {
    /** A picked photo: green, 400 x 300. */
    private fun photo(): Uri {
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "picked.png")
        val bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GREEN) }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return Uri.fromFile(file)
    }

    private fun photoShown(cutOut: () -> androidx.compose.ui.semantics.SemanticsNode) =
        cutOut().config.getOrNull(SemanticsActions.OnClick) != null && runCatching { cutOut().config[SemanticsProperties.Disabled] }.isFailure

    @Test
    fun cutOutStoresTheShapeCutFromThePhotoAsAWork() {
        val (activity, viewModel) = openCamera()
        viewModel.onAction(Action.ChangeShape(ShapeType.Circle))
        viewModel.onAction(Action.ChangeBorder(StrokeStyle.None))
        var next = 0
        val picked = photo()
        val view = ComposeView(activity)
        view.setAppContent {
            val state = viewModel.uiState.collectAsState().value
            showScreen(back = {}, uiState = state, onAction = viewModel::onAction, cutoutUri = picked, next = { next++ }, pick = {}, edit = {})
        }
        activity.addContentView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        val cutOut = { semanticsNodes(view).first { it.config.getOrNull(SemanticsProperties.Text).orEmpty().any { t -> t.text == "Cut out" } } }
        // The photo is read, then drawn: drawing measures the shape frame over it.
        waitUntil { photoShown(cutOut) }
        view.draw(Canvas(Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)))
        shadowOf(Looper.getMainLooper()).idle()

        cutOut().config[SemanticsActions.OnClick].action!!.invoke()
        waitUntil { next == 1 }

        val work = runBlocking { works().observeSegments().first().single() }
        val saved = BitmapFactory.decodeFile(work.path)
        // The circle fills the frame's square middle: the corners are cut away, the middle is the photo's.
        assertEquals(0, Color.alpha(saved.getPixel(0, 0)))
        val middle = saved.getPixel(saved.width / 2, saved.height / 2)
        assertEquals(255, Color.alpha(middle))
        assertTrue(Color.green(middle) > 200 && Color.red(middle) < 60)
        assertTrue(viewModel.uiState.value.events.isEmpty())
    }
}
