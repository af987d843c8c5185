package com.solvavan.riza.app.background

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.provider.MediaStore
import java.time.Duration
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
import unnamed.RichText

/**
 * The editor's save path (DrawCanvasCoroutine): the canvas, then its sticker layer and the picked
 * filter's rich name drawn over it.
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
    }

    private fun Bitmap.has(color: Int) = (0 until width).any { x -> (0 until height).any { y -> getPixel(x, y) == color } }

    @Test
    fun aStickerOnTheStickerLayerIsSavedOverThePhoto() {
        val editor = openEditor()
        val green = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GREEN) }
        editor.stickerLayer.addStickerImmediately(unnamed.DrawableSticker(android.graphics.drawable.BitmapDrawable(editor.resources, green), null), false, null)
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(savePicture(editor).has(Color.GREEN))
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
