package com.solvavan.riza.ui

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.navigation.fragment.NavHostFragment
import com.solvavan.riza.R
import com.solvavan.riza.app.background.waitUntil
import com.solvavan.riza.app.base.ui.WebViewActivity
import com.solvavan.riza.app.pick.HomeFragment
import com.solvavan.riza.app.pick.PickImageTest
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import server.ContentServerRule

/**
 * MainActivity, started as the app starts it (RiZa's DI root injects it and its fragments), shows
 * its graph's start destination: the home screen with its entries; a server entrance, a banner and a tool of
 * the "More" grid open their links.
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

    private val started = mutableListOf<ActivityController<MainActivity>>()

    @After
    fun closeScreens() {
        started.forEach { it.pause().stop().destroy() }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun showsHomeEntries() {
        val home = openHome()

        // The entries row: the app's own entries (edit, collage, more) around the server's.
        val texts = awaitTexts(home, listOf("Edit", "Collage"))
        assertTrue(texts.toString(), texts.containsAll(listOf("Edit", "Collage")))
    }

    /** The server's "Cutout camera" entrance (an app link, jump type 2) opens its link in the app's web page, which routes it. */
    @Test
    fun serverEntranceOpensItsLinkInTheApp() {
        val home = openHome()
        assertTrue(awaitTexts(home, listOf("Cutout camera")).contains("Cutout camera"))

        val entrance = find(rootNodes(home.requireView()), "Cutout camera")
        assertTrue(requireNotNull(clickable(entrance)).config[SemanticsActions.OnClick].action!!.invoke())
        val opened = shadowOf(home.requireActivity()).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, opened.component?.className)
        assertEquals("riza://home?categoryType=shootingWithCutout", opened.getStringExtra("url"))

        // The page routes the app link as it opens (WebView does not route a URL the app loads itself): home's deeplink.
        val web = Robolectric.buildActivity(WebViewActivity::class.java, opened).setup().get()
        val routed = shadowOf(web).nextStartedActivity
        assertEquals(MainActivity::class.java.name, routed.component?.className)
        assertEquals("deeplink", routed.action)
        assertTrue(web.isFinishing)
    }

    /** The first banner (a scheme link, jump type 3) opens its link in the app. */
    @Test
    fun bannerOpensItsLink() {
        val home = openHome()
        var banner: SemanticsNode? = null
        waitUntil {
            banner = rootNodes(home.requireView()).firstNotNullOfOrNull(::pager)?.let(::firstClickable)
            banner != null
        }
        assertTrue("the banners show", requireNotNull(banner).config[SemanticsActions.OnClick].action!!.invoke())
        val opened = shadowOf(home.requireActivity()).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, opened.component?.className)
        assertEquals("riza://picedit?categoryType=filter", opened.getStringExtra("url"))
    }

    /** The second banner (a web page, jump type 4) opens outside the app, in the browser. */
    @Test
    fun webBannerOpensInTheBrowser() {
        val home = openHome()
        var pager: SemanticsNode? = null
        waitUntil {
            pager = rootNodes(home.requireView()).firstNotNullOfOrNull(::pager)
            pager?.let(::firstClickable) != null
        }
        // The second page shows once the pager has scrolled (it may take more than a frame); the carousel's own
        // scroll, every five seconds of the looper's clock, may have turned it back to the first, so it is asked again.
        var banner: SemanticsNode? = null
        var shown = requireNotNull(pager)
        val end = System.currentTimeMillis() + 180_000
        while (banner == null) {
            check(System.currentTimeMillis() < end) { "timed out" }
            assertTrue(shown.config[SemanticsActions.ScrollToIndex].action!!.invoke(1))
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            shown = rootNodes(home.requireView()).firstNotNullOfOrNull(::pager)!!
            if (shown.config[SemanticsProperties.HorizontalScrollAxisRange].value() > 0f)
                banner = clickables(shown).singleOrNull { it.boundsInRoot.left == shown.boundsInRoot.left }
        }
        assertTrue(requireNotNull(banner).config[SemanticsActions.OnClick].action!!.invoke())
        val opened = shadowOf(home.requireActivity()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals(null, opened.component)
        assertEquals("https://example.com/riza/news", opened.dataString)
    }

    /** The top-left corner ad over the banners (jump type 2) opens its link in the app (openCorner). */
    @Test
    fun cornerAdOpensItsLink() {
        val home = openHome()
        var ad: SemanticsNode? = null
        waitUntil {
            val pager = rootNodes(home.requireView()).firstNotNullOfOrNull(::pager) ?: return@waitUntil false
            ad = pager.parent!!.children.firstOrNull {
                it.id != pager.id && it.config.getOrNull(SemanticsActions.OnClick) != null && it.boundsInRoot.topLeft == pager.boundsInRoot.topLeft
            }
            ad != null
        }
        assertTrue("the corner ad shows", requireNotNull(ad).config[SemanticsActions.OnClick].action!!.invoke())
        val opened = shadowOf(home.requireActivity()).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, opened.component?.className)
        assertEquals("riza://picedit?categoryType=frame", opened.getStringExtra("url"))
    }

    private fun clickables(node: SemanticsNode): List<SemanticsNode> =
        (if (node.config.getOrNull(SemanticsActions.OnClick) != null) listOf(node) else emptyList()) + node.children.flatMap(::clickables)

    /** "More" opens the grid of the server's sections; a tool in it opens its link in the app. */
    @Test
    fun moreGridOpensItsTool() {
        val home = openHome()
        assertTrue(awaitTexts(home, listOf("More")).contains("More"))

        val more = find(rootNodes(home.requireView()), "More")
        assertTrue(requireNotNull(clickable(more)).config[SemanticsActions.OnClick].action!!.invoke())
        assertTrue(awaitTexts(home, listOf("Edit", "Stickers")).contains("Stickers"))

        val tool = find(rootNodes(home.requireView()), "Stickers")
        assertTrue(requireNotNull(clickable(tool)).config[SemanticsActions.OnClick].action!!.invoke())
        val opened = shadowOf(home.requireActivity()).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, opened.component?.className)
        assertEquals("riza://picedit?categoryType=sticker", opened.getStringExtra("url"))
    }

    /** With photo access refused, the prompt over the photos asks for it again (its tap opened the camera). */
    @Test
    fun refusedAccessPromptAsksAgain() {
        val home = openHome()
        val activity = shadowOf(home.requireActivity())
        val asked = activity.nextStartedActivityForResult.intent
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, asked.action)
        val names = asked.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")!!
        activity.receiveResult(asked, Activity.RESULT_OK, Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", IntArray(names.size) { PackageManager.PERMISSION_DENIED }))
        assertTrue(awaitTexts(home, listOf("Allow photo access")).contains("Allow photo access"))

        val prompt = find(rootNodes(home.requireView()), "Allow photo access")
        assertTrue(requireNotNull(clickable(prompt)).config[SemanticsActions.OnClick].action!!.invoke())
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, activity.nextStartedActivityForResult?.intent?.action)
        assertEquals(R.id.homeDestination, NavHostFragment.findNavController(home).currentDestination?.id)
    }

    /** The device's photos show under the entries; two tapped are selected, which the clear button offers to undo. */
    @Test
    fun photosShowAndTwoTappedAreSelected() {
        PickImageTest.photos("a", "b")
        val home = openHome()
        fun tiles(): List<SemanticsNode> = rootNodes(home.requireView()).flatMap(::clickables).filter {
            it.config.getOrNull(SemanticsProperties.Text) == null && it.boundsInRoot.top >= 960f
        }
        waitUntil { tiles().count { it.size.width > 0 } >= 2 }
        assertEquals(2, tiles().count { it.size.width > 0 })
        tiles().forEach { it.config[SemanticsActions.OnClick].action!!.invoke() }
        assertTrue(awaitTexts(home, listOf("Clear selection")).contains("Clear selection"))
    }

    /**
     * The first horizontally scrolling node with no text: the banners' pager, at the top of home (the entries' row,
     * which also scrolls, names its entries).
     */
    private fun pager(node: SemanticsNode): SemanticsNode? =
        if (node.config.getOrNull(SemanticsProperties.HorizontalScrollAxisRange) != null && !hasText(node)) node
        else node.children.firstNotNullOfOrNull(::pager)

    private fun hasText(node: SemanticsNode): Boolean =
        node.config.getOrNull(SemanticsProperties.Text) != null || node.children.any(::hasText)

    private fun firstClickable(node: SemanticsNode): SemanticsNode? =
        if (node.config.getOrNull(SemanticsActions.OnClick) != null) node
        else node.children.firstNotNullOfOrNull(::firstClickable)

    private fun openHome(): HomeFragment {
        val activity = Robolectric.buildActivity(MainActivity::class.java).also { started += it }.setup().get()
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.navHostContainer) as NavHostFragment
        assertEquals(R.id.homeDestination, navHost.navController.currentDestination?.id)
        return navHost.childFragmentManager.primaryNavigationFragment as HomeFragment
    }

    private fun awaitTexts(home: HomeFragment, wanted: List<String>): List<String> {
        var texts = emptyList<String>()
        waitUntil {
            texts = texts(home.requireView())
            texts.containsAll(wanted)
        }
        return texts
    }

    /**
     * The root nodes of the view's compositions, each laid out first: Compose measures a change that keeps the root's
     * size in its next draw, and Robolectric draws no frame.
     */
    private fun rootNodes(view: View): List<SemanticsNode> = when (view) {
        is RootForTest -> listOf(view.apply { measureAndLayoutForTest() }.semanticsOwner.unmergedRootSemanticsNode)
        is ViewGroup -> (0 until view.childCount).flatMap { rootNodes(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun find(nodes: List<SemanticsNode>, text: String): SemanticsNode =
        nodes.firstNotNullOfOrNull { findIn(it, text) } ?: error("no node shows $text")

    private fun findIn(node: SemanticsNode, text: String): SemanticsNode? =
        if (node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text }) node
        else node.children.firstNotNullOfOrNull { findIn(it, text) }

    /** The node itself or the nearest ancestor that takes a click. */
    private fun clickable(node: SemanticsNode?): SemanticsNode? = when {
        node == null -> null
        node.config.getOrNull(SemanticsActions.OnClick) != null -> node
        else -> clickable(node.parent)
    }

    /** The texts the view's compositions show. */
    private fun texts(view: View): List<String> = rootNodes(view).flatMap(::collect)

    private fun collect(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap(::collect)
}
