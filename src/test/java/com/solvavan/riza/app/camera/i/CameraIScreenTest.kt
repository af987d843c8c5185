package com.solvavan.riza.app.camera.i

import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import com.solvavan.riza.R
import com.solvavan.riza.ui.MainActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.ClassRule
import org.junit.Test
import unnamed.ContentUtils2
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import server.ContentServerRule
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.solvavan.riza.app.background.semanticsNodes

/**
 * MainActivity's `camerai` action opens Camera-I with the intent's link; its screen loads the
 * palette categories and the linked category's palettes from the server, and Camera-I's promotion
 * pop-up.
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class CameraIScreenTest {
    companion object {
        /** Before the application is created: RiZa builds its server API once, on creation. */
        @get:ClassRule
        @JvmStatic
        val server = ContentServerRule()
    }

    @Test
    fun opensCameraIWithServerPalettes() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val navHost = controller.get().supportFragmentManager.findFragmentById(R.id.navHostContainer) as NavHostFragment
        // A camerai intent reaching the running app, with the link of a palette category.
        controller.newIntent(
            Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
                .setAction("camerai")
                .setData(Uri.parse("riza://camerai?paletteFilterCategoryId=2"))
        )
        waitFor { navHost.childFragmentManager.primaryNavigationFragment is CameraIFragment }
        assertEquals(R.id.saveReturnDestination, navHost.navController.currentDestination?.id)
        val camera = navHost.childFragmentManager.primaryNavigationFragment as CameraIFragment

        val screen = camera.screenViewModel.screenState
        waitFor({ screen.value.toString() }) { screen.value.palettes.items.isNotEmpty() }
        val palettes = screen.value.palettes
        assertEquals(listOf("categoryName 1", "categoryName 2"), palettes.categories.map { it.name })
        // The link's category is selected and shown on the palette page; its palettes are listed.
        assertEquals(2L, palettes.selectedCategoryId)
        assertEquals(1, screen.value.page)
        assertTrue(palettes.items.all { it.categoryId == 2L })
        assertEquals(listOf(4L, 5L, 6L), palettes.items.map { it.id })
        // Camera-I's promotion pop-up from the server, waiting to be shown.
        assertEquals(1L, screen.value.promotion?.id)
    }

    /**
     * Camera-I's controls over the preview: the palettes page of the link shows the server's
     * palette categories by name beside the shutter and the palettes button; tapping the other
     * category lists its palettes.
     */
    @Test
    fun showsPaletteControlsAndSwitchesCategory() {
        // With the camera allowed, no permission screen comes over the activity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA)
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val navHost = controller.get().supportFragmentManager.findFragmentById(R.id.navHostContainer) as NavHostFragment
        controller.newIntent(
            Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
                .setAction("camerai")
                .setData(Uri.parse("riza://camerai?paletteFilterCategoryId=2"))
        )
        waitFor { navHost.childFragmentManager.primaryNavigationFragment is CameraIFragment }
        val camera = navHost.childFragmentManager.primaryNavigationFragment as CameraIFragment
        val root = camera.requireView()
        val screen = camera.screenViewModel.screenState
        fun texts() = semanticsNodes(root).flatMap { it.text() }
        waitFor({ texts().toString() }) { texts().containsAll(listOf("categoryName 1", "categoryName 2")) }
        assertTrue(semanticsNodes(root).any { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains("Palettes") == true })
        waitFor({ screen.value.toString() }) { screen.value.palettes.items.isNotEmpty() }
        assertEquals(listOf(4L, 5L, 6L), screen.value.palettes.items.map { it.id })

        click(root) { "categoryName 1" in it.text() }
        waitFor({ screen.value.toString() }) { screen.value.palettes.items.map { it.id } == listOf(1L, 2L, 3L) }
        assertEquals(1L, screen.value.palettes.selectedCategoryId)
    }

    /**
     * The white-balance button beside the shutter shows the white-balance menu; its "Light" preset
     * sets the camera's white balance, and its leading button closes the menu.
     */
    @Test
    fun whiteBalanceMenuSetsWhiteBalance() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA)
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val navHost = controller.get().supportFragmentManager.findFragmentById(R.id.navHostContainer) as NavHostFragment
        controller.newIntent(
            Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
                .setAction("camerai")
                .setData(Uri.parse("riza://camerai?paletteFilterCategoryId=2"))
        )
        waitFor { navHost.childFragmentManager.primaryNavigationFragment is CameraIFragment }
        val camera = navHost.childFragmentManager.primaryNavigationFragment as CameraIFragment
        val root = camera.requireView()
        fun SemanticsNode.allTexts(): List<String> = text() + children.flatMap { it.allTexts() }
        waitFor { semanticsNodes(root).any { "White balance" in it.text() } }
        assertFalse(semanticsNodes(root).any { "Light" in it.text() })

        click(root) { "White balance" in it.allTexts() }
        waitFor { camera.screenViewModel.screenState.value.showWhiteBalance && semanticsNodes(root).any { "Light" in it.text() } }
        click(root) { "Light" in it.allTexts() && "White balance" !in it.allTexts() }
        waitFor { camera.viewModel.uiState.value.menu.capturingConfig.whiteBalance == ContentUtils2.first() }

        click(root) { "Start" in it.allTexts() && "White balance" !in it.allTexts() }
        waitFor { !camera.screenViewModel.screenState.value.showWhiteBalance }
    }

    private fun SemanticsNode.text(): List<String> =
        config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()

    private fun click(root: android.view.View, which: (SemanticsNode) -> Boolean) {
        val node = semanticsNodes(root).first { it.config.getOrNull(SemanticsActions.OnClick) != null && which(it) }
        node.config[SemanticsActions.OnClick].action!!.invoke()
    }

    private fun waitFor(message: () -> String = { "" }, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 90_000
        while (!condition()) {
            if (System.currentTimeMillis() > end) fail("timed out " + message())
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        }
    }
}
