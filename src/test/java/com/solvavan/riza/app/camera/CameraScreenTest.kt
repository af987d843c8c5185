package com.solvavan.riza.app.camera

import android.Manifest
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import com.solvavan.riza.R
import com.solvavan.riza.app.background.BackgroundActivity
import com.solvavan.riza.app.background.findRoot
import com.solvavan.riza.app.background.waitUntil
import com.solvavan.riza.app.camera.gallery.CameraGalleryImageFragment
import com.solvavan.riza.app.camera.videoeditor.VideoEditorActivity
import java.io.File
import com.solvavan.riza.ui.MainActivity
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import android.view.WindowManagerGlobal
import org.robolectric.util.ReflectionHelpers
import android.content.Intent
import android.widget.TextView
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import server.ContentServerRule

/**
 * Home's camera button opens the camera destination: CameraFragment, injected by the DI root, with
 * its camera view bound and its screen listing the server's filter categories; the camera's review
 * of a shot (CameraGalleryImageFragment) saves it to the media store or opens it in the editor.
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class CameraScreenTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val server = ContentServerRule()
    }

    @Test
    fun cameraButtonShowsServerFilters() {
        val (_, camera) = openCamera()
        assertTrue(camera.requireView().findViewById<View>(R.id.cameraView) != null)

        waitUntil { camera.viewModel.uiState.value.filters.categories.isNotEmpty() }
        // SelectedAlbumCollector leads the server's list with its head category (no name).
        assertEquals(
            listOf("", "categoryName 1", "categoryName 2"),
            camera.viewModel.uiState.value.filters.categories.map { it.name }
        )
    }

    /**
     * The screen over the preview shows its controls: the top bar's ratio and grid, the
     * shutter, the capture modes, and the filter and face-sticker panels with the server's lists.
     */
    @Test
    fun cameraScreenShowsControls() {
        val (_, camera) = openCamera()
        val view = camera.requireView()
        waitUntil { camera.viewModel.uiState.value.filters.items.isNotEmpty() }
        for (label in listOf("Ratio 3:4", "Grid off", "PHOTO", "VIDEO", "Live", "Filter", "Face stickers")) {
            assertTrue(label, clickables(view).any { texts(it).contains(label) })
        }
        // The shutter (TakeButton): its clickable circle lies inside the described node.
        assertTrue(roots(view).flatMap(::all).any { node ->
            node.config.getOrNull(SemanticsProperties.ContentDescription)?.contains("Shutter") == true &&
                all(node).any { it.config.contains(SemanticsActions.OnClick) }
        })
    }

    /**
     * The top bar's ratio and grid, the timer of the top options (the
     * CameraTopOptions, opened by the options entry: off, then 5 s) and the mode row change the
     * view model's state.
     */
    @Test
    fun optionsChangeState() {
        val (_, camera) = openCamera()
        val view = camera.requireView()

        click(view, "Ratio 3:4")
        val expand = clickables(view).first { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains("Options expand") == true }
        expand.config[SemanticsActions.OnClick].action!!.invoke()
        waitUntil { findRoot(view)!!.measureAndLayoutForTest(); clickables(view).any { texts(it).contains("Timer") } }
        click(view, "Timer")
        assertTrue(view.findViewById<com.otaliastudios.cameraview.CameraView>(R.id.cameraView).playSounds)
        click(view, "Mute")
        click(view, "Grid off")
        // The mode row's video (ModeSelector, in capitals).
        click(view, "VIDEO")

        val state = camera.viewModel.uiState.value
        assertEquals(1.0f, state.aspectRatio)
        assertEquals(5000L, state.menu.capturingConfig.timer)
        // The mute reaches the camera view, which plays no shutter sound then.
        waitUntil { !view.findViewById<com.otaliastudios.cameraview.CameraView>(R.id.cameraView).playSounds }
        assertTrue(state.menu.capturingConfig.guidesOn)
        assertEquals(unnamed.CameraScreenMode.Video, state.capturingMode)
        assertTrue(clickables(view).any { texts(it).contains("Ratio 1:1") })
    }

    /** The top bar's grid lines switched on are drawn over the preview (CameraReferenceLines). */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    fun gridLinesAreDrawnOverThePreview() {
        val (_, camera) = openCamera()
        val root = findRoot(camera.requireView())!!.view
        fun drawn() = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888).also { root.draw(android.graphics.Canvas(it)) }
        val before = drawn()
        click(camera.requireView(), "Grid off")
        val after = drawn()
        // The lines' columns: a third of the screen's height changed in each.
        val columns = (0 until root.width).count { x -> (0 until root.height).count { y -> before.getPixel(x, y) != after.getPixel(x, y) } > root.height / 3 }
        assertTrue("$columns", columns >= 2)
    }

    /** With the timer at 3 s the shutter's snapshot waits while its seconds count down over the preview. */
    @Test
    fun timerDelaysTheShot() {
        val (_, camera) = openCamera()
        val view = camera.requireView()
        val shots = countShotsWithTheTimerAt3s(camera)
        // Two shots in a row: each waits its own 3 s.
        for (shot in 1..2) {
            pressShutter(view)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900))
            assertEquals(shot - 1, shots.get())
            assertTrue(views(view).any { it is TextView && it.text == "1" })
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            assertEquals(shot, shots.get())
        }
    }

    /**
     * The timer chosen in the top options (off, then 5 s) is kept in the preferences it is read from: the camera
     * opened again starts with it and counts its seconds down at the shutter.
     */
    @Test
    fun theTimerChosenIsKeptWhenTheCameraOpensAgain() {
        val (_, first) = openCamera()
        val expand = clickables(first.requireView()).first { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains("Options expand") == true }
        expand.config[SemanticsActions.OnClick].action!!.invoke()
        waitUntil { findRoot(first.requireView())!!.measureAndLayoutForTest(); clickables(first.requireView()).any { texts(it).contains("Timer") } }
        click(first.requireView(), "Timer")
        assertEquals(5000L, first.viewModel.uiState.value.menu.capturingConfig.timer)
        started.removeAt(started.size - 1).pause().stop().destroy()

        val (_, camera) = openCamera()
        assertEquals(5000L, camera.viewModel.uiState.value.menu.capturingConfig.timer)
        pressShutter(camera.requireView())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertTrue(views(camera.requireView()).any { it is TextView && it.text == "5" })
    }

    /** The timer set to 3 s, and the camera view's snapshots counted (the shot itself is not taken). */
    private fun countShotsWithTheTimerAt3s(camera: CameraFragment): java.util.concurrent.atomic.AtomicInteger {
        val cameraView = camera.requireView().findViewById<com.otaliastudios.cameraview.CameraView>(R.id.cameraView)
        val shots = java.util.concurrent.atomic.AtomicInteger()
        ReflectionHelpers.setField(cameraView, "mCameraEngine", object : com.otaliastudios.cameraview.engine.Camera1Engine(ReflectionHelpers.getField(cameraView, "mCameraCallbacks")) {
            override fun takePictureSnapshot(stub: com.otaliastudios.cameraview.PictureResult.Stub) { shots.incrementAndGet() }
        })
        camera.viewModel.updateOptions(camera.viewModel.uiState.value.menu.capturingConfig.copy(timer = 3000L))
        return shots
    }

    private fun pressShutter(view: View) =
        roots(view).flatMap(::all).first { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains("Shutter") == true }
            .let(::all).first { it.config.contains(SemanticsActions.OnClick) }.config[SemanticsActions.OnClick].action!!.invoke()

    /** The camera left (its Close) while the timer counts: the count stops, no shot is taken and no review opens. */
    @Test
    fun leavingWhileTheTimerCountsTakesNoShot() {
        val (navHost, camera) = openCamera()
        val view = camera.requireView()
        val shots = countShotsWithTheTimerAt3s(camera)
        pressShutter(view)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        assertTrue(views(view).any { it is TextView && it.text == "2" })
        click(view, "Close")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000))
        assertEquals(0, shots.get())
        assertTrue(navHost.navController.currentDestination?.id != R.id.cameraGalleryImageDestination && navHost.navController.currentDestination?.id != R.id.CAMERA)
    }

    /** A toast event of the view model shows as a toast (ToastObserver); a null event shows none. */
    @Test
    fun toastEventShowsToast() {
        val (_, camera) = openCamera()
        camera.viewModel.toastEvents.value = Pair("Camera toast", false)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Camera toast", org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        org.robolectric.shadows.ShadowToast.reset()
        camera.viewModel.toastEvents.value = null
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, org.robolectric.shadows.ShadowToast.shownToastCount())
    }

    /** Two fingers moving apart on the preview zoom in (the gesture layout's CameraGestureListener). */
    @Test
    fun pinchOnPreviewZooms() {
        val (_, camera) = openCamera()
        val layout = unnamed.CameraViewBinding.bind(camera.requireView()).gestureLayout
        val before = camera.viewModel.uiState.value.zoomRatio
        val start = android.os.SystemClock.uptimeMillis()
        fun touch(action: Int, time: Long, spread: Float, fingers: Int): android.view.MotionEvent {
            val properties = Array(fingers) { i -> android.view.MotionEvent.PointerProperties().apply { id = i; toolType = android.view.MotionEvent.TOOL_TYPE_FINGER } }
            val coords = Array(fingers) { i -> android.view.MotionEvent.PointerCoords().apply { x = 360f + if (i == 0) -spread / 2 else spread / 2; y = 500f; pressure = 1f; size = 1f } }
            return android.view.MotionEvent.obtain(start, time, action, fingers, properties, coords, 0, 0, 1f, 1f, 0, 0, 0, 0)
        }
        val second = 1 shl android.view.MotionEvent.ACTION_POINTER_INDEX_SHIFT
        layout.dispatchTouchEvent(touch(android.view.MotionEvent.ACTION_DOWN, start, 100f, 1))
        layout.dispatchTouchEvent(touch(android.view.MotionEvent.ACTION_POINTER_DOWN or second, start + 10, 100f, 2))
        for (step in 1..5) layout.dispatchTouchEvent(touch(android.view.MotionEvent.ACTION_MOVE, start + 10 + step * 20L, 100f + step * 60f, 2))
        layout.dispatchTouchEvent(touch(android.view.MotionEvent.ACTION_POINTER_UP or second, start + 130, 400f, 2))
        layout.dispatchTouchEvent(touch(android.view.MotionEvent.ACTION_UP, start + 140, 400f, 1))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(camera.viewModel.uiState.value.zoomRatio > before)
    }

    /** The review of a shot: Save puts it into the media store's pictures. */
    @Test
    fun reviewSavesShot() {
        val (navHost, _) = openCamera()
        val review = openReview(navHost, shot())
        val resolver = shadowOf(RuntimeEnvironment.getApplication().contentResolver)
        val before = resolver.insertStatements.size

        click(review.requireView(), review.getString(R.string.save))

        assertEquals(before + 1, resolver.insertStatements.size)
        val insert = resolver.insertStatements.last()
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, insert.uri)
        assertEquals("image/jpeg", insert.contentValues.getAsString(MediaStore.MediaColumns.MIME_TYPE))
        assertTrue(insert.contentValues.getAsString(MediaStore.MediaColumns.DISPLAY_NAME).endsWith(".jpg"))
    }

    /** Share opens the share panel over the review; a target gets the shot as a stream shared from the app's cache. */
    @Test
    fun reviewSharesShot() {
        val (navHost, _) = openCamera()
        val review = openReview(navHost, shot())

        click(review.requireView(), review.getString(R.string.share))
        val target = ReflectionHelpers.getField<List<View>>(WindowManagerGlobal.getInstance(), "mViews").toList().flatMap(::views).filterIsInstance<TextView>()
            .first { it.text == review.getString(R.string.shareTarget5) }
        target.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val share = shadowOf(review.requireActivity()).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("${review.requireContext().packageName}.fileprovider", share.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!.authority)
    }

    /** A shot opened to be saved at once is saved when the review shows, without a tap. */
    @Test
    fun reviewSavesAutomatically() {
        val (navHost, _) = openCamera()
        val resolver = shadowOf(RuntimeEnvironment.getApplication().contentResolver)
        val before = resolver.insertStatements.size
        openReview(navHost, shot(), saveAutomatically = true)
        waitUntil { resolver.insertStatements.size > before }
        assertEquals(before + 1, resolver.insertStatements.size)
    }

    /** Edit opens a photo in the photo editor. */
    @Test
    fun reviewEditOpensPhotoEditor() {
        val (navHost, _) = openCamera()
        val shot = shot()
        val review = openReview(navHost, shot)

        click(review.requireView(), review.getString(R.string.editButtonText))

        val started = shadowOf(review.requireActivity()).nextStartedActivity
        assertEquals(BackgroundActivity::class.java.name, started.component?.className)
        assertTrue(started.extras.toString(), started.extras!!.keySet().any { (started.extras!!.get(it) as? Array<*>)?.contains(shot) == true })
    }

    /** Edit opens a video in the video editor. */
    @Test
    fun reviewEditOpensVideoEditor() {
        val (navHost, _) = openCamera()
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "shot.mp4").apply { writeBytes(ByteArray(16)) }
        val review = openReview(navHost, Uri.fromFile(file))

        click(review.requireView(), review.getString(R.string.editButtonText))

        val started = shadowOf(review.requireActivity()).nextStartedActivity
        assertEquals(VideoEditorActivity::class.java.name, started.component?.className)
    }

    /** The shooting promotion pop-up shows over the camera, and a tap on it opens its link (a Camera-I link opens Camera-I). */
    @Test
    fun promotionTapsThroughToItsLink() {
        val (navHost, camera) = openCamera()
        waitUntil { camera.viewModel.uiState.value.promotionAction != null }
        shadowOf(Looper.getMainLooper()).idle()

        val popup = clickables(ShadowDialog.getLatestDialog().window!!.decorView).single()
        popup.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(R.id.saveReturnDestination, navHost.navController.currentDestination?.id)
        assertEquals(null, camera.viewModel.uiState.value.promotionAction)
    }

    private val started = mutableListOf<ActivityController<MainActivity>>()

    /** The test's screens are closed: one left open keeps asking Compose for frames in the next test. */
    @After
    fun closeScreens() {
        started.forEach { it.pause().stop().destroy() }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun openCamera(): Pair<NavHostFragment, CameraFragment> {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val activity = Robolectric.buildActivity(MainActivity::class.java).also { started += it }.setup().get()
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.navHostContainer) as NavHostFragment
        shadowOf(Looper.getMainLooper()).idle()
        val home = navHost.childFragmentManager.primaryNavigationFragment!!
        click(home.requireView(), activity.getString(R.string.camera))
        assertEquals(R.id.CAMERA, navHost.navController.currentDestination?.id)
        return navHost to navHost.childFragmentManager.primaryNavigationFragment as CameraFragment
    }

    private fun openReview(navHost: NavHostFragment, shot: Uri, saveAutomatically: Boolean = false): CameraGalleryImageFragment {
        navHost.navController.navigate(R.id.cameraGalleryImageDestination, CameraGalleryImageFragment.buildArgs(shot, saveAutomatically))
        shadowOf(Looper.getMainLooper()).idle()
        return navHost.childFragmentManager.primaryNavigationFragment as CameraGalleryImageFragment
    }

    /** A taken picture in the cache, as the camera leaves it. */
    private fun shot(): Uri {
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "shot.jpg")
        file.outputStream().use { Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        return Uri.fromFile(file)
    }

    private fun click(view: View, label: String) {
        val button = clickables(view).first { texts(it).contains(label) }
        button.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun roots(view: View): List<SemanticsNode> = when (view) {
        is RootForTest -> listOf(view.semanticsOwner.unmergedRootSemanticsNode)
        is ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::all)

    private fun clickables(view: View): List<SemanticsNode> =
        roots(view).flatMap(::all).filter { it.config.contains(SemanticsActions.OnClick) }

    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap(::texts)
}
