/*
 * Writes a 200 by 200 PNG whose top half is red and bottom half blue, starts CropImageActivity
 * with the intent createIntent builds for a 100 by 50 output, taps the done icon through Compose
 * semantics and decodes the file handed back. A 2:1 crop of a square image spans its full width of
 * 200 and a height of 100, from y 50 to 150, and is then halved to 100 by 50. Output row y maps to
 * source row 50 + 2y: row 5 reads source row 60, which is red, and row 45 reads row 140, which is
 * blue.
 */
package com.solvavan.riza.app.pick

import android.app.Activity
import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.util.Size
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.canhub.cropper.CropImageView
import com.solvavan.riza.R
import com.solvavan.riza.app.background.semanticsNodes
import com.solvavan.riza.app.background.waitUntil
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The crop screen, started with the intent CropImageActivity.createIntent builds for a 2:1 output, crops the
 * middle band of a square image and hands back a file of the requested size when the done icon is tapped.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application::class, qualifiers = "w360dp-h640dp-xhdpi")
class CropImageTest {

    @Test
    fun cropsImageToFile() {
        val app = RuntimeEnvironment.getApplication()
        // top half red, bottom half blue
        val source = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)
        // Rows 0 to 99 are red, rows 100 to 199 blue, so the colour boundary lies at the middle of
        // the crop band.
        for (y in 0 until 200) for (x in 0 until 200) source.setPixel(x, y, if (y < 100) Color.RED else Color.BLUE)
        val input = File(app.cacheDir, "input.png")
        // PNG at quality 100 keeps the colours exact in the input file.
        input.outputStream().use { source.compress(Bitmap.CompressFormat.PNG, 100, it) }

        val intent = CropImageActivity.createIntent(app, Uri.fromFile(input), Size(100, 50))
        val controller = Robolectric.buildActivity(CropImageActivity::class.java, intent).setup()
        val activity = controller.get()
        val cropView = activity.findViewById<CropImageView>(R.id.cropImageView)
        // The image loads into the crop view asynchronously; tapping done before it arrives would
        // have nothing to crop.
        waitUntil { cropView.bitmap != null }
        // A further 50 ms of main-looper time runs work posted after the load before the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

        // The done icon is found by a content description containing the done string.
        val done = semanticsNodes(activity.findViewById(R.id.composeView))
            .first { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(app.getString(R.string.done)) == true }
        done.config[SemanticsActions.OnClick].action!!.invoke()
        // The screen finishes itself once it has set its result.
        waitUntil { activity.isFinishing }

        val result = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        // The result URI is a file path, read straight from disk.
        val bytes = File(result.resultIntent.data!!.path!!).readBytes()
        val output = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        assertEquals(100, output.width)
        assertEquals(50, output.height)
        // the band from y 50 to 150: red above the middle, blue below
        assertTrue(Color.red(output.getPixel(50, 5)) > 200 && Color.blue(output.getPixel(50, 5)) < 50)
        assertTrue(Color.blue(output.getPixel(50, 45)) > 200 && Color.red(output.getPixel(50, 45)) < 50)
    }
}
