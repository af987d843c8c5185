package com.solvavan.riza.app.camera

import android.Manifest
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import com.solvavan.riza.R
import com.solvavan.riza.ui.MainActivity
import java.nio.file.Paths
import java.time.Duration
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.ClassRule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import server.ContentServer

/**
 * Home's camera button opens the camera destination: CameraFragment, injected by the DI root, with
 * its camera view bound and its screen listing the server's filter categories.
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class CameraScreenTest {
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

    @Test
    fun cameraActionShowsServerFilters() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.navHostContainer) as NavHostFragment
        shadowOf(Looper.getMainLooper()).idle()
        val home = navHost.childFragmentManager.primaryNavigationFragment!!
        val cameraLabel = activity.getString(R.string.camera)
        val button = clickables(home.requireView()).first { texts(it).contains(cameraLabel) }
        button.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.CAMERA, navHost.navController.currentDestination?.id)
        val camera = navHost.childFragmentManager.primaryNavigationFragment as CameraFragment
        assertTrue(camera.requireView().findViewById<android.view.View>(R.id.cameraView) != null)

        val end = System.currentTimeMillis() + 30_000
        while (camera.viewModel.uiState.value.filters.categories.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        }
        assertEquals(
            listOf("categoryName 1", "categoryName 2"),
            camera.viewModel.uiState.value.filters.categories.map { it.name }
        )
    }

    private fun roots(view: View): List<SemanticsNode> = when (view) {
        is RootForTest -> listOf(view.semanticsOwner.unmergedRootSemanticsNode)
        is ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::all)

    private fun clickables(view: View): List<SemanticsNode> =
        roots(view).flatMap(::all).filter { it.config.contains(SemanticsActions.OnClick) }

    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap(::texts)
}
