package com.solvavan.riza.app.background.collage

import android.Manifest
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.app.Activity
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.solvavan.riza.app.background.findRoot
import com.solvavan.riza.app.background.semanticsNodes
import com.solvavan.riza.app.background.segmentation.SegmentationActivity
import com.solvavan.riza.app.background.waitUntil
import com.solvavan.riza.app.pick.PickImageActivity
import com.solvavan.riza.app.pick.PickToEditorTest
import com.solvavan.riza.ui.MainActivity
import org.robolectric.shadows.ShadowDialog
import com.solvavan.riza.app.background.segmentation.hasSegment
import kotlinx.coroutines.runBlocking
import androidx.lifecycle.ViewModelProvider
import com.solvavan.riza.R
import com.solvavan.riza.presentation.background.CollageViewModel
import com.xiaopo.flying.puzzle.PuzzleView
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import server.ContentServerRule
import unnamed.BackgroundStickerEntity
import unnamed.FragmentCameraBinding
import unnamed.LoadResult
import unnamed.StickerInfo

/**
 * The collage, started with the intent its companion builds for two picked photos, lays both out
 * in the two-piece puzzle and saves what it shows as one picture.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
// The app is made after the server rule has set riza.server, which its server API is built from.
@LazyApplication(LazyApplication.LazyLoad.ON)
class CollageActivityTest {
    companion object {
        /** One server for the class: the stickers stored by one test keep their links for the next. */
        @get:ClassRule
        @JvmStatic
        val server = ContentServerRule()
    }

    private val started = mutableListOf<ActivityController<CollageActivity>>()
    private val uris by lazy { listOf(photo("red.png", Color.RED), photo("blue.png", Color.BLUE)) }

    @After
    fun closeScreens() {
        started.forEach { it.pause().stop().destroy() }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The second piece tapped: the picker opens, and the green photo picked for it goes in that piece; its address. */
    private fun pickGreenForTheSecondPiece(activity: CollageActivity, viewModel: CollageViewModel): Uri {
        val puzzleView = activity.findViewById<PuzzleView>(R.id.puzzleView)
        waitFor { puzzleView.width > 0 }
        val area = puzzleView.puzzleLayout.areas[1]
        val x = area.centerX() * puzzleView.width
        val y = area.centerY() * puzzleView.height
        val time = SystemClock.uptimeMillis()
        puzzleView.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        puzzleView.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
        val picker = shadowOf(activity).nextStartedActivityForResult
        val green = photo("green.png", Color.GREEN)
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(green))
        waitFor { viewModel.uiState.value.images.map { it.uri } == listOf(uris[0], green) }
        return green
    }

    /** The collage opened, as the picker opens it, on a red and a blue photo, both laid out. */
    private fun open(): Pair<CollageActivity, CollageViewModel> {
        val app = RuntimeEnvironment.getApplication()
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, MediaStore.AUTHORITY)
        val controller = Robolectric.buildActivity(CollageActivity::class.java, CollageActivity.createIntent(app, uris, null)).setup()
        started += controller
        val viewModel = ViewModelProvider(controller.get())[CollageViewModel::class.java]
        waitFor { viewModel.uiState.value.images.size == 2 }
        return controller.get() to viewModel
    }

    /** Save tapped: the picture the collage saved. */
    private fun save(activity: CollageActivity, viewModel: CollageViewModel): Bitmap {
        activity.findViewById<View>(R.id.btnSave).performClick()
        waitFor { viewModel.saveResult.value != null }
        val saved = (viewModel.saveResult.value as LoadResult.Success<*>).data as StickerInfo
        return activity.contentResolver.openInputStream(saved.uri)!!.use { BitmapFactory.decodeStream(it) }
    }

    /**
     * The composed nodes under view, laid out first: a list read in later changes a panel without resizing it, which
     * Compose measures in its next draw, and Robolectric draws none.
     */
    private fun nodes(view: View): List<SemanticsNode> {
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
        val root = checkNotNull(findRoot(view)) { "no compose root" }
        root.measureAndLayoutForTest()
        return all(root.semanticsOwner.rootSemanticsNode)
    }

    /** The sticker panel's cells (long-pressable, with no text). */
    private fun cells(compose: View) = nodes(compose).filter { SemanticsActions.OnLongClick in it.config && SemanticsProperties.Text !in it.config }

    /** The device's media store: each inserted row is a file that the saver writes into. */
    class MediaStoreProvider : ContentProvider() {
        private val dir by lazy { File(context!!.cacheDir, "media").apply { mkdirs() } }
        private var count = 0L

        override fun onCreate() = true

        override fun insert(uri: Uri, values: ContentValues?): Uri = ContentUris.withAppendedId(uri, ++count)

        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
            ParcelFileDescriptor.open(File(dir, uri.lastPathSegment!!), ParcelFileDescriptor.parseMode(mode))

        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 1
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor? = null
        override fun getType(uri: Uri): String? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    }

    /** From the app's start: the collage action opens the picker, and the two photos picked there open in the collage. */
    @Test
    fun theCollageActionsPickerHandsThePhotosPickedToTheCollage() {
        val app = RuntimeEnvironment.getApplication()
        Robolectric.setupContentProvider(PickToEditorTest.PhotoStore::class.java, MediaStore.AUTHORITY)
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        for (name in listOf("a", "b")) app.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
            put(MediaStore.MediaColumns.DATA, "/storage/emulated/0/DCIM/Camera/$name.jpg")
            put(MediaStore.MediaColumns.SIZE, 1000L)
            put(MediaStore.MediaColumns.DATE_MODIFIED, 1_700_000_000L)
            put(MediaStore.MediaColumns.WIDTH, 120)
            put(MediaStore.MediaColumns.HEIGHT, 80)
        })
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent("collage", Uri.parse("riza://collage?from=test"))).setup()
        val picker = Robolectric.buildActivity(PickImageActivity::class.java, pickerStartedBy(main.get())).setup()
        val root = picker.get().window.decorView
        fun tiles() = semanticsNodes(root).filter { SemanticsActions.OnClick in it.config && SemanticsProperties.Text !in it.config && it.size.width > 0 && it.size.width == it.size.height }
        waitFor { tiles().size == 2 }
        for (i in 0..1) tap(tiles()[i])
        tap(root, app.getString(R.string.done))
        waitFor { shadowOf(picker.get()).peekNextStartedActivity() != null }

        val next = shadowOf(picker.get()).nextStartedActivity
        assertEquals(CollageActivity::class.java.name, next.component?.className)
        val collage = Robolectric.buildActivity(CollageActivity::class.java, next).setup()
        started += collage
        val viewModel = ViewModelProvider(collage.get())[CollageViewModel::class.java]
        waitFor { viewModel.uiState.value.images.size == 2 }
        assertEquals(listOf(Color.RED, Color.RED), viewModel.uiState.value.images.map { it.bitmap.getPixel(0, 0) })
        listOf(picker, main).forEach { it.pause().stop().destroy() }
    }

    /** The picker that the app's start opened for the collage; a permission request may be started before it. */
    private fun pickerStartedBy(main: MainActivity): Intent {
        var picker: Intent? = null
        waitFor { picker = generateSequence { shadowOf(main).nextStartedActivity }.firstOrNull { it.hasExtra("next_intent") }; picker != null }
        return picker!!
    }

    /** The app started on a collage link: the collage opened on the photos picked, as the picker hands them on. */
    private fun openFromLink(link: Uri): Pair<CollageActivity, CollageViewModel> {
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent("collage", link)).setup()
        // The picker puts the photos picked on the collage's intent it was given (the first test).
        val next = pickerStartedBy(main.get()).getParcelableExtra<Intent>("next_intent")!!.putExtra("image_uris", uris.toTypedArray())
        main.pause().stop().destroy()
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, MediaStore.AUTHORITY)
        val collage = Robolectric.buildActivity(CollageActivity::class.java, next).setup()
        started += collage
        val viewModel = ViewModelProvider(collage.get())[CollageViewModel::class.java]
        return collage.get() to viewModel
    }

    /** From the app's start: a collage link naming a filter (`puzzleFilterId`, `puzzleFilterUrl`) draws it on the photos picked, and the save keeps it. */
    @Test
    fun aPuzzleLinksFilterIsDrawnOnThePhotosPickedAndSaved() {
        val json = java.net.URL(server.url() + "v1/collage/filter/category/1").readText().replace("\\/", "/")
        val url = Regex("\"url\"\\s*:\\s*\"([^\"]+)\"").find(json)!!.groupValues[1]
        val link = Uri.parse("riza://collage").buildUpon().appendQueryParameter("puzzleFilterId", "1").appendQueryParameter("puzzleFilterUrl", url).build()
        val (collage, viewModel) = openFromLink(link)
        // The filter is the server's negative look-up table: the red piece turns towards cyan.
        waitFor { Color.green(viewModel.uiState.value.images.firstOrNull()?.bitmap?.getPixel(5, 5) ?: 0) > 128 }
        val picture = save(collage, viewModel)
        val area = collage.findViewById<PuzzleView>(R.id.puzzleView).puzzleLayout.areas[0]
        val pixel = picture.getPixel((area.centerX() * picture.width).toInt(), (area.centerY() * picture.height).toInt())
        assertTrue(Integer.toHexString(pixel), Color.red(pixel) < 128 && Color.green(pixel) > 128)
    }

    /** From the app's start: a collage link naming a sticker (`puzzleStickerIds`, `puzzleStickerUrls`) puts it on the photos picked, and the save keeps it. */
    @Test
    fun aPuzzleLinksStickerIsPutOnThePhotosPickedAndSaved() {
        val json = java.net.URL(server.url() + "v1/collage/sticker/category/1").readText().replace("\\/", "/")
        val url = Regex("\"image\"\\s*:\\s*\"([^\"]+)\"").find(json)!!.groupValues[1]
        val link = Uri.parse("riza://collage").buildUpon().appendQueryParameter("puzzleStickerIds", "[1]")
            .appendQueryParameter("puzzleStickerUrls", "[\"$url\"]").build()
        val (collage, viewModel) = openFromLink(link)
        waitFor { viewModel.uiState.value.images.size == 2 && (collage.getActiveStickerView()?.childCount ?: 0) == 1 }

        // The server's sticker (grey with a darker square in its middle) stands in the middle of the collage.
        val picture = save(collage, viewModel)
        val middle = picture.getPixel(picture.width / 2, picture.height / 2)
        assertTrue(Integer.toHexString(middle), Color.red(middle) in 0x40..0xC0 && Color.green(middle) in 0x50..0xD0 && Color.blue(middle) in 0x60..0xD8)
    }

    @Test
    fun aPieceDraggedOntoAnotherSwapsTheirPhotos() {
        val (activity, viewModel) = open()
        val puzzleView = activity.findViewById<PuzzleView>(R.id.puzzleView)
        dragFirstPieceOntoSecond(puzzleView, viewModel)
        assertEquals(uris.reversed(), viewModel.uiState.value.images.map { it.uri })
        assertEquals(Color.BLUE, puzzleView.puzzlePieces[0].image.bitmap.getPixel(0, 0))
        assertNull(shadowOf(activity).nextStartedActivityForResult)
    }

    private fun waitFor(condition: () -> Boolean) = waitUntil(condition)

    /** The first piece dragged onto the second, once the view is laid out, until the model holds them swapped; the two areas. */
    private fun dragFirstPieceOntoSecond(puzzleView: PuzzleView, viewModel: CollageViewModel): List<android.graphics.RectF> {
        waitFor { puzzleView.width > 0 }
        val (from, to) = puzzleView.puzzleLayout.areas
        val time = SystemClock.uptimeMillis()
        puzzleView.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, from.centerX() * puzzleView.width, from.centerY() * puzzleView.height, 0))
        puzzleView.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, to.centerX() * puzzleView.width, to.centerY() * puzzleView.height, 0))
        waitFor { viewModel.uiState.value.images.map { it.uri } == uris.reversed() }
        return listOf(from, to)
    }

    /** Two pieces swapped by a drag, then saved: each piece of the saved collage holds the other's photo. */
    @Test
    fun twoPiecesSwappedAreSavedSwapped() {
        val (activity, viewModel) = open()
        val puzzleView = activity.findViewById<PuzzleView>(R.id.puzzleView)
        val (from, to) = dragFirstPieceOntoSecond(puzzleView, viewModel)

        val picture = save(activity, viewModel)
        assertEquals(Color.BLUE, picture.getPixel((from.centerX() * picture.width).toInt(), (from.centerY() * picture.height).toInt()))
        assertEquals(Color.RED, picture.getPixel((to.centerX() * picture.width).toInt(), (to.centerY() * picture.height).toInt()))
    }


    private fun photo(name: String, color: Int): Uri {
        val app = RuntimeEnvironment.getApplication()
        val file = File(app.cacheDir, name)
        val bitmap = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return Uri.fromFile(file)
    }

    @Test
    fun laysOutAndSavesTwoPhotos() {
        val (activity, viewModel) = open()
        assertEquals(uris, viewModel.uiState.value.images.map { it.uri })
        val puzzleView = activity.findViewById<PuzzleView>(R.id.puzzleView)
        assertEquals(2, puzzleView.puzzlePieces.size)
        val save = activity.findViewById<View>(R.id.btnSave)
        assertTrue(save.isEnabled)

        val picture = save(activity, viewModel)
        assertEquals(puzzleView.width, picture.width)
        assertEquals(puzzleView.height, picture.height)
    }

    /**
     * Stitching: the photos are laid one under the other, side by side after the second
     * orientation is chosen, and saved as shown.
     */
    @Test
    fun stitchingLaysThePhotosInARowAndSavesThem() {
        val app = RuntimeEnvironment.getApplication()
        val (activity, viewModel) = open()
        val compose = activity.findViewById<View>(R.id.composeView)

        tap(compose, app.getString(R.string.mode_stitching))
        waitFor { activity.findViewById<View>(R.id.layoutContent).tag is FragmentCameraBinding }
        val holder = activity.findViewById<View>(R.id.layoutContent).tag as FragmentCameraBinding
        waitFor { holder.topContainer.childCount == 2 }
        tap(compose, app.getString(R.string.secondOrientationLabel))
        waitFor { holder.bottomContainer.childCount == 2 }
        assertEquals(1, viewModel.uiState.value.stitchingState.orientation)
        assertEquals(0, holder.topContainer.childCount)
        waitFor { holder.bottomContainer.width > 0 }

        val picture = save(activity, viewModel)
        assertTrue("${picture.width}x${picture.height}", picture.width > picture.height)
        assertEquals(Color.RED, picture.getPixel(picture.width / 4, picture.height / 2))
        assertEquals(Color.BLUE, picture.getPixel(picture.width * 3 / 4, picture.height / 2))
    }

    @Test
    fun aTappedPieceTakesThePhotoPickedForIt() {
        val (activity, viewModel) = open()
        val green = pickGreenForTheSecondPiece(activity, viewModel)
        assertEquals(listOf(uris[0], green), viewModel.uiState.value.images.map { it.uri })
        assertEquals(Color.GREEN, viewModel.uiState.value.images[1].bitmap.getPixel(0, 0))
        // Leaving now asks first: the replaced photo is an edit.
        assertTrue(viewModel.uiState.value.interceptBack)
    }

    /** A piece tapped takes the photo picked for it, and the saved collage holds that photo there. */
    @Test
    fun aPieceReplacedFromThePickerIsSavedWithThePickedPhoto() {
        val (activity, viewModel) = open()
        pickGreenForTheSecondPiece(activity, viewModel)
        val puzzleView = activity.findViewById<PuzzleView>(R.id.puzzleView)
        val area = puzzleView.puzzleLayout.areas[1]

        val picture = save(activity, viewModel)
        assertEquals(Color.GREEN, picture.getPixel((area.centerX() * picture.width).toInt(), (area.centerY() * picture.height).toInt()))
        val first = puzzleView.puzzleLayout.areas[0]
        assertEquals(Color.RED, picture.getPixel((first.centerX() * picture.width).toInt(), (first.centerY() * picture.height).toInt()))
    }

    /** A free sticker put on the collage is on the saved picture, over the pieces. */
    @Test
    fun aStickerPutOnTheCollageIsSavedOverThePieces() {
        val (activity, viewModel) = open()
        val compose = activity.findViewById<View>(R.id.composeView)
        tap(compose, RuntimeEnvironment.getApplication().getString(R.string.tabStickers))
        waitFor { cells(compose).size == 3 }
        cells(compose)[0].config[SemanticsActions.OnClick].action!!.invoke()
        waitFor { (activity.getActiveStickerView()?.childCount ?: 0) == 1 }

        // The server's sticker (grey with a darker square in its middle) stands in the middle of the collage.
        val picture = save(activity, viewModel)
        val middle = picture.getPixel(picture.width / 2, picture.height / 2)
        assertTrue(Integer.toHexString(middle), Color.red(middle) in 0x40..0xC0 && Color.green(middle) in 0x50..0xD0 && Color.blue(middle) in 0x60..0xD8)
    }

    /** Taps the composed element under view that shows label (as its text or its description). */
    private fun tap(view: View, label: String) {
        fun shows(node: SemanticsNode) = SemanticsActions.OnClick in node.config &&
            label in node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()
        // The screen is laid out as the wait goes (nodes), until the element shows.
        var node: SemanticsNode? = null
        waitFor {
            node = nodes(view).firstOrNull(::shows)
            node != null
        }
        tap(node!!)
    }

    private fun tap(node: SemanticsNode) {
        node.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aFilterPickedInItsPanelIsDrawnOnEachPieceAndSaved() {
        val (activity, viewModel) = open()
        val compose = activity.findViewById<View>(R.id.composeView)

        val filter = applyFreeFilter(compose, viewModel)
        assertEquals(null, viewModel.uiState.value.error)
        assertEquals(filter.info.id, viewModel.uiState.value.selectedFilter?.info?.id)
        val shown = viewModel.uiState.value.images[0].bitmap.getPixel(5, 5)
        assertTrue(Integer.toHexString(shown), Color.red(shown) < 128 && Color.green(shown) > 128)
        val puzzleView = activity.findViewById<PuzzleView>(R.id.puzzleView)
        assertTrue(puzzleView.puzzlePieces[0].image.bitmap === viewModel.uiState.value.images[0].bitmap)

        val pixel = firstPieceOf(save(activity, viewModel), puzzleView)
        assertTrue(Integer.toHexString(pixel), Color.red(pixel) < 128 && Color.green(pixel) > 128)
    }

    /** The filter's intensity set on its slider: the pieces are drawn at it, and saved so. */
    @Test
    fun theFilterIntensitySetOnItsSliderIsDrawnAndSaved() {
        val (activity, viewModel) = open()
        val compose = activity.findViewById<View>(R.id.composeView)
        applyFreeFilter(compose, viewModel)

        // The slider set to a fifth: the red piece turns back towards red.
        val slider = semanticsNodes(compose).single { SemanticsActions.SetProgress in it.config }
        slider.config[SemanticsActions.SetProgress].action!!.invoke(0.2f)
        waitFor { Color.red(viewModel.uiState.value.images[0].bitmap.getPixel(5, 5)) > 128 }
        val shown = viewModel.uiState.value.images[0].bitmap.getPixel(5, 5)
        assertTrue(Integer.toHexString(shown), Color.red(shown) > 128 && Color.green(shown) < 128)

        val pixel = firstPieceOf(save(activity, viewModel), activity.findViewById(R.id.puzzleView))
        assertTrue(Integer.toHexString(pixel), Color.red(pixel) > 128 && Color.green(pixel) < 128)
    }

    /** Opens the Filters tab and picks its first free filter, a negative look-up table: the red piece turns towards cyan. */
    private fun applyFreeFilter(compose: View, viewModel: CollageViewModel): CollageViewModel.Screen.FilterItem {
        tap(compose, RuntimeEnvironment.getApplication().getString(R.string.tabFilters))
        waitFor { viewModel.uiState.value.filterPanel?.items.orEmpty().any { !it.lockState.isLocked } }
        val filter = viewModel.uiState.value.filterPanel!!.items.first { !it.lockState.isLocked }
        shadowOf(Looper.getMainLooper()).idle()
        tap(compose, filter.source.name)
        waitFor { Color.green(viewModel.uiState.value.images[0].bitmap.getPixel(5, 5)) > 128 }
        return filter
    }

    /** The saved picture's pixel at the centre of the layout's first piece. */
    private fun firstPieceOf(picture: Bitmap, puzzleView: PuzzleView): Int {
        val area = puzzleView.puzzleLayout.areas[0]
        return picture.getPixel((area.centerX() * picture.width).toInt(), (area.centerY() * picture.height).toInt())
    }

    @Test
    fun aStickerCutOutOfAPickedPhotoIsPlacedKeptAmongTheUsersOwnAndSaved() {
        val app = RuntimeEnvironment.getApplication()
        val (activity, viewModel) = open()
        val compose = activity.findViewById<View>(R.id.composeView)

        // Stickers: the server's first group shows; then the user's own, import: the gallery picker
        // opens, then the cutout editor on the photo picked.
        tap(compose, app.getString(R.string.tabStickers))
        waitFor { cells(compose).size == 3 }
        tap(compose, app.getString(R.string.userStickerCategory))
        tap(compose, app.getString(R.string.ImportSticker))
        val picker = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(photo("picked.png", Color.MAGENTA)))
        val cutout = shadowOf(activity).nextStartedActivityForResult
        assertEquals(SegmentationActivity::class.java.name, cutout.intent.component?.className)

        // In the cutout editor a stroke selects the middle, its outline is made and Done returns it.
        val editor = Robolectric.buildActivity(SegmentationActivity::class.java, cutout.intent).setup().get()
        val binding = editor.binding
        waitFor { binding.btnSegment.isEnabled && binding.maskView.width > 0 }
        val y = binding.maskView.height / 2f
        val time = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN to 0.3f, MotionEvent.ACTION_MOVE to 0.7f, MotionEvent.ACTION_UP to 0.7f).forEach { (action, x) ->
            binding.maskView.dispatchTouchEvent(MotionEvent.obtain(time, time, action, binding.maskView.width * x, y, 0))
        }
        binding.btnSegment.performClick()
        waitFor { hasSegment(binding.drawView) }
        tap(binding.composeView, app.getString(R.string.cutout_stroke))
        tap(binding.composeView, app.getString(R.string.done))
        waitFor { editor.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(editor).resultCode)
        val result = shadowOf(editor).resultIntent
        shadowOf(activity).receiveResult(cutout.intent, Activity.RESULT_OK, result)

        // The cut-out is placed on the collage and kept among the user's own stickers.
        waitFor { (activity.getActiveStickerView()?.childCount ?: 0) == 1 }
        assertEquals(1, activity.getActiveStickerView()?.childCount)
        val own = runBlocking { viewModel.initialSource.process() }
        assertEquals(result.data.toString(), own.first().imageUrl)

        // Saved, the cut-out (magenta) stands in the middle of the collage, over its red and blue pieces.
        val picture = save(activity, viewModel)
        val middle = picture.getPixel(picture.width / 2, picture.height / 2)
        assertTrue(Integer.toHexString(middle), Color.red(middle) > 200 && Color.blue(middle) > 200 && Color.green(middle) < 60)
    }

    @Test
    fun aFreeStickerGoesOnAndALockedOneAsksForTheAdOrTheProPageAndStaysOffUnpaid() {
        val app = RuntimeEnvironment.getApplication()
        val (activity, viewModel) = open()
        val compose = activity.findViewById<View>(R.id.composeView)
        tap(compose, app.getString(R.string.tabStickers))
        fun cells() = cells(compose)
        // The first category's stickers: a free one, one the rewarded ad unlocks, a pro one.
        waitFor { cells().size == 3 }
        assertEquals(listOf(false, true, true), viewModel.uiState.value.stickerPanel!!.items.map { it.lockState.isLocked })

        // Unpaid, the pro sticker opens the pro page; the other, the rewarded ad, not watched: neither goes on.
        cells()[2].config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
        val page = shadowOf(activity).nextStartedActivity
        assertTrue(page.component!!.className, page.component!!.className.contains(".Pro"))
        cells()[1].config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        ShadowDialog.getLatestDialog().dismiss()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, activity.getActiveStickerView()?.childCount ?: 0)
        assertEquals(listOf(false, true, true), viewModel.uiState.value.stickerPanel!!.items.map { it.lockState.isLocked })

        // The free one, loaded from the server, goes on.
        cells()[0].config[SemanticsActions.OnClick].action!!.invoke()
        waitFor { (activity.getActiveStickerView()?.childCount ?: 0) == 1 }
        assertEquals(1, activity.getActiveStickerView()?.childCount)
    }

    /** A locked filter, unpaid: the pro one opens the pro page, the ad's one the rewarded ad; neither is drawn. */
    @Test
    fun aLockedFilterAsksForTheAdOrTheProPageAndStaysOffUnpaid() {
        val app = RuntimeEnvironment.getApplication()
        val (activity, viewModel) = open()
        val compose = activity.findViewById<View>(R.id.composeView)
        tap(compose, app.getString(R.string.tabFilters))
        // The first category's filters: one the rewarded ad unlocks, a pro one, the rest free.
        waitFor { viewModel.uiState.value.filterPanel?.items.orEmpty().count { it.lockState.isLocked } == 2 }
        val (ad, pro) = viewModel.uiState.value.filterPanel!!.items.filter { it.lockState.isLocked }.sortedBy { !it.lockState.isAdUnlockable }
        shadowOf(Looper.getMainLooper()).idle()

        // Unpaid, the pro filter opens the pro page; the other, the rewarded ad, not watched: neither is drawn.
        tap(compose, pro.source.name)
        val page = shadowOf(activity).nextStartedActivity
        assertTrue(page.component!!.className, page.component!!.className.contains(".Pro"))
        tap(compose, ad.source.name)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        ShadowDialog.getLatestDialog().dismiss()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(viewModel.uiState.value.selectedFilter)
        assertEquals(2, viewModel.uiState.value.filterPanel!!.items.count { it.lockState.isLocked })
    }

    @Test
    fun anotherLayoutChosenLaysOutAndSavesThePhotosInItsPieces() {
        val (activity, viewModel) = open()
        val puzzleView = activity.findViewById<PuzzleView>(R.id.puzzleView)
        waitFor { puzzleView.width > 0 }
        val first = puzzleView.puzzleLayout.areas.toList()

        // The layouts row, the panel the collage opens on: its second layout.
        val layouts = nodes(activity.findViewById(R.id.composeView))
            .filter { it.parent?.config?.contains(SemanticsProperties.HorizontalScrollAxisRange) == true && SemanticsActions.OnClick in it.config }
        layouts.last().config[SemanticsActions.OnClick].action!!.invoke()
        waitFor { puzzleView.puzzleLayout.areas != first }
        assertEquals(1, viewModel.uiState.value.layoutState.layoutIndex)

        val picture = save(activity, viewModel)
        val areas = puzzleView.puzzleLayout.areas
        assertTrue(areas.toString(), areas != first)
        areas.zip(listOf(Color.RED, Color.BLUE)).forEach { (area, color) ->
            assertEquals(color, picture.getPixel((area.centerX() * picture.width).toInt(), (area.centerY() * picture.height).toInt()))
        }
    }

    @Test
    fun aStickerOfTheUsersOwnIsDeletedFromTheirGroup() {
        val app = RuntimeEnvironment.getApplication()
        val (activity, viewModel) = open()
        val own = listOf(photo("own1.png", Color.GREEN), photo("own2.png", Color.YELLOW))
            .map { BackgroundStickerEntity(0L, it.toString(), it.toString()) }
        runBlocking { viewModel.stickerFlow.processAsync(own) }
        val compose = activity.findViewById<View>(R.id.composeView)
        tap(compose, app.getString(R.string.tabStickers))
        tap(compose, app.getString(R.string.userStickerCategory))
        waitFor { viewModel.uiState.value.item?.own?.size == 2 }

        // A long press on a sticker of their own turns on deleting, and a tap deletes it (the
        // tap also dismisses the delete hint).
        fun cells() = cells(compose)
        waitFor { cells().size == 2 }
        cells().first().config[SemanticsActions.OnLongClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
        cells().first().config[SemanticsActions.OnClick].action!!.invoke()
        waitFor { viewModel.uiState.value.item?.own?.size == 1 }

        assertEquals(listOf(own[1].imageUrl), runBlocking { viewModel.initialSource.process() }.map { it.imageUrl })
        assertEquals(listOf(own[1].imageUrl), viewModel.uiState.value.item?.own?.map { it.image })
        assertEquals(false, viewModel.uiState.value.item?.deleteHint)
    }

    /** A sticker of the user's own, tapped in their group, goes on the collage and is saved over the pieces. */
    @Test
    fun aStickerOfTheUsersOwnTappedInTheirGroupIsSavedOverThePieces() {
        val app = RuntimeEnvironment.getApplication()
        val (activity, viewModel) = open()
        val own = photo("own.png", Color.GREEN)
        runBlocking { viewModel.stickerFlow.processAsync(listOf(BackgroundStickerEntity(0L, own.toString(), own.toString()))) }
        val compose = activity.findViewById<View>(R.id.composeView)
        tap(compose, app.getString(R.string.tabStickers))
        tap(compose, app.getString(R.string.userStickerCategory))
        waitFor { cells(compose).size == 1 }
        cells(compose)[0].config[SemanticsActions.OnClick].action!!.invoke()
        waitFor { (activity.getActiveStickerView()?.childCount ?: 0) == 1 }

        // Saved, the green sticker stands in the middle of the collage, over its red and blue pieces.
        val picture = save(activity, viewModel)
        val middle = picture.getPixel(picture.width / 2, picture.height / 2)
        assertTrue(Integer.toHexString(middle), Color.green(middle) > 200 && Color.red(middle) < 60 && Color.blue(middle) < 60)
    }

    @Test
    fun theSavedCollageIsEditedFurtherOrSharedFromItsSheet() {
        val app = RuntimeEnvironment.getApplication()
        val (activity, viewModel) = open()
        activity.findViewById<View>(R.id.btnSave).performClick()
        waitFor { viewModel.saveResult.value != null && ShadowDialog.getLatestDialog() != null }
        val sheet = ShadowDialog.getLatestDialog().window!!.decorView

        // Editing further opens the picker, whose photo goes to the editor.
        tap(sheet, app.getString(R.string.collageSavedSecondaryAction))
        val edit = shadowOf(activity).nextStartedActivity
        assertEquals(PickImageActivity::class.java.name, edit.component?.className)
        // one photo, and its next screen the photo editor (as home's edit entry: PickToEditorTest)
        assertEquals(1, edit.getIntExtra("max_selection", 0))
        assertEquals(com.solvavan.riza.app.background.BackgroundActivity::class.java.name, edit.getParcelableExtra<Intent>("next_intent")?.component?.className)

        // Saved again, sharing hands the saved picture to the share sheet and leaves the collage.
        waitFor { viewModel.saveResult.value == null }
        activity.findViewById<View>(R.id.btnSave).performClick()
        waitFor { viewModel.saveResult.value != null && ShadowDialog.getLatestDialog()?.isShowing == true }
        val saved = (viewModel.saveResult.value as LoadResult.Success<*>).data as StickerInfo
        tap(ShadowDialog.getLatestDialog().window!!.decorView, app.getString(R.string.collageSavedPrimaryAction))
        val share = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        val send = share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(saved.uri, send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))
        assertTrue(activity.isFinishing)
    }
}
