package com.solvavan.riza.app.camera

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.compose.ui.semantics.AccessibilityAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.getOrNull
import com.solvavan.riza.R
import com.solvavan.riza.app.background.semanticsNodes
import com.solvavan.riza.app.background.waitUntil
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import kotlinx.coroutines.runBlocking
import server.ContentServerRule
import com.solvavan.riza.closeCamera
import com.solvavan.riza.page
import com.solvavan.riza.startCamera
import unnamed.CameraViewBinding
import androidx.navigation.fragment.findNavController
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.PictureResult
import com.otaliastudios.cameraview.controls.PictureFormat
import com.otaliastudios.cameraview.size.Size
import org.robolectric.util.ReflectionHelpers

/**
 * A photo taken with a camera filter is saved with it (the camera opened from the app's start by
 * CameraStartTest's startCamera). No camera opens here, so the camera view's
 * GL filter draws nothing: the shot goes through the picture's processing (processPicture), which
 * draws the state's filters on it, and is saved by the view model. The filter actions go through the
 * references and collectors the view model hands its panels: the category list
 * (SelectedAlbumCollector, FilterCategoryClickRef, CategoryScrolledRef), a favourite
 * (FilterFavoriteReference) and the face-sticker gallery with its search
 * (Filter2GalleryToggleReference, Filter2Searching/SearchContentReference, FilterSearchItemClickAction).
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class CameraFilterPictureTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val server = ContentServerRule()
    }

    /**
     * A shooting link naming a filter and its category, opened from outside the app, opens the filter panel with that
     * filter applied; the server's filter is a negative look-up table: a red shot is saved turned to cyan.
     */
    @Test
    fun filterLinkOpensCameraAndItsFilterIsSaved() {
        val camera = startCamera(Intent(Intent.ACTION_VIEW, Uri.parse("riza://picedit?categoryType=shooting&shootingFilterCategoryId=2&shootingFilterId=5")))
        val state = camera.viewModel.uiState
        waitUntil { state.value.appliedFilter != null }
        assertTrue(state.value.filtersShown)
        assertEquals(2L, state.value.filters.selectedCategoryId)
        assertEquals(5L, state.value.appliedFilter!!.key.id)

        val pixel = savedShot(camera).getPixel(15, 20)
        assertTrue(Integer.toHexString(pixel), Color.red(pixel) < 128 && Color.green(pixel) > 128 && Color.blue(pixel) > 128)
    }

    /**
     * A skin colour chosen under Beauty (the server's camera skin colours) is drawn on the saved
     * picture: its archive's background table, a negative one, turns the red shot to cyan.
     */
    @Test
    fun photoIsSavedWithTheChosenSkinColour() {
        val camera = openCamera()
        val state = camera.viewModel.uiState
        click(camera.requireView()) { "Beauty" in it.texts() }
        waitUntil { state.value.uiAction?.colors?.isNotEmpty() == true }
        click(camera.requireView()) { "name 2" in it.texts() }
        waitUntil { state.value.uiAction?.selectedFilter != null }
        assertTrue(state.value.uiAction!!.selectedId == 2L)

        val pixel = savedShot(camera).getPixel(15, 20)
        assertTrue(Integer.toHexString(pixel), Color.red(pixel) < 128 && Color.green(pixel) > 128 && Color.blue(pixel) > 128)
    }

    /**
     * A red shot as the camera view hands it over, through the picture's processing (no camera
     * opened, so no GL filter drew it) and the view model's saving; the saved picture is read back.
     */
    private fun savedShot(camera: CameraFragment): Bitmap {
        var saved: Uri? = null
        val shot = Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        val binding = CameraViewBinding.bind(camera.requireView())
        val processed = runBlocking { processPicture(shot, camera.viewModel.uiState.value, camera.requireContext(), true, binding, false, camera) }!!
        camera.viewModel.capturePhoto(processed, false, emptyMap()) { uri: Any?, _: Any?, _: Any? -> saved = uri as Uri }
        waitUntil { saved != null }
        return RuntimeEnvironment.getApplication().contentResolver.openInputStream(saved!!)!!.use { BitmapFactory.decodeStream(it) }
    }

    /** With the top options' mirror on, the back camera's shot is saved flipped (left red, right blue becomes blue, red). */
    @Test
    fun mirrorFlipsTheSavedPhoto() {
        val camera = openCamera()
        if (camera.viewModel.uiState.value.selectedFacing == 1) camera.viewModel.toggleFacing()
        camera.viewModel.updateOptions(camera.viewModel.uiState.value.menu.capturingConfig.copy(isMirrored = true))
        val pixel = takenShot(camera).getPixel(5, 20)
        assertTrue(Integer.toHexString(pixel), Color.blue(pixel) > 128 && Color.red(pixel) < 128)
    }

    /** The top bar's ratio set to 1:1: the 3:4 shot is saved square. */
    @Test
    fun ratioCutsTheSavedPhoto() {
        val camera = openCamera()
        click(camera.requireView()) { "Ratio 3:4" in it.texts() }
        assertEquals(1.0f, camera.viewModel.uiState.value.aspectRatio)
        val saved = takenShot(camera)
        assertEquals(30 to 30, saved.width to saved.height)
    }

    /**
     * A 30 by 40 shot, left red and right blue, as the camera view hands it to its listeners (the
     * fragment's); the picture saved, which opens in the review, read back.
     */
    private fun takenShot(camera: CameraFragment): Bitmap {
        handShot(camera)
        waitUntil { camera.findNavController().currentDestination?.id == R.id.cameraGalleryImageDestination }
        val saved = camera.findNavController().currentBackStackEntry!!.arguments!!.getParcelable("uri", Uri::class.java)!!
        return RuntimeEnvironment.getApplication().contentResolver.openInputStream(saved)!!.use { BitmapFactory.decodeStream(it) }
    }

    /** The 30 by 40 shot, left red and right blue, handed to the camera view's listeners as the camera view hands a picture over. */
    private fun handShot(camera: CameraFragment) {
        val shot = Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED); android.graphics.Canvas(this).drawRect(15f, 0f, 30f, 40f, android.graphics.Paint().apply { color = Color.BLUE }) }
        val jpeg = java.io.ByteArrayOutputStream().also { shot.compress(Bitmap.CompressFormat.JPEG, 95, it) }.toByteArray()
        val stub = ReflectionHelpers.callConstructor(PictureResult.Stub::class.java).apply { data = jpeg; size = Size(30, 40); format = PictureFormat.JPEG; isSnapshot = true }
        val picture = ReflectionHelpers.callConstructor(PictureResult::class.java, ReflectionHelpers.ClassParameter.from(PictureResult.Stub::class.java, stub))
        val cameraView = CameraViewBinding.bind(camera.requireView()).cameraView
        ReflectionHelpers.getField<List<CameraListener>>(cameraView, "mListeners").forEach { it.onPictureTaken(picture) }
    }

    /**
     * The multi-shot grid on the front camera (the camera's default side): each shot the camera view hands over is
     * mirrored as a single front shot is (left blue, right red), and the two stand side by side in the picture saved.
     */
    @Test
    fun gridOnTheFrontCameraMirrorsEachShotAsASingleShot() {
        val camera = openCamera()
        val state = camera.viewModel.uiState
        assertEquals(1, state.value.selectedFacing)
        click(camera.requireView()) { "Grids" in it.texts() }
        waitUntil { state.value.menu.capturingConfig.startImageIndex == 1 }
        handShot(camera)
        waitUntil { state.value.menu.stage is unnamed.ShootingStage }
        val grid = takenShot(camera)
        assertEquals(60 to 40, grid.width to grid.height)
        for ((x, blue) in listOf(5 to true, 25 to false, 35 to true, 55 to false)) {
            val pixel = grid.getPixel(x, 20)
            assertTrue("$x: " + Integer.toHexString(pixel), (Color.blue(pixel) > 128 && Color.red(pixel) < 128) == blue)
        }
    }

    /** The options' Stage page opened and its first stamp (the server's timestamp) chosen, until the capture holds its overlay. */
    private fun chooseTheFirstStamp(camera: CameraFragment) {
        val state = camera.viewModel.uiState
        click(camera.requireView()) { "Options expand" == it.config.getOrNull(SemanticsProperties.ContentDescription)?.firstOrNull() }
        click(camera.requireView()) { "Stage" in it.texts() }
        waitUntil { state.value.menu.overlayPanel?.entries?.size == 3 }
        // The stamp items are 100 by 52 dp pictures: the first one.
        click(camera.requireView()) { it.size.width == 200 && it.size.height == 104 }
        waitUntil { state.value.menu.capturingConfig.overlay?.bitmap != null }
    }

    /** A timestamp stamp chosen (its archive a text style) is drawn on the saved picture in its colour. */
    @Test
    fun photoIsSavedWithTheChosenTimestamp() {
        val camera = openCamera()
        chooseTheFirstStamp(camera)

        var saved: Uri? = null
        val shot = Bitmap.createBitmap(540, 720, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLACK) }
        camera.viewModel.capturePhoto(shot, false, emptyMap()) { uri: Any?, _: Any?, _: Any? -> saved = uri as Uri }
        waitUntil { saved != null }

        // The server's stamp is #FF8A65 text at the picture's foot.
        val picture = RuntimeEnvironment.getApplication().contentResolver.openInputStream(saved!!)!!.use { BitmapFactory.decodeStream(it) }
        val foot = (360 until 540).flatMap { x -> (600 until 720).map { y -> picture.getPixel(x, y) } }
        assertTrue(foot.any { Color.red(it) > 200 && Color.green(it) in 100..180 && Color.blue(it) < 140 })
    }

    /**
     * A video recorded with a timestamp chosen goes to Media3's export with the stamp blended over it, which this
     * host can't run (no codecs): the export's error is kept, nothing is saved or reviewed, and the camera is ready again.
     */
    @Test
    fun videoWithATimestampGoesToTheExport() {
        val camera = openCamera()
        val state = camera.viewModel.uiState
        chooseTheFirstStamp(camera)
        click(camera.requireView()) { "VIDEO" in it.texts() }

        val recorded = java.io.File(RuntimeEnvironment.getApplication().cacheDir, "recorded.mp4").apply { writeBytes(ByteArray(64)) }
        val stub = ReflectionHelpers.callConstructor(com.otaliastudios.cameraview.VideoResult.Stub::class.java).apply { file = recorded; size = Size(30, 40) }
        val result = ReflectionHelpers.callConstructor(com.otaliastudios.cameraview.VideoResult::class.java, ReflectionHelpers.ClassParameter.from(com.otaliastudios.cameraview.VideoResult.Stub::class.java, stub))
        val cameraView = CameraViewBinding.bind(camera.requireView()).cameraView
        ReflectionHelpers.getField<List<CameraListener>>(cameraView, "mListeners").forEach { it.onVideoTaken(result) }
        waitUntil { state.value.genericError != null }
        assertTrue(state.value.genericError is androidx.media3.transformer.ExportException)
        assertEquals(null, state.value.videoDetail)
        assertEquals(unnamed.CaptureState.Idle, state.value.captureState)
    }

    /** A watermark chosen is read from its archive (the first file, an image) and kept as the overlay the capture draws. */
    @Test
    fun chosenWatermarkIsTheImageOfItsArchive() {
        val camera = openCamera()
        val state = camera.viewModel.uiState
        click(camera.requireView()) { "Options expand" == it.config.getOrNull(SemanticsProperties.ContentDescription)?.firstOrNull() }
        click(camera.requireView()) { "Stage" in it.texts() }
        click(camera.requireView()) { "Watermark" in it.texts() }
        waitUntil { state.value.menu.overlayPanel?.type == 1 && state.value.menu.overlayPanel?.entries?.size == 3 }
        // The stamp items are 100 by 52 dp pictures: the first one.
        click(camera.requireView()) { it.size.width == 200 && it.size.height == 104 }
        waitUntil { state.value.menu.capturingConfig.overlay?.bitmap != null }

        val overlay = state.value.menu.capturingConfig.overlay!!
        val image = BitmapFactory.decodeFile("stubs/server/data/zips/watermark/watermark.png")
        assertTrue(overlay.bitmap!!.width == image.width && overlay.bitmap!!.height == image.height)
        assertTrue(overlay.getType() == 1)
    }

    /** The first server category is chosen at start; a tapped one lists its own filters and is scrolled to. */
    @Test
    fun tappedCategoryListsItsFiltersAndIsScrolledTo() {
        val camera = openCamera()
        val state = camera.viewModel.uiState
        click(camera.requireView()) { "Filter" in it.texts() }
        waitUntil { state.value.filters.items.isNotEmpty() }
        // The list is led by the placeholder category, and the first real one is selected.
        assertEquals(Long.MIN_VALUE, state.value.filters.categories.first().id)
        assertEquals(1L, state.value.filters.selectedCategoryId)

        click(camera.requireView()) { "categoryName 2" in it.texts() }
        waitUntil { state.value.filters.items.isNotEmpty() && state.value.filters.items.all { it.key.categoryId == 2L } }
        assertEquals(2L, state.value.filters.selectedCategoryId)
        waitUntil { state.value.filters.scrollCategoryId == null }
    }

    /**
     * A long press marks a filter a favourite, which the screen tells; it is listed as one again when its category is
     * listed anew, and in the head category, which lists the favourites.
     */
    @Test
    fun longPressKeepsFilterAsFavourite() {
        val camera = openCamera()
        val state = camera.viewModel.uiState
        click(camera.requireView()) { "Filter" in it.texts() }
        waitUntil { state.value.filters.items.isNotEmpty() }
        val first = state.value.filters.items.first()
        longClick(camera.requireView()) { first.name in it.texts() }
        waitUntil { state.value.filters.items.first().isFavorite }
        // The screen tells it once and consumes the message.
        waitUntil { ShadowToast.getTextOfLatestToast() == camera.getString(R.string.camera_favorite_added) && state.value.favoriteMessage == null }
        assertTrue(runBlocking { camera.viewModel.cameraRepository.isFavorite(first.key) })

        click(camera.requireView()) { "categoryName 2" in it.texts() }
        waitUntil { state.value.filters.selectedCategoryId == 2L && state.value.filters.items.isNotEmpty() }
        click(camera.requireView()) { "categoryName 1" in it.texts() }
        waitUntil { state.value.filters.items.firstOrNull()?.key == first.key }
        assertTrue(state.value.filters.items.first().isFavorite)
        // The head category lists the favourites.
        click(camera.requireView()) { camera.getString(R.string.placeholderCategoryName) in it.texts() }
        waitUntil { state.value.filters.selectedCategoryId == Long.MIN_VALUE && state.value.filters.items.map { it.key } == listOf(first.key) }
    }

    /** The gallery button opens the face-sticker gallery; a sticker found by its search is applied. */
    @Test
    fun galleryOpensAndSearchedStickerIsApplied() {
        val camera = openCamera()
        val state = camera.viewModel.uiState
        startSearch(camera)
        state.value.filter2Gallery.onChangeSearchContent("search 6")
        waitUntil { state.value.filter2Gallery.isSearching && state.value.filter2Gallery.info?.items?.size == 1 }
        val found = state.value.filter2Gallery.info!!.items.single()
        click(camera.requireView()) { found.name in it.texts() }
        waitUntil { state.value.appliedFilter?.key == found.key }
    }

    /**
     * The search shows the server's hot keywords under its placeholder (the server's keyword); a tapped one is
     * searched, and clearing the search shows the hot keywords again.
     */
    @Test
    fun searchShowsHotKeywordsAndATappedOneIsSearched() {
        val camera = openCamera()
        val state = camera.viewModel.uiState
        startSearch(camera)
        // The placeholder is the server's keyword.
        waitUntil { semanticsNodes(camera.requireView()).any { "search" in it.texts() } }
        click(camera.requireView()) { "search 5" in it.texts() }
        waitUntil { state.value.filter2Gallery.info?.items?.map { it.name } == listOf("faceStickerName 5") }
        state.value.filter2Gallery.onChangeSearchContent("")
        click(camera.requireView()) { "search 2" in it.texts() }
        waitUntil { state.value.filter2Gallery.info?.items?.map { it.name } == listOf("faceStickerName 2") }
    }

    /**
     * A search that finds nothing shows the gallery's "No results" once the search has ended (the
     * CameraSessionLauncher, FilterJobRestarter and CameraSessionObserver/CameraEventCollector).
     */
    @Test
    fun searchFindingNothingShowsNoResults() {
        val camera = openCamera()
        val state = camera.viewModel.uiState
        startSearch(camera)
        state.value.filter2Gallery.onChangeSearchContent("no such sticker")
        val noResults = camera.getString(R.string.searchNoResult)
        waitUntil { semanticsNodes(camera.requireView()).any { noResults in it.texts() } }
        assertTrue(state.value.filter2Gallery.info!!.isEmpty)
    }

    /**
     * The face-sticker categories (FilterListUpdater) are led by the placeholder category, and the
     * first real one is chosen at start.
     */
    @Test
    fun faceStickerCategoriesAreLedByThePlaceholder() {
        val camera = openCamera()
        val state = camera.viewModel.uiState
        waitUntil { state.value.filters2.selectedCategoryId != null }
        val categories = state.value.filters2.categories
        assertEquals(Long.MIN_VALUE, categories.first().id)
        assertEquals(categories[1].id, state.value.filters2.selectedCategoryId)
    }

    /** A face sticker applied leads the first category's list once it is listed again (ExportCollector). */
    @Test
    fun appliedFaceStickerLeadsTheFirstCategory() {
        val camera = openCamera()
        val state = camera.viewModel.uiState
        click(camera.requireView()) { camera.getString(R.string.camera_face_stickers) in it.texts() }
        waitUntil { state.value.filters2.selectedCategoryId == 1L && state.value.filters2.items.isNotEmpty() }
        click(camera.requireView()) { "categoryName 2" in it.texts() }
        waitUntil { state.value.filters2.items.isNotEmpty() && state.value.filters2.items.all { it.key.categoryId == 2L } }
        val sticker = state.value.filters2.items.first()
        click(camera.requireView()) { sticker.name in it.texts() }
        waitUntil { state.value.appliedFilter?.key == sticker.key }

        click(camera.requireView()) { "categoryName 1" in it.texts() }
        waitUntil { state.value.filters2.items.firstOrNull()?.key == sticker.key && state.value.filters2.items.size > 1 }
        assertTrue(state.value.filters2.items.drop(1).all { it.key.categoryId == 1L })
    }

    /** Face stickers tapped while the filter panel is shown opens the face-sticker panel in its place, whose sticker a tap applies. */
    @Test
    fun faceStickersButtonOpensItsPanelInTheFilterPanelsPlace() {
        val camera = openCamera()
        val state = camera.viewModel.uiState
        click(camera.requireView()) { "Filter" in it.texts() }
        waitUntil { state.value.filters.items.isNotEmpty() }
        click(camera.requireView()) { camera.getString(R.string.camera_face_stickers) in it.texts() }
        applyFirstFaceSticker(camera)
    }

    /** A filter, then a face sticker applied: the filter tapped again is applied again. */
    @Test
    fun filterTappedAgainAfterAFaceStickerIsApplied() {
        val camera = openCamera()
        val state = camera.viewModel.uiState
        click(camera.requireView()) { "Filter" in it.texts() }
        waitUntil { state.value.filters.items.isNotEmpty() }
        val filter = state.value.filters.items.first()
        click(camera.requireView()) { filter.name in it.texts() }
        waitUntil { state.value.appliedFilter?.key == filter.key }
        click(camera.requireView()) { "Filter" in it.texts() }
        click(camera.requireView()) { camera.getString(R.string.camera_face_stickers) in it.texts() }
        applyFirstFaceSticker(camera)

        click(camera.requireView()) { camera.getString(R.string.camera_face_stickers) in it.texts() }
        click(camera.requireView()) { "Filter" in it.texts() }
        click(camera.requireView()) { filter.name in it.texts() }
        waitUntil { state.value.appliedFilter?.key == filter.key }
    }

    /**
     * A link naming a face sticker and its category (as home opens an entrance) opens the face-sticker panel with that
     * sticker applied: its package gives its pictures for each face (FilterLoader: its face sticker groups, on the face
     * and on the screen); the detector stand-in finds no face on the shot, so none is drawn and the shot is saved as taken.
     */
    @Test
    fun faceStickerLinkOpensCameraAndShotWithNoFaceIsSavedAsTaken() {
        val camera = startCamera(page("riza://picedit?shootingFaceStickerCategoryId=2&shootingFaceStickerId=4"))
        val state = camera.viewModel.uiState
        waitUntil { state.value.appliedFilter != null }
        assertTrue(state.value.filters2Shown)
        assertEquals(2L, state.value.filters2.selectedCategoryId)
        assertEquals(2L, state.value.appliedFilter!!.key.categoryId)
        assertEquals(4L, state.value.appliedFilter!!.key.id)
        // Its group's picture on the screen's foot (layer 0) lies under its picture on the face (layer 1).
        val (screen, face) = state.value.appliedFilter!!.faceStickers.single()
        assertEquals(3, (screen as unnamed.CameraFilterDetail.Placement.OnScreen).position)
        assertEquals(android.graphics.RectF(0.2f, 0.1f, 0.8f, 0.5f), (face as unnamed.CameraFilterDetail.Placement.OnFace).position)
        // Its makeup's look-up table is its face-only filter, drawn only where a face is found.
        assertEquals(0.8f, (state.value.appliedFilter!!.faceFilters.single() as unnamed.CameraFilterDetail.Effect2.Lut).intensity)

        val pixel = savedShot(camera).getPixel(15, 20)
        assertTrue(Integer.toHexString(pixel), Color.red(pixel) > 200 && Color.green(pixel) < 60 && Color.blue(pixel) < 60)
    }

    @After
    fun closeScreens() = closeCamera()

    /** The gallery button opens the face-sticker gallery, whose search starts. */
    private fun startSearch(camera: CameraFragment) {
        click(camera.requireView()) { camera.getString(R.string.camera_face_sticker_gallery) in it.texts() }
        waitUntil { camera.viewModel.uiState.value.filter2Gallery.isOpen }
        camera.viewModel.uiState.value.filter2Gallery.onStartSearching()
    }

    /** A tap on the face-sticker panel's first sticker applies it. */
    private fun applyFirstFaceSticker(camera: CameraFragment) {
        val state = camera.viewModel.uiState
        waitUntil { state.value.filters2.items.isNotEmpty() }
        val sticker = state.value.filters2.items.first()
        click(camera.requireView()) { sticker.name in it.texts() }
        waitUntil { state.value.appliedFilter?.key == sticker.key }
    }

    private fun openCamera(): CameraFragment {
        val camera = startCamera(Intent("camera"))
        waitUntil { semanticsNodes(camera.requireView()).any { "Filter" in it.texts() } }
        return camera
    }

    private fun SemanticsNode.texts(): List<String> =
        (config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) + children.flatMap { it.texts() }

    private fun click(root: View, which: (SemanticsNode) -> Boolean) = act(root, SemanticsActions.OnClick, which)

    private fun longClick(root: View, which: (SemanticsNode) -> Boolean) = act(root, SemanticsActions.OnLongClick, which)

    private fun act(root: View, action: SemanticsPropertyKey<AccessibilityAction<() -> Boolean>>, which: (SemanticsNode) -> Boolean) {
        waitUntil { semanticsNodes(root).any { it.config.getOrNull(action) != null && which(it) } }
        val node = semanticsNodes(root).first { it.config.getOrNull(action) != null && which(it) }
        node.config[action].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
