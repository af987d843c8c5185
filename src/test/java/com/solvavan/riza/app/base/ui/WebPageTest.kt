package com.solvavan.riza.app.base.ui

import android.os.Looper
import android.webkit.WebView
import com.solvavan.riza.R
import com.solvavan.riza.ui.MainActivity
import java.nio.file.Paths
import java.time.Duration
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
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
import unnamed.ActivityIntentFactory
import unnamed.AppConfig

/**
 * The in-app web page as the app opens it: a link handed to MainActivity as internal (the launch page's or a
 * banner's) opens in WebViewActivity, whose page routes the app's riza:// links back into the app.
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class WebPageTest {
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
    fun internalLinkOpensWebPageWhichRoutesRizaLinks() {
        val app = RuntimeEnvironment.getApplication()
        val page = server.url() + "files/promotion.html"
        val main = Robolectric.buildActivity(MainActivity::class.java, ActivityIntentFactory(AppConfig()).createMainIntent(app, page, true))
            .setup().get()
        var opened = shadowOf(main).nextStartedActivity
        val end = System.currentTimeMillis() + 30_000
        while ((opened == null || opened.component?.className != WebViewActivity::class.java.name) && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            opened = shadowOf(main).nextStartedActivity ?: opened
        }
        assertNotNull(opened)
        assertEquals(WebViewActivity::class.java.name, opened.component?.className)
        assertEquals(page, opened.getStringExtra("url"))

        val web = Robolectric.buildActivity(WebViewActivity::class.java, opened).setup().get()
        val webView = web.findViewById<WebView>(R.id.webView)
        assertEquals(page, shadowOf(webView).lastLoadedUrl)

        // A shooting link on the page leaves the page for the camera.
        val handled = shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, "riza://picedit?categoryType=shooting")
        assertTrue(handled)
        val camera = shadowOf(web).nextStartedActivity
        assertEquals(MainActivity::class.java.name, camera.component?.className)
        assertEquals("camera", camera.action)
        assertTrue(web.isFinishing)
    }
}
