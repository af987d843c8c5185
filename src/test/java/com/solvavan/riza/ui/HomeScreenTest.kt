package com.solvavan.riza.ui

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.navigation.fragment.NavHostFragment
import com.solvavan.riza.R
import com.solvavan.riza.app.pick.HomeFragment
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import server.ContentServerRule

/**
 * MainActivity, started as the app starts it (RiZa's DI root injects it and its fragments), shows
 * its graph's start destination: the home screen with its entries.
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class HomeScreenTest {
    companion object {
        /** Before the application is created: RiZa builds its server API once, on creation. */
        @get:ClassRule
        @JvmStatic
        val server = ContentServerRule()
    }

    @Test
    fun showsHomeEntries() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.navHostContainer) as NavHostFragment
        assertEquals(R.id.homeDestination, navHost.navController.currentDestination?.id)
        val home = navHost.childFragmentManager.primaryNavigationFragment as HomeFragment

        // The entries row: the app's own entries (edit, collage, more) around the server's.
        var texts = emptyList<String>()
        val end = System.currentTimeMillis() + 60_000
        while (!texts.containsAll(listOf("Edit", "Collage")) && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            texts = texts(home.requireView())
        }
        assertTrue(texts.toString(), texts.containsAll(listOf("Edit", "Collage")))
    }

    /** The texts the view's compositions show. */
    private fun texts(view: View): List<String> = when (view) {
        is RootForTest -> collect(view.semanticsOwner.unmergedRootSemanticsNode)
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun collect(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap(::collect)
}
