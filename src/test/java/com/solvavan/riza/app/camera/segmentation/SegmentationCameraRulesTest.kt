/*
 * Each test gets the activity and view model from openCamera, sends Actions through onAction, and
 * polls uiState with waitUntil before asserting, because results such as events and the works
 * store only appear after the view model has processed a shot. The events list is the test's view
 * of what the view model reports. Stored works are read back through works().observeSegments(),
 * and saved files are decoded to check their pixels.
 */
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
 * The cut-out camera's view model, as MainActivity's Hilt factory makes it: a shot in which the
 * automatic shape finds no person stores nothing, and a free user's locked shape asks for pro.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SegmentationCameraRulesTest : SegmentationCameraTesting() {
    @Test
    fun automaticShapeThatFindsNoPersonStoresNothing() {
        // The activity is not needed here, only the view model.
        val (_, viewModel) = openCamera()
        // A plain blue bitmap with no person in it, so the automatic shape has nothing to find.
        val shot = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
        // The bitmap is passed as a lambda, so the view model only reads it when it handles the
        // shot.
        viewModel.onAction(Action.Taken({ shot }, RectF(0.1f, 0.1f, 0.9f, 0.9f), 500))
        // The test waits for the first event rather than a fixed time, so it only asserts once the
        // shot has been handled.
        waitUntil { viewModel.uiState.value.events.isNotEmpty() }

        // The list must be exactly one DetectedNothing; a NewItem here would mean a work was
        // stored.
        assertEquals(listOf(Event.DetectedNothing), viewModel.uiState.value.events)
        // The store is checked only once generating is false, so a save still in progress cannot
        // slip in after the check.
        waitUntil { !viewModel.uiState.value.generating }
        assertTrue(runBlocking { works().observeSegments().first() }.isEmpty())
    }

    @Test
    fun solidBorderIsTheSegmentersOutlineInTheBorderColour() {
        val (_, viewModel) = openCamera()
        // Shape, border and colour are all set before the shot, so the one Taken below is drawn
        // with all three.
        viewModel.onAction(Action.ChangeShape(ShapeType.Circle))
        viewModel.onAction(Action.ChangeBorder(StrokeStyle.Solid))
        viewModel.onAction(Action.ChangeBorderColor(Color.RED))
        // A 300 x 300 green square, so the circle touches the middle of each side and the corners
        // fall outside it.
        val shot = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GREEN) }
        viewModel.onAction(Action.Taken({ shot }, RectF(0f, 0f, 1f, 1f), 500))
        waitUntil { viewModel.uiState.value.events.isNotEmpty() }

        assertTrue(viewModel.uiState.value.events.single() is Event.NewItem)
        // single() also requires that exactly one work was stored.
        val saved = BitmapFactory.decodeFile(runBlocking { works().observeSegments().first() }.single().path)
        // The corner is cut away, the middle is the photo's, the circle's edge on the middle row is red.
        assertEquals(0, Color.alpha(saved.getPixel(0, 0)))
        // (150, 150) is the centre of the 300 px shot: opaque, and still the photo's green.
        assertTrue(saved.getPixel(150, 150).let { Color.alpha(it) == 255 && Color.green(it) > 200 && Color.red(it) < 60 })
        // The first 40 px of row 150 are scanned for a red pixel, because the circle's left edge,
        // with its outline, lies near x = 0.
        assertTrue((0 until 40).any { x -> saved.getPixel(x, 150).let { Color.red(it) > 200 && Color.green(it) < 80 } })
    }

    @Test
    fun lockedShapeForAFreeUserAsksForProAndKeepsTheShape() {
        val (_, viewModel) = openCamera()
        // The test waits until isPro is explicitly false, so the lock check runs against a loaded
        // free status.
        waitUntil { viewModel.uiState.value.isPro == false }

        viewModel.onAction(Action.ChangeShape(ShapeType.Star))

        // The current shape is left at Auto; the request only turns into an event.
        assertEquals(ShapeType.Auto, viewModel.uiState.value.shape)
        // The event carries the requested Star, so the caller knows which shape asked for pro.
        assertEquals(listOf<Event>(Event.ProShape(ShapeType.Star)), viewModel.uiState.value.events)
    }
}
