package com.solvavan.riza.app.background.face

import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import androidx.lifecycle.ViewModelProvider
import com.solvavan.riza.app.background.BackgroundActivity
import com.solvavan.riza.app.background.waitUntil
import java.io.File
import java.nio.file.Paths
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.ClassRule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import org.robolectric.annotation.GraphicsMode
import server.ContentServer
import unnamed.FaceBeautyViewModel

/**
 * The photo editor's one-tap beauty bundles: the server's bundles are listed with their locks, and
 * a locked bundle is not loaded but handed to the screen to unlock.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class FaceBeautyBundleTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val store = TemporaryFolder()

        lateinit var server: ContentServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = ContentServer.start(Paths.get("stubs/server/data"), store.root.toPath())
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
        waitUntil { activity.binding.imageBackground.drawable != null }
        return activity
    }

    @Test
    fun listsTheServerBundlesAndHandsALockedOneToTheScreen() {
        val activity = openEditor()
        val bundles = ViewModelProvider(activity)[FaceBeautyViewModel::class.java]
        bundles.startObserving()
        waitUntil { bundles.uiStateFlow.value.items.size == 3 }
        val items = bundles.uiStateFlow.value.items
        assertEquals(listOf("name 1", "name 2", "name 3"), items.map { it.name })
        // The third bundle is not unlocked on the server: it stays locked for a user without Pro.
        assertEquals(listOf(false, false, true), items.map { it.productInfo.isLocked })

        bundles.onEvent(FaceBeautyViewModel.FaceEvent.ClickItem(items[2]))
        assertEquals(listOf(FaceBeautyViewModel.UiState.UiEvent.LockedItem(items[2])), bundles.uiStateFlow.value.events)
        assertNull(bundles.uiStateFlow.value.selectedItem)
    }
}
