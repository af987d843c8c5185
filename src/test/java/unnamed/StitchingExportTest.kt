/*
 * Runs ImageExporter on a Stitching input of two solid-colour PNGs written to the cache directory.
 * Native graphics mode gives the bitmaps real pixels. MediaStore is backed by
 * BackgroundSaveTest.MediaStoreProvider, so the export is saved through GalleryImageRepository and
 * ImageSaver and read back by its content uri. With orientation 0, the wider photo is scaled to
 * the narrower width and the two are stacked top to bottom.
 */
package unnamed

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.provider.MediaStore
import com.solvavan.riza.app.background.BackgroundSaveTest
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The exporter's stitching (as the DI root builds it): the photos go through StitchBitmaps. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application::class)
class StitchingExportTest {
    private fun photo(app: Application, name: String, width: Int, height: Int, color: Int): Uri =
        Uri.fromFile(File(app.cacheDir, name).apply {
            // PNG is lossless, so the file holds exactly width by height pixels of the one colour.
            outputStream().use { Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        })

    @Test
    fun orientationZeroStacksThePhotosAtTheNarrowestWidth() {
        // Registers the provider under the MediaStore authority, so the saver's insert and the
        // later openInputStream both resolve.
        Robolectric.setupContentProvider(BackgroundSaveTest.MediaStoreProvider::class.java, MediaStore.AUTHORITY)
        val app = RuntimeEnvironment.getApplication()
        val exporter = ImageExporter(Dispatchers.IO, GalleryImageRepository(app, ImageSaver(app)))
        // Orientation 0, with the red 80 x 40 photo first and the blue 40 x 40 photo second.
        val input = ImageExporter.ExportInput.Stitching(0, listOf(photo(app, "a.png", 80, 40, Color.RED), photo(app, "b.png", 40, 40, Color.BLUE)), emptyList(), 0, 0)

        val saved = (runBlocking { exporter.process(input) } as LoadResult.Success).data
        val picture = app.contentResolver.openInputStream(saved.uri)!!.use { BitmapFactory.decodeStream(it) }
        // The red photo scaled to 40 x 20 over the blue one (a JPEG: colours near).
        assertEquals(40, picture.width)
        // Height 60 is the red photo's 20 after scaling by 40/80, plus the blue photo's 40.
        assertEquals(60, picture.height)
        // y 8 falls in the red band (rows 0 to 19) and y 45 in the blue band (rows 20 to 59).
        assertTrue(Color.red(picture.getPixel(20, 8)) > 240 && Color.blue(picture.getPixel(20, 8)) < 15)
        assertTrue(Color.blue(picture.getPixel(20, 45)) > 240 && Color.red(picture.getPixel(20, 45)) < 15)
    }
}
