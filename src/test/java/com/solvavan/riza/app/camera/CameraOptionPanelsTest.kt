package com.solvavan.riza.app.camera

import android.Manifest
import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.navigation.fragment.NavHostFragment
import com.solvavan.riza.R
import com.solvavan.riza.app.background.semanticsNodes
import com.solvavan.riza.app.background.waitUntil
import com.solvavan.riza.app.camera.gallery.CameraGalleryImageFragment
import com.solvavan.riza.app.camera.livephoto.LivePhotoDetailFragment
import unnamed.BaseApplication
import java.io.File
import kotlinx.coroutines.runBlocking
import unnamed.ApplicationComponentImpl
import unnamed.LivePhoto
import com.solvavan.riza.ui.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.robolectric.shadows.ShadowToast
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import org.robolectric.annotation.GraphicsMode
import androidx.core.view.drawToBitmap
import org.robolectric.shadows.ShadowDialog
import server.ContentServerRule
import com.solvavan.riza.app.background.face.GivenFace

/**
 * The main camera's option panels, opened from the camera reached by MainActivity's `camera`
 * action: beauty (face reshape and smoothing), the front camera's fill light, the filter
 * intensity, the timestamps and watermarks, the zoom presets and the recent photos. No camera
 * device opens here; the panels change the view model's state, which the capture reads.
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class CameraOptionPanelsTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val server = ContentServerRule()
    }

    /**
     * Beauty: an item chosen, the slider (CameraOptions' tab 1) sets its value, kept
     * for the next session.
     */
    @Test
    fun beautySliderSetsFaceReshape() {
        val (_, camera) = openCamera()
        val state = camera.viewModel.uiState
        click(camera.requireView()) { "Beauty" in it.texts() }
        assertEquals(1, state.value.menu.selectedTopTab)

        click(camera.requireView()) { "Eyes" in it.texts() }
        assertEquals(2, state.value.menu.faceReshape.selectedItem)
        setProgress(camera.requireView(), 0.75f)
        assertEquals(0.75f, state.value.menu.faceReshape.eyes, 0.001f)

        click(camera.requireView()) { "Smooth" in it.texts() }
        setProgress(camera.requireView(), 0.4f)
        assertEquals(0.4f, state.value.menu.faceReshape.smooth, 0.001f)
        assertEquals(0.75f, state.value.menu.faceReshape.eyes, 0.001f)

        assertEquals(0.75f, camera.viewModel.preferences.getFloat("camera_face_reshape_eyes", 0f), 0.001f)
        assertEquals(0.4f, camera.viewModel.preferences.getFloat("camera_face_reshape_smooth", 0f), 0.001f)
        // A second tap closes the panel.
        click(camera.requireView()) { "Beauty" in it.texts() }
        assertEquals(0, state.value.menu.selectedTopTab)
    }

    /** Beauty's smoothing becomes the opened camera view's whole-frame smoothing filter (the snapshot draws it into the shot). */
    @Test
    fun smoothingReachesThePreview() {
        val (_, cameraView) = openCameraWithSmoothing()
        waitUntil { smoothing(cameraView) }
    }

    /** Beauty on, the camera turned to the back and again to the front: the smoothing stays the camera view's filter. */
    @Test
    fun smoothingStaysAsTheCameraTurns() {
        val (camera, cameraView) = openCameraWithSmoothing()
        waitUntil { smoothing(cameraView) }
        click(camera.requireView()) { "Switch camera" in it.texts() }
        waitUntil { cameraView.facing == com.otaliastudios.cameraview.controls.Facing.BACK && cameraView.isOpened && smoothing(cameraView) }
        click(camera.requireView()) { "Switch camera" in it.texts() }
        waitUntil { cameraView.facing == com.otaliastudios.cameraview.controls.Facing.FRONT && cameraView.isOpened && smoothing(cameraView) }
    }

    /** The camera opened (the start's camera device, access to the camera and microphone allowed) with Beauty's Smooth at 0.4. */
    private fun openCameraWithSmoothing(): Pair<CameraFragment, com.otaliastudios.cameraview.CameraView> {
        com.solvavan.riza.CameraDevice.install()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val (_, camera) = openCamera()
        val cameraView = unnamed.CameraViewBinding.bind(camera.requireView()).cameraView
        click(camera.requireView()) { "Beauty" in it.texts() }
        click(camera.requireView()) { "Smooth" in it.texts() }
        setProgress(camera.requireView(), 0.4f)
        return camera to cameraView
    }

    /** The camera view's filter holds the whole-frame smoothing. */
    private fun smoothing(cameraView: com.otaliastudios.cameraview.CameraView) =
        (cameraView.filter as? unnamed.SurfaceEffects)?.effects?.any { it is com.solvavan.riza.app.camera.filters.CameraViewSmooth1Filter } == true

    /** Beauty's Slim reaches the shot: its processing reshapes the face the detector finds (FaceReshapeFilter at the slider's value). */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(shadows = [GivenFace::class, DrawnFilters::class], instrumentedPackages = ["com.duowan.vnnlib", "jp.co.cyberagent.android.gpuimage"])
    fun slimReshapesTheShotsFace() {
        GivenFace.landmarks = FloatArray(556) { 0.5f }
        unnamed.FaceDataHolder.onModelFileReady()
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.app.ActivityManager::class.java)).setDeviceConfigurationInfo(android.content.pm.ConfigurationInfo().apply { reqGlEsVersion = 0x20000 })
        val (_, camera) = openCamera()
        click(camera.requireView()) { "Beauty" in it.texts() }
        click(camera.requireView()) { "Slim" in it.texts() }
        setProgress(camera.requireView(), 0.4f)
        val state = camera.viewModel.uiState.value
        val shot = android.graphics.Bitmap.createBitmap(30, 40, android.graphics.Bitmap.Config.ARGB_8888)
        runBlocking { processPicture(shot, state, camera.requireContext(), true, unnamed.CameraViewBinding.bind(camera.requireView()), false, camera) }
        assertEquals(0.4f, DrawnFilters.drawn.filterIsInstance<unnamed.FaceReshapeFilter>().single().thinFaceDelta, 0.01f)
    }

    /**
     * Fill light: the screen flash entry (CameraOptions' fill light tab) turns to the front camera
     * and chooses the first of the server's colours; another colour tapped is the fill light, kept
     * for the next session.
     */
    @Test
    fun fillLightChoosesColour() {
        val (_, camera) = openCamera()
        val state = camera.viewModel.uiState
        click(camera.requireView()) { "Switch camera" in it.texts() }
        assertEquals(0, state.value.selectedFacing)
        click(camera.requireView()) { it.description() == "Screen flash" }
        assertEquals(3, state.value.menu.selectedTopTab)
        assertEquals(1, state.value.selectedFacing)
        waitUntil { state.value.screenFlash.color != null }
        assertEquals(1L, state.value.screenFlash.color!!.id)

        // The colours of ScreenFlashList: 32 dp rounds after the leading one (none).
        waitShown(camera.requireView()) { colour(it) }
        semanticsNodes(camera.requireView()).filter(::colour)[2].config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2L, state.value.screenFlash.color!!.id)
        assertTrue(state.value.fillLightEnabled)
        assertEquals(2L, camera.viewModel.preferences.getLong("camera_fill_light_color", -1L))
    }

    /**
     * The fill light needs the front camera: turning to the back camera leaves the fill light tab
     * and turns the light off, keeping its colour for the next time.
     */
    @Test
    fun fillLightOffWithBackCamera() {
        val (_, camera) = openCamera()
        val state = camera.viewModel.uiState
        click(camera.requireView()) { it.description() == "Screen flash" }
        waitUntil { state.value.fillLightEnabled }

        click(camera.requireView()) { "Switch camera" in it.texts() }
        assertEquals(0, state.value.selectedFacing)
        assertEquals(0, state.value.menu.selectedTopTab)
        assertFalse(state.value.fillLightEnabled)
        assertEquals(1L, state.value.screenFlash.color!!.id)
    }

    /** The fill light's colour stays around the preview once its panel is closed, until its leading round (none) turns it off. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun fillLightShowsPastItsPanelUntilNone() {
        val (_, camera) = openCamera()
        val state = camera.viewModel.uiState
        click(camera.requireView()) { it.description() == "Screen flash" }
        waitUntil { state.value.fillLightEnabled }
        val lit = { camera.requireView().drawToBitmap().let { b -> IntArray(b.width * b.height).also { b.getPixels(it, 0, b.width, 0, 0, b.width, b.height) } }.any { it == state.value.screenFlash.color!!.color } }
        // The panel's own screen flash button closes it.
        click(camera.requireView()) { it.description() == "Screen flash" }
        assertEquals(0, state.value.menu.selectedTopTab)
        assertTrue(lit())

        click(camera.requireView()) { it.description() == "Screen flash" }
        waitShown(camera.requireView()) { colour(it) }
        semanticsNodes(camera.requireView()).filter(::colour)[0].config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(state.value.fillLightEnabled)
        assertNull(state.value.screenFlash.color)
    }

    /** The filter panel opens with the applied filter's intensity (CameraOptions' tab 4), which sets its strength. */
    @Test
    fun intensityBarSetsFilterIntensity() {
        val (_, camera) = openCamera()
        val state = camera.viewModel.uiState
        click(camera.requireView()) { "Filter" in it.texts() }
        assertEquals(4, state.value.menu.selectedTopTab)
        waitUntil { state.value.filters.items.isNotEmpty() }
        val first = state.value.filters.items.first()
        click(camera.requireView()) { first.name in it.texts() }
        waitUntil { state.value.appliedFilter != null }
        setProgress(camera.requireView(), 0.3f)
        assertEquals(0.3f, state.value.filterIntensity, 0.001f)
    }

    /**
     * Stamps: the top options' stage (CameraTopOptions) opens the server's
     * timestamps, its watermarks on their tab; an entry tapped is chosen (a watermark's image read
     * from its archive), no stamp removes it.
     */
    @Test
    fun stampPanelListsAndChoosesStamps() {
        val (_, camera) = openCamera()
        val state = camera.viewModel.uiState
        click(camera.requireView()) { it.description() == "Options expand" }
        assertTrue(state.value.menu.showTopOptions)
        click(camera.requireView()) { "Stage" in it.texts() }
        waitUntil { state.value.menu.overlayPanel?.entries?.size == 3 }
        assertEquals(0, state.value.menu.overlayPanel!!.type)
        assertTrue(state.value.menu.overlayPanel!!.entries.all { it.overlay.getType() == 0 })

        click(camera.requireView()) { "Watermark" in it.texts() }
        waitUntil { state.value.menu.overlayPanel?.type == 1 && state.value.menu.overlayPanel?.entries?.all { it.overlay.getType() == 1 } == true }
        waitUntil { state.value.menu.overlayPanel!!.entries.size == 3 }
        // The stamp items: 100 by 52 dp pictures, the second one tapped.
        waitShown(camera.requireView()) { stamp(it) }
        semanticsNodes(camera.requireView()).filter(::stamp)[1].config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2L, state.value.menu.overlayPanel!!.selectedOverlay!!.id)
        // The watermark's archive holds its image, which the capture draws over the picture.
        waitUntil { state.value.menu.capturingConfig.overlay?.bitmap != null }

        click(camera.requireView()) { it.description() == "No stamp" }
        assertNull(state.value.menu.overlayPanel!!.selectedOverlay)
        waitUntil { state.value.menu.capturingConfig.overlay == null }
        click(camera.requireView()) { "Stage" in it.texts() }
        assertNull(state.value.menu.overlayPanel)
    }

    /** The zoom bar: a preset tapped zooms the camera view to it, within the camera's zoom range. */
    @Test
    fun zoomPresetsSetZoom() {
        val (_, camera) = openCamera()
        val state = camera.viewModel.uiState
        // The zoom bar is the back camera's.
        click(camera.requireView()) { "Switch camera" in it.texts() }
        click(camera.requireView()) { "1" in it.texts() }
        waitUntil { state.value.zoomRatio == 1.0f }
        waitUntil { unnamed.CameraViewBinding.bind(camera.requireView()).cameraView.zoom == 1.0f }
        click(camera.requireView()) { "0.5" in it.texts() }
        waitUntil { state.value.zoomRatio == 0.5f }
    }

    /**
     * The gallery entry shows the device's newest picture and opens the gallery: the pictures of all
     * albums, or of the album chosen; one tapped opens in the review.
     */
    @Test
    fun recentPhotoOpensInReview() {
        Robolectric.setupContentProvider(com.solvavan.riza.app.pick.PickImageTest.MediaStoreProvider::class.java, MediaStore.AUTHORITY)
        val app = RuntimeEnvironment.getApplication()
        app.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
            put("_data", "/storage/emulated/0/DCIM/Camera/shot.jpg")
            put("_size", 1000L)
            put(MediaStore.MediaColumns.DATE_MODIFIED, 1_700_000_000L)
            put(MediaStore.MediaColumns.WIDTH, 400)
            put(MediaStore.MediaColumns.HEIGHT, 300)
            put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
        })
        val (navHost, camera) = openCamera()
        val state = camera.viewModel.uiState
        val photo = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1")
        waitUntil { state.value.error?.uri == photo }
        click(camera.requireView()) { "Gallery" in it.texts() }
        assertTrue(state.value.galleryShown)
        waitUntil { state.value.gallery.items.isNotEmpty() }
        // The album chooser (a sheet over the gallery) lists the device's albums; one chosen names the gallery.
        click(camera.requireView()) { "All photos" in it.texts() }
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        click(ShadowDialog.getLatestDialog().window!!.decorView) { "Camera" in it.texts() }
        waitUntil { state.value.gallery.selectedCategory?.name == "Camera" && semanticsNodes(camera.requireView()).any { "Camera" in it.texts() } }

        click(camera.requireView()) { node -> node.children.any { it.description() == "Not selected" } }
        waitUntil { navHost.childFragmentManager.primaryNavigationFragment is CameraGalleryImageFragment }
        val uri = navHost.childFragmentManager.primaryNavigationFragment!!.requireArguments().getParcelable<Uri>("uri")
        assertEquals(photo, uri)
        assertFalse(state.value.galleryShown)
    }

    /**
     * Pictures ticked in the gallery are kept by their address (SelectedUriPredicate,
     * ToggleSelectionAction): nine at most, a tenth is refused with a message; the clear button
     * (ClearListButtonContent) unticks them all.
     */
    @Test
    fun galleryTicksNinePicturesAtMostAndClearsThem() {
        Robolectric.setupContentProvider(com.solvavan.riza.app.pick.PickImageTest.MediaStoreProvider::class.java, MediaStore.AUTHORITY)
        val app = RuntimeEnvironment.getApplication()
        repeat(10) { i ->
            app.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
                put("_data", "/storage/emulated/0/DCIM/Camera/shot$i.jpg")
                put("_size", 1000L)
                put(MediaStore.MediaColumns.DATE_MODIFIED, 1_700_000_000L + i)
                put(MediaStore.MediaColumns.WIDTH, 400)
                put(MediaStore.MediaColumns.HEIGHT, 300)
                put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
            })
        }
        val (_, camera) = openCamera()
        val state = camera.viewModel.uiState
        click(camera.requireView()) { "Gallery" in it.texts() }
        waitUntil { state.value.gallery.items.size == 10 }
        fun ticked() = semanticsNodes(camera.requireView()).count { it.description() == "Selected" }
        val before = ticked()
        repeat(9) { n ->
            click(camera.requireView()) { it.description() == "Not selected" }
            waitShown(camera.requireView()) { ticked() == before + n + 1 }
        }
        click(camera.requireView()) { it.description() == "Not selected" }
        assertEquals(camera.getString(R.string.selectionLimitReached), ShadowToast.getTextOfLatestToast())
        assertEquals(before + 9, ticked())

        click(camera.requireView()) { "Clear selection" in it.texts() }
        waitShown(camera.requireView()) { ticked() == before }
    }

    /**
     * The gallery's live photos: the app's own, under the warning that they stay on this device
     * (dismissed for good); one tapped opens in the live photo detail.
     */
    @Test
    fun galleryLivePhotoOpensInDetail() {
        val app = RuntimeEnvironment.getApplication()
        File(app.filesDir, "live_photos").apply { mkdirs() }.resolve("a.mp4").writeBytes(ByteArray(64))
        val component = (app as BaseApplication).generatedComponent() as ApplicationComponentImpl
        val id = runBlocking {
            component.riZaDatabaseProvider.get().livePhotoDao().upsert(LivePhoto(name = "a.mp4", durationInMilli = 3000, coverAtInMilli = 1000, createAtInMilli = 10))
        }
        val (navHost, camera) = openCamera()
        val state = camera.viewModel.uiState
        click(camera.requireView()) { "Gallery" in it.texts() }
        click(camera.requireView()) { "Live photos" in it.texts() }
        waitUntil { state.value.gallery.livePhotoState?.livePhotos?.size == 1 }
        assertTrue(state.value.gallery.livePhotoState!!.showStorageWarning)
        click(camera.requireView()) { "OK" in it.texts() }
        assertFalse(state.value.gallery.livePhotoState!!.showStorageWarning)
        assertFalse(camera.viewModel.preferences.getBoolean("show_gallery_live_photo_local_storage_warning", true))

        click(camera.requireView()) { node -> node.children.any { it.description() == "Live photo" } }
        waitUntil { navHost.childFragmentManager.primaryNavigationFragment is LivePhotoDetailFragment }
        assertEquals(id, navHost.childFragmentManager.primaryNavigationFragment!!.requireArguments().getLong("id"))
        assertFalse(state.value.galleryShown)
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
        val controller = Robolectric.buildActivity(MainActivity::class.java).also { started += it }.setup()
        val navHost = controller.get().supportFragmentManager.findFragmentById(R.id.navHostContainer) as NavHostFragment
        controller.newIntent(Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).setAction("camera"))
        waitUntil { navHost.childFragmentManager.primaryNavigationFragment is CameraFragment }
        val camera = navHost.childFragmentManager.primaryNavigationFragment as CameraFragment
        waitUntil { semanticsNodes(camera.requireView()).any { "Beauty" in it.texts() } }
        return navHost to camera
    }

    private fun SemanticsNode.texts(): List<String> =
        (config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) + children.flatMap { it.texts() }

    private fun SemanticsNode.description(): String? = config.getOrNull(SemanticsProperties.ContentDescription)?.firstOrNull()

    private fun click(root: View, which: (SemanticsNode) -> Boolean) {
        waitShown(root) { it.config.getOrNull(SemanticsActions.OnClick) != null && which(it) }
        val node = semanticsNodes(root).first { it.config.getOrNull(SemanticsActions.OnClick) != null && which(it) }
        node.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Waits for the node, laying the screen out meanwhile (lazy rows place their items only then). */
    private fun waitShown(root: View, which: (SemanticsNode) -> Boolean) = waitUntil { semanticsNodes(root).any(which) }

    private fun colour(node: SemanticsNode) =
        node.config.getOrNull(SemanticsActions.OnClick) != null && node.description() == null && node.texts().isEmpty() && node.size.width == 64 && node.size.height == 64

    private fun stamp(node: SemanticsNode) =
        node.config.getOrNull(SemanticsActions.OnClick) != null && node.size.width == 200 && node.size.height == 104

    private fun setProgress(root: View, value: Float) {
        waitShown(root) { it.config.getOrNull(SemanticsActions.SetProgress) != null }
        val slider = semanticsNodes(root).first { it.config.getOrNull(SemanticsActions.SetProgress) != null }
        slider.config[SemanticsActions.SetProgress].action!!.invoke(value)
        shadowOf(Looper.getMainLooper()).idle()
    }
}

/** GPUImage on this host (no OpenGL, [com.solvavan.riza.app.camera.i.HostGpuImage]): the filters it is handed. */
@org.robolectric.annotation.Implements(jp.co.cyberagent.android.gpuimage.GPUImage::class)
class DrawnFilters : com.solvavan.riza.app.camera.i.HostGpuImage() {
    companion object { val drawn = mutableListOf<jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter>() }

    @org.robolectric.annotation.Implementation
    fun setFilter(filter: jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter) { drawn += filter }
}
