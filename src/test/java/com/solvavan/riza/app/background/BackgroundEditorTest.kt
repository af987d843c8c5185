/*
 * Checks how BackgroundActivity treats its start intent under Robolectric. One test writes a solid
 * red PNG to the cache, passes its file URI through createIntent, and reads the shown bitmap back
 * from the image view and the view model. The other passes an empty list and expects the activity
 * to finish during create.
 */
package com.solvavan.riza.app.background

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import org.robolectric.annotation.GraphicsMode
import server.ContentServerRule

/**
 * The photo editor, started with the intent the activity factory builds for one picked photo,
 * shows that photo and holds it as the selected image; opened with no photo it closes.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class BackgroundEditorTest {
    /**
     * JUnit builds a new instance of the class for each test method, so each test gets a fresh
     * ContentServerRule.
     */
    @get:Rule
    val server = ContentServerRule()

    @Test
    fun showsPickedPhoto() {
        val app = RuntimeEnvironment.getApplication()
        // The bitmap is a solid 120x80 red, so the centre pixel (60, 40) of the shown image reads
        // red only if the photo arrives at its own size.
        val photo = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        val input = File(app.cacheDir, "picked.png")
        // PNG is lossless, so the red survives the trip through the file; the quality of 100 does
        // not matter for PNG.
        input.outputStream().use { photo.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val uri = Uri.fromFile(input)

        // BackgroundSaveTest makes the same call with true as the last argument for an editor
        // opened for a result.
        val intent = BackgroundActivity.createIntent(app, listOf(uri), null, false)
        val activity = Robolectric.buildActivity(BackgroundActivity::class.java, intent).setup().get()

        // The drawable is waited for rather than read as soon as setup() returns.
        waitUntil { activity.binding.imagePhoto.drawable != null }
        val shown = (activity.binding.imagePhoto.drawable as BitmapDrawable).bitmap
        assertEquals(120, shown.width)
        assertEquals(80, shown.height)
        assertEquals(Color.RED, shown.getPixel(60, 40))
        // The view model holds a Uri equal to the one the intent carried.
        assertEquals(uri, activity.backgroundViewModel.selectedImage.value?.uri)
    }

    @Test
    fun closesWithoutPhoto() {
        val intent = BackgroundActivity.createIntent(RuntimeEnvironment.getApplication(), emptyList(), null, false)
        // Only create() runs here: with an empty list the activity finishes inside onCreate, so
        // isFinishing is already true.
        val activity = Robolectric.buildActivity(BackgroundActivity::class.java, intent).create().get()
        assertTrue(activity.isFinishing)
    }
}
