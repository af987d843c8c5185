package com.solvavan.riza.app.camera

import android.Manifest
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.media3.ui.PlayerView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.navigation.fragment.NavHostFragment
import com.solvavan.riza.R
import com.solvavan.riza.app.background.semanticsNodes
import com.solvavan.riza.app.background.waitUntil
import com.solvavan.riza.app.camera.gallery.CameraGalleryImageFragment
import com.solvavan.riza.app.camera.videoeditor.VideoEditorActivity
import androidx.core.content.IntentCompat
import com.solvavan.riza.ui.MainActivity
import java.io.File
import kotlinx.coroutines.flow.update
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import org.robolectric.util.ReflectionHelpers
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.CameraView
import server.ContentServerRule
import unnamed.CaptureState
import unnamed.ReadyStage
import unnamed.ShootingStage

/**
 * The main camera's multi-shot grids (the top bar's Grids button: its shots make one picture) and
 * its recorded videos (a saved recording opens in the review and plays). No camera device opens here, so the
 * shots are handed to the view model as the camera view would hand them over.
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class CameraGridsAndVideoTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val server = ContentServerRule()
    }

    /** Grids 1 takes two shots side by side: the first waits in the stage, the second makes one picture of both. */
    @Test
    fun gridsTakeTwoShotsIntoOnePicture() {
        val (_, camera) = openCamera()
        val state = camera.viewModel.uiState
        click(camera.requireView()) { "Grids" in it.texts() }
        waitUntil { state.value.menu.capturingConfig.startImageIndex == 1 }
        assertEquals(ReadyStage, state.value.menu.stage)
        // The stage message over the preview: none of the grid's two shots taken.
        waitUntil { semanticsNodes(camera.requireView()).any { node -> node.texts().any { "Taken: 0 of 2" in it } } }

        val saved = mutableListOf<Bitmap>()
        camera.viewModel.capturePhoto(shot(), false, emptyMap()) { _: Any?, picture: Any?, _: Any? -> saved += picture as Bitmap }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(state.value.menu.stage is ShootingStage)
        assertTrue(saved.isEmpty())
        camera.viewModel.capturePhoto(shot(), false, emptyMap()) { _: Any?, picture: Any?, _: Any? -> saved += picture as Bitmap }
        waitUntil { saved.isNotEmpty() }

        assertEquals(60, saved.single().width)
        assertEquals(40, saved.single().height)
        waitUntil { state.value.menu.stage == ReadyStage }
    }

    /** The camera with a recorded video in its review: what the view model's saveVideo leaves once the recording is in the media store. */
    private fun reviewRecordedVideo(): Triple<NavHostFragment, CameraFragment, Uri> {
        val (navHost, camera) = openCamera()
        val video = Uri.fromFile(File(RuntimeEnvironment.getApplication().cacheDir, "recorded.mp4").apply { writeBytes(ByteArray(64)) })
        camera.viewModel.uiState.update { it.copy(videoDetail = video) }
        waitUntil { navHost.childFragmentManager.primaryNavigationFragment is CameraGalleryImageFragment }
        return Triple(navHost, camera, video)
    }

    /** A video the camera recorded, once saved, opens in the review. */
    @Test
    fun recordedVideoOpensReview() {
        val (navHost, camera, video) = reviewRecordedVideo()
        assertEquals(video, navHost.childFragmentManager.primaryNavigationFragment!!.requireArguments().getParcelable<Uri>("uri"))
        assertEquals(null, camera.viewModel.uiState.value.videoDetail)
        // The review plays it.
        val review = navHost.childFragmentManager.primaryNavigationFragment!!.requireView()
        waitUntil { review.findPlayerView() != null }
        assertEquals(video, review.findPlayerView()!!.player!!.currentMediaItem!!.localConfiguration!!.uri)
    }

    /** The review's Edit on a recorded video opens the video editor on it; the editor closed, the camera shows again. */
    @Test
    fun recordedVideosEditOpensItInTheVideoEditor() {
        val (navHost, _, video) = reviewRecordedVideo()
        val activity = navHost.requireActivity()
        click(navHost.childFragmentManager.primaryNavigationFragment!!.requireView()) { activity.getString(R.string.editButtonText) in it.texts() }

        val edit = shadowOf(activity).nextStartedActivityForResult
        assertEquals(VideoEditorActivity::class.java.name, edit.intent.component?.className)
        assertEquals(listOf(video), IntentCompat.getParcelableArrayExtra(edit.intent, "image_uris", Uri::class.java)!!.toList())
        assertEquals(false, edit.intent.getBooleanExtra("live_photo_editor_mode", true))
        shadowOf(activity).receiveResult(edit.intent, android.app.Activity.RESULT_CANCELED, null)
        waitUntil { navHost.navController.currentDestination?.id == R.id.CAMERA }
    }

    /**
     * A recording the camera view hands over is saved by the view model into the media store's videos and opens in
     * the review, whose Save keeps another copy there as a video and whose share panel hands it on as a video.
     */
    @Test
    fun recordedVideosReviewSavesAndSharesItAsAVideo() {
        val (navHost, camera) = openCamera()
        val resolver = shadowOf(RuntimeEnvironment.getApplication().contentResolver)
        val recording = File(RuntimeEnvironment.getApplication().cacheDir, "recording.mp4").apply { writeBytes(ByteArray(64) { it.toByte() }) }
        camera.viewModel.saveVideo(recording, android.util.Size(30, 40), emptyMap())
        waitUntil { navHost.childFragmentManager.primaryNavigationFragment is CameraGalleryImageFragment }
        val review = navHost.childFragmentManager.primaryNavigationFragment!!
        val before = resolver.insertStatements.size
        click(review.requireView()) { review.getString(R.string.save) in it.texts() }
        assertEquals(android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI, resolver.insertStatements.drop(before).single().uri)

        click(review.requireView()) { review.getString(R.string.share) in it.texts() }
        fun all(view: View): List<View> = listOf(view) + ((view as? ViewGroup)?.children?.flatMap { all(it) }?.toList() ?: emptyList())
        ReflectionHelpers.getField<List<View>>(android.view.WindowManagerGlobal.getInstance(), "mViews").toList().flatMap { all(it) }
            .filterIsInstance<android.widget.TextView>().first { it.text == review.getString(R.string.shareTarget5) }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val share = shadowOf(review.requireActivity()).nextStartedActivity
        assertEquals("video/mp4", share.type)
        val shared = IntentCompat.getParcelableExtra(share, android.content.Intent.EXTRA_STREAM, Uri::class.java)!!
        assertEquals(recording.readBytes().toList(), review.requireContext().contentResolver.openInputStream(shared)!!.use { it.readBytes() }.toList())
    }

    /**
     * A recording under way (the camera view's start) is the state's TakingVideo: the recording
     * controls (CameraTakingVideo: the time, the stop) take the shutter's place; the recording's end gives it back.
     */
    @Test
    fun recordingShowsTheRecordingControls() {
        val (_, camera) = openCamera()
        val view = camera.requireView()
        val state = camera.viewModel.uiState
        click(view) { "VIDEO" in it.texts() }
        fun timeShown() = semanticsNodes(view).any { node -> node.texts().any { it.matches(Regex("\\d\\d:\\d\\d")) } }
        assertTrue(!timeShown())
        tellCamera(view) { it.onVideoRecordingStart() }
        waitUntil { state.value.captureState == CaptureState.TakingVideo && timeShown() }
        tellCamera(view) { it.onVideoRecordingEnd() }
        waitUntil { state.value.captureState == CaptureState.Idle && !timeShown() }
    }

    private fun tellCamera(view: View, event: (CameraListener) -> Unit) =
        ReflectionHelpers.getField<List<CameraListener>>(view.findViewById<CameraView>(R.id.cameraView), "mListeners").forEach(event)

    private fun View.findPlayerView(): PlayerView? =
        this as? PlayerView ?: (this as? ViewGroup)?.children?.firstNotNullOfOrNull { it.findPlayerView() }

    private fun openCamera(): Pair<NavHostFragment, CameraFragment> {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.navHostContainer) as NavHostFragment
        shadowOf(Looper.getMainLooper()).idle()
        val home = navHost.childFragmentManager.primaryNavigationFragment!!
        click(home.requireView()) { activity.getString(R.string.camera) in it.texts() }
        assertEquals(R.id.CAMERA, navHost.navController.currentDestination?.id)
        val camera = navHost.childFragmentManager.primaryNavigationFragment as CameraFragment
        waitUntil { semanticsNodes(camera.requireView()).any { "Grids" in it.texts() } }
        return navHost to camera
    }

    /** A 30x40 shot, as the camera view hands it over. */
    private fun shot(): Bitmap = Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888)

    private fun SemanticsNode.texts(): List<String> =
        (config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) + children.flatMap { it.texts() }

    private fun click(root: View, which: (SemanticsNode) -> Boolean) {
        val node = semanticsNodes(root).first { it.config.getOrNull(SemanticsActions.OnClick) != null && which(it) }
        node.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
