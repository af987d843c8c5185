package com.solvavan.riza.app.base.ui

import server.ContentServerRule
import org.junit.ClassRule
import java.io.File
import android.os.Looper
import android.Manifest
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.provider.MediaStore
import android.util.Base64
import com.solvavan.riza.app.background.BackgroundSaveTest
import java.io.ByteArrayOutputStream
import org.robolectric.shadows.ShadowToast
import android.content.Intent
import android.webkit.WebView
import com.solvavan.riza.R
import com.solvavan.riza.app.background.waitUntil
import com.solvavan.riza.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode

/**
 * The in-app web page as the app opens its internal links: WebViewActivity loads the page, and the page's riza://
 * links route back into the app.
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class WebPageTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val server = ContentServerRule()
    }

    @Test
    fun webPageLoadsAndRoutesRizaLinks() {
        val app = RuntimeEnvironment.getApplication()
        val page = "https://app.example/tips.html"
        // As the app opens its internal links (Context.launch: banners, settings rows).
        val opened = WebViewActivity.createIntent(app, page, false)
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

    /** The page's JS bridge hands the app a picture (Base64, as a data URL): it is saved to the device's gallery. */
    @Test
    fun pageBridgeSavesAPictureToTheGallery() {
        val app = RuntimeEnvironment.getApplication()
        Robolectric.setupContentProvider(BackgroundSaveTest.MediaStoreProvider::class.java, MediaStore.AUTHORITY)
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val screen = Robolectric.buildActivity(WebViewActivity::class.java, WebViewActivity.createIntent(app, "https://app.example/tips.html", false))
            .setup()
        val web = screen.get()
        val picture = Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        val png = ByteArrayOutputStream().also { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()

        web.saveImageBase64("data:image/png;base64," + Base64.encodeToString(png, Base64.NO_WRAP), "tips.png")
        val saved = File(app.cacheDir, "media")
        waitUntil { !saved.listFiles().isNullOrEmpty() }
        shadowOf(Looper.getMainLooper()).idle()

        val stored = BitmapFactory.decodeFile(saved.listFiles()!!.single().path)
        assertEquals(6, stored.width)
        assertEquals(Color.RED, stored.getPixel(0, 0))
        assertEquals(app.getString(R.string.SAVE_SUCCESS), ShadowToast.getTextOfLatestToast())
        screen.pause().stop().destroy()
    }

    /** An .apk link on the page goes to the app's installer: the package is downloaded and offered to the system's installer. */
    @Test
    fun apkLinkIsDownloadedAndHandedToTheInstaller() {
        val app = RuntimeEnvironment.getApplication()
        val web = Robolectric.buildActivity(WebViewActivity::class.java, WebViewActivity.createIntent(app, "https://app.example/tips.html", false))
            .setup().get()
        val webView = web.findViewById<WebView>(R.id.webView)
        assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, server.url() + "v1/homepage/menu?file=riza.apk"))

        var install: Intent? = null
        waitUntil {
            install = shadowOf(app).nextStartedActivity
            install != null
        }
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, install!!.action)
        assertEquals("content://${app.packageName}.fileprovider/cache/update.apk", install.dataString)
        assertTrue(File(app.cacheDir, "update.apk").length() > 0)
    }
}
