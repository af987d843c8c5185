/*
 * showCamera composes the camera Screen over the view model's collected uiState, attaches it to
 * the activity and drains the main looper, so the tree is ready when it returns. cameraViews walks
 * that view tree and collects every CameraView in it. With the permission granted, the preview
 * yields exactly one CameraView. Without it, the "Allow" node's click must call the lambda handed
 * to Screen as onFlipCamera, and no CameraView appears.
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
import unnamed.SegmentationCameraViewModel
import unnamed.SegmentationCameraViewModel.Action
import unnamed.SegmentationCameraViewModel.Screen.Event
import unnamed.Screen
import unnamed.ShapeType
import unnamed.StrokeStyle
import unnamed.setAppContent
import unnamed.showScreen

/**
 * The cut-out camera's own screen with its view model, as the camera fragment composes it (the
 * fragment's camera needs a device, which this host lacks). In a class of
 * its own: the camera view it opens keeps threads that the next screens of the same JVM would
 * share.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SegmentationCameraScreenTest : SegmentationCameraTesting() {
    /** The camera's own screen, as the camera fragment composes it. */
    private fun showCamera(activity: MainActivity, viewModel: SegmentationCameraViewModel, onPermission: () -> Unit): ComposeView {
        // The view is built on the activity, so it picks up the activity's context and theme.
        val view = ComposeView(activity)
        view.setAppContent {
            // collectAsState makes each uiState change recompose the screen.
            val state = viewModel.uiState.collectAsState().value
            // All callbacks except onEvent and onFlipCamera do nothing, so only those two can
            // affect the test.
            Screen(onBack = {}, state = state, onEvent = viewModel::onAction, displayRotation = {}, onShutter = {}, onFlipCamera = onPermission, onSettings = {}, onShapeTypeChange = {})
        }
        // Attaching the view to the activity's content is what starts its composition.
        activity.addContentView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        // Draining the main looper runs the first composition and layout before callers inspect
        // the tree.
        shadowOf(Looper.getMainLooper()).idle()
        return view
    }

    /**
     * Depth-first: a CameraView is returned as found, groups are searched child by child, and any
     * other view adds nothing.
     */
    private fun cameraViews(view: View): List<CameraView> = when (view) {
        is CameraView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { cameraViews(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun cameraScreenShowsThePreviewWithTheCameraPermission() {
        // The permission is granted before the camera opens, so the first composition already sees
        // it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val (activity, viewModel) = openCamera()

        val view = showCamera(activity, viewModel) {}

        // Exactly one: a second CameraView would mean the preview was composed twice.
        assertEquals(1, cameraViews(view).size)
    }

    @Test
    fun cameraScreenWithoutThePermissionAsksForIt() {
        val (activity, viewModel) = openCamera()
        var asked = false

        val view = showCamera(activity, viewModel) { asked = true }
        // first throws if no node shows "Allow", which fails the test.
        val allow = semanticsNodes(view).first { it.config.getOrNull(SemanticsProperties.Text).orEmpty().any { t -> t.text == "Allow" } }
        // The click is invoked through the semantics action, as an accessibility click would be.
        allow.config[SemanticsActions.OnClick].action!!.invoke()

        assertTrue(asked)
        // The permission is never granted here, so the preview must stay out of the tree.
        assertTrue(cameraViews(view).isEmpty())
    }
}
