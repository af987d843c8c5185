package com.solvavan.riza.app.background.info

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.solvavan.riza.R
import com.solvavan.riza.app.background.BackgroundActivity
import java.io.File
import java.nio.file.Files
import java.nio.file.Paths
import java.time.Duration
import kotlin.math.roundToInt
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import org.robolectric.annotation.GraphicsMode
import server.ContentServer

/**
 * The canvas panels of the photo editor: each opens from its tab under the photo and changes the
 * canvas the photo lies on.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class CanvasPanelsTest {
    companion object {
        private lateinit var server: ContentServer

        // The app builds its server API when it starts, before each test's own set-up runs.
        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = ContentServer.start(Paths.get("stubs/server/data"), Files.createTempDirectory("store"))
            System.setProperty("riza.server", server.url())
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            System.clearProperty("riza.server")
            server.stop()
        }
    }

    private fun openEditor(): BackgroundActivity {
        val app = RuntimeEnvironment.getApplication()
        val photo = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        val input = File(app.cacheDir, "picked.png")
        input.outputStream().use { photo.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val intent = BackgroundActivity.createIntent(app, listOf(Uri.fromFile(input)), null, false)
        val activity = Robolectric.buildActivity(BackgroundActivity::class.java, intent).setup().visible().get()
        waitFor { activity.binding.imageBackground.drawable != null }
        return activity
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        }
    }

    private fun openPanel(activity: BackgroundActivity, title: Int): RecyclerView {
        val tabs = activity.binding.tabLayout
        val tab = (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text == activity.getString(title) }
        tab.select()
        shadowOf(Looper.getMainLooper()).idle()
        val list = activity.binding.panelContainer.getChildAt(0) as RecyclerView
        list.measure(0, 0)
        list.layout(0, 0, 1080, 600)
        return list
    }

    @Test
    fun ratioPanelSquaresTheCanvas() {
        val activity = openEditor()
        val list = openPanel(activity, R.string.background_info_ratio)
        // The second option is 1:1.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(1.0f, activity.backgroundViewModel.editModeChanges.value)
        val canvas = activity.binding.layoutCanvas.layoutParams
        assertEquals(activity.binding.zoomLayout.width, canvas.width)
        assertEquals(canvas.width, canvas.height)
    }

    @Test
    fun borderPanelFramesTheCanvasInTheServersColour() {
        val activity = openEditor()
        val list = openPanel(activity, R.string.background_info_border)
        // The width slider comes first, then the border colours the server lists.
        waitFor { (list.adapter?.itemCount ?: 0) > 1 }
        assertTrue(list.adapter!!.itemCount > 1)
        list.measure(0, 0)
        list.layout(0, 0, 1080, 600)
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val border = activity.backgroundViewModel.rotationSnapshot.value!!
        val canvas = activity.binding.layoutCanvas
        assertEquals(border.color, (canvas.background as ColorDrawable).color)
        assertEquals((border.width * minOf(canvas.width, canvas.height)).roundToInt(), canvas.paddingLeft)
        assertTrue(canvas.paddingLeft > 0)
    }

    @Test
    fun tappingTheChosenBorderColourAgainRemovesTheBorder() {
        val activity = openEditor()
        val list = openPanel(activity, R.string.background_info_border)
        waitFor { (list.adapter?.itemCount ?: 0) > 1 }
        list.measure(0, 0)
        list.layout(0, 0, 1080, 600)
        val colour = list.findViewHolderForAdapterPosition(1)!!.itemView
        colour.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        colour.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(null, activity.backgroundViewModel.rotationSnapshot.value!!.color)
        assertEquals(0, activity.binding.layoutCanvas.paddingLeft)
    }
}
