package com.solvavan.riza.app.background

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import androidx.core.view.drawToBitmap
import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.GenericItem
import com.solvavan.riza.R
import com.solvavan.riza.app.background.filter.SwatchItem
import android.provider.MediaStore
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import org.robolectric.annotation.GraphicsMode
import server.ContentServerRule
import unnamed.ConcatAdapterHelper
import unnamed.RichText

/**
 * The editor's save path: the photo exported by EditedImageExporter, then
 * DrawCanvasCoroutine: the canvas (CreateBitmapRef0) with the frame that
 * SaveImageCoroutine rendered over the photo, then its sticker layer and the picked filter's rich
 * name drawn over it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class EditorSavePathTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val server = ContentServerRule()
    }

    @Before
    fun mediaStore() {
        Robolectric.setupContentProvider(BackgroundSaveTest.MediaStoreProvider::class.java, MediaStore.AUTHORITY)
        keepEditors()
    }

    private fun Bitmap.has(color: Int) = (0 until width).any { x -> (0 until height).any { y -> getPixel(x, y) == color } }

    @org.junit.After
    fun closeScreens() = closeEditors()

    @Test
    fun aStickerOnTheStickerLayerIsSavedOverThePhoto() {
        val editor = openEditor()
        val green = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GREEN) }
        // Selected: its frame and corner icons (the delete icon on its top left) stay off the picture.
        editor.stickerLayer.addStickerImmediately(unnamed.DrawableSticker(android.graphics.drawable.BitmapDrawable(editor.resources, green), null), true, null)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(Color.GREEN, savePicture(editor).getPixel(2, 2))
        assertTrue(editor.stickerLayer.currentHandlingItem!!.handling)
    }

    @Test
    fun aStickerOverTheWatermarkIsSavedInTheOrderThePageShows() {
        val editor = openEditor()
        val green = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GREEN) }
        editor.stickerLayer.addStickerImmediately(unnamed.DrawableSticker(BitmapDrawable(editor.resources, green), null), false, null)
        // A watermark tiled over the photo in blue at 60%, as TextWatermarkPageTest loads it.
        val state = unnamed.WatermarkState(1, unnamed.ImageSource.FileSource(java.io.File("w.png")), android.graphics.RectF(0.1f, 0.6f, 0.9f, 0.9f), null,
            unnamed.TextColor(Color.WHITE), "RiZa", 0f, 0.6f, 0.5f)
        editor.backgroundViewModel.watermarkData.value = state
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        com.solvavan.riza.app.background.text.watermark.TextWatermarkView.applyWatermark(editor.textWatermarkView, state)
        com.solvavan.riza.app.background.text.watermark.TextWatermarkView.setDrawable(editor.textWatermarkView, android.graphics.drawable.ColorDrawable(Color.BLUE))
        shadowOf(Looper.getMainLooper()).idle()

        // The save draws the sticker layer over the canvas; the page shows it so too.
        val shown = editor.binding.layoutCanvas.drawToBitmap().getPixel(2, 2)
        assertEquals(Color.GREEN, shown)
        assertEquals(shown, savePicture(editor).getPixel(2, 2))
    }

    @Test
    fun anAnimatedStickerIsSavedAsAPictureOfItsShownFrameUnderTheProgressDialog() {
        val editor = openEditor()
        // An animated sticker (an Animatable drawable): green, then blue.
        val frames = android.graphics.drawable.AnimationDrawable()
        for (c in listOf(Color.GREEN, Color.BLUE)) frames.addFrame(BitmapDrawable(editor.resources, Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(c) }), 100)
        editor.stickerLayer.addStickerImmediately(unnamed.DrawableSticker(frames, null), false, null)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(editor.stickerLayer.hasAnyAnimation)

        // No video is made (no save mode is offered): CreatingVideoDialog stands for the export of one picture.
        assertEquals(Color.GREEN, savePicture(editor).getPixel(2, 2))
        val dialog = org.robolectric.shadows.ShadowDialog.getShownDialogs().single()
        assertTrue(dialog is androidx.appcompat.app.AlertDialog)
        assertEquals(null, editor.backgroundViewModel.videoSaveMode.value)
        // The result page takes the saved picture and closes the dialog (its finishSaving).
        waitUntil { !dialog.isShowing }
    }

    @Test
    fun theSaveExportsThePhotoThroughEditedImageExporterToANewFileInTheEditedFolder() {
        val editor = openEditor()
        savePicture(editor)

        // EditedImageExporter wrote the picked photo anew, a PNG as a WEBP (a JPEG stays a JPEG).
        val file = java.io.File(editor.cacheDir, BackgroundActivity.EDITED_DIR).listFiles()!!.single()
        assertEquals("WEBP", String(file.readBytes().copyOfRange(8, 12)))
        assertEquals(120, android.graphics.BitmapFactory.decodeFile(file.path).width)
    }

    @Test
    @Config(shadows = [com.solvavan.riza.app.background.face.GivenFace::class], instrumentedPackages = ["com.duowan.vnnlib"])
    fun aMakeupTheExportCannotDrawHereLeavesTheSaveToTheCanvasAsShown() {
        com.solvavan.riza.app.background.face.GivenFace.landmarks = FloatArray(556).apply { this[136] = 0.3f; this[137] = 0.4f; this[152] = 0.7f; this[153] = 0.4f }
        unnamed.FaceDataHolder.onModelFileReady()
        val editor = openEditor()
        // The export draws a makeup's layer on the face found through GPUImage, which has no OpenGL on this host: it fails.
        val image = java.io.File(editor.cacheDir, "layer.png").apply { outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) } }
        val layer = unnamed.MakeupDetail.DetailLayer(0, unnamed.ImageSource.EffectFileRef(image.path, "", "layer.png"), android.graphics.RectF(0f, 0f, 1f, 1f), unnamed.BlendModes.BlendMode2.Normal, 3)
        editor.backgroundViewModel.updateFaceMakeupSetting { unnamed.MakeupEdits(listOf(unnamed.MakeupDetail(unnamed.MakeupDetail.Key(1, 2), listOf(layer), 0.7f))) }
        waitUntil { editor.backgroundViewModel.faceEdits.value?.layers?.size == 1 }

        val saved = savePicture(editor)
        // The photo as shown (no lossy WEBP on the way), and no exported file.
        assertEquals(Color.RED, saved.getPixel(saved.width / 2, saved.height / 2))
        assertTrue(java.io.File(editor.cacheDir, BackgroundActivity.EDITED_DIR).list().isNullOrEmpty())
    }

    @Suppress("UNCHECKED_CAST")
    private fun items(list: RecyclerView): List<GenericItem> {
        val adapter = list.adapter as FastAdapter<GenericItem>
        return (0 until adapter.itemCount).mapNotNull { adapter.getItem(it) }
    }

    /** Lays the list out wide and tall enough for the row at position, and taps it. */
    private fun tapRow(list: RecyclerView, position: Int) {
        list.scrollToPosition(position)
        list.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 2000, 1200)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aFilterAFrameAndAStickerAreSavedTogether() {
        val editor = openEditor()
        // The filter panel opens first: the server's first filter turns the red photo cyan.
        val filters = editor.supportFragmentManager.findFragmentById(R.id.panelContainer)!!.requireView().findViewById<RecyclerView>(R.id.recyclerItems)
        waitUntil { items(filters).any { it is SwatchItem } }
        tapRow(filters, items(filters).indexOfFirst { it is SwatchItem })
        waitUntil { editor.backgroundViewModel.appliedFilter.value != null }
        // The frame tab's first frame: a green border around the photo's place (its middle 75%).
        val tabs = editor.binding.tabLayout
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text == editor.getString(R.string.background_tab_frame) }.select()
        shadowOf(Looper.getMainLooper()).idle()
        val frames = editor.binding.panelContainer.getChildAt(0).findViewById<RecyclerView>(R.id.frameList)
        waitUntil { unnamed.RecyclerSetup.findAdapter<com.solvavan.riza.app.background.frame.FrameItemAdapter>(frames)?.currentList?.size == 4 }
        tapRow(frames, ConcatAdapterHelper.INSTANCE.getConcatPosition(frames, 0))
        val canvas = editor.binding.layoutCanvas
        waitUntil { editor.frameLayer.drawable != null && canvas.width == canvas.height }
        waitUntil { (editor.binding.imagePhoto.drawable as? BitmapDrawable)?.bitmap?.getPixel(60, 40) == Color.CYAN }
        // A blue sticker on the sticker layer.
        val blue = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
        editor.stickerLayer.addStickerImmediately(unnamed.DrawableSticker(android.graphics.drawable.BitmapDrawable(editor.resources, blue), null), false, null)
        shadowOf(Looper.getMainLooper()).idle()

        val saved = savePicture(editor)
        assertEquals(saved.width, saved.height)
        // The sticker (its own size, at the layer's corner), the frame's border and the filtered photo.
        assertEquals(Color.BLUE, saved.getPixel(2, 2))
        assertEquals(Color.GREEN, saved.getPixel(saved.width - 3, saved.height - 3))
        // The page shows the frame under the sticker as saved.
        assertEquals(Color.BLUE, canvas.drawToBitmap().getPixel(2, 2))
        assertEquals(Color.CYAN, saved.getPixel(saved.width / 2, saved.height / 2))
    }

    @Test
    fun aStrokeUndoneAfterAFilterInTheOtherTabLeavesTheFilteredPhotoAlone() {
        val editor = openEditor()
        val tabs = editor.binding.tabLayout
        val draw = (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text == editor.getString(R.string.background_tab_draw) }
        draw.select()
        shadowOf(Looper.getMainLooper()).idle()
        // A stroke across the photo's middle.
        val layer = editor.binding.drawingView
        touch(layer, android.view.MotionEvent.ACTION_DOWN, 20f, layer.height / 2f)
        for (x in 40..layer.width - 20 step 20) touch(layer, android.view.MotionEvent.ACTION_MOVE, x.toFloat(), layer.height / 2f)
        touch(layer, android.view.MotionEvent.ACTION_UP, layer.width - 20f, layer.height / 2f)
        assertTrue(Color.alpha(layer.drawToBitmap().getPixel(layer.width / 2, layer.height / 2)) > 0)
        // The filter tab's first filter turns the red photo cyan.
        tabs.getTabAt(0)!!.select()
        shadowOf(Looper.getMainLooper()).idle()
        val filters = editor.supportFragmentManager.findFragmentById(R.id.panelContainer)!!.requireView().findViewById<RecyclerView>(R.id.recyclerItems)
        waitUntil { items(filters).any { it is SwatchItem } }
        tapRow(filters, items(filters).indexOfFirst { it is SwatchItem })
        waitUntil { (editor.binding.imagePhoto.drawable as? BitmapDrawable)?.bitmap?.getPixel(60, 40) == Color.CYAN }

        // Back on the draw tab, its undo takes the stroke off and leaves the filter: the saved photo is cyan alone.
        draw.select()
        shadowOf(Looper.getMainLooper()).idle()
        editor.binding.btnUndo.performClick()
        val saved = savePicture(editor)
        for (x in 0 until saved.width) assertNearColor(Color.CYAN, saved.getPixel(x, saved.height / 2))
    }

    @Test
    fun theFiltersRichNameShowsOverThePhotoAndIsSavedWithIt() {
        val editor = openEditor()
        assertFalse(savePicture(editor).has(Color.GREEN))
        editor.backgroundViewModel.saveState.value = null

        // The filter panel puts the picked filter's rich name (a title and its labels) here.
        editor.backgroundViewModel.filterConfig.value = RichText("Film", null, listOf(RichText.RichNameLabel("NEW", Color.GREEN)))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))

        assertTrue(savePicture(editor).has(Color.GREEN))
    }
}
