/*
 * Robolectric tests that start MainActivity, navigate its NavHostFragment to the settings
 * destination, then click rows and check the Intent that the activity's shadow records for each
 * click. One content server serves every test in the class, and the rows it returns are built into
 * the screen after it opens. Each test calls openSettings before it looks up any view. Every
 * controller that openSettings creates is kept in started, so closeScreens can take it down after
 * the test. Each click is followed by exactly one read of the next started activity, and the reads
 * happen in the order of the clicks.
 */
package com.solvavan.riza.app.settings

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import com.solvavan.riza.R
import com.solvavan.riza.app.background.waitUntil
import com.solvavan.riza.app.base.ui.WebViewActivity
import com.solvavan.riza.app.pro.Pro3Activity
import com.solvavan.riza.ui.MainActivity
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
import unnamed.ScreenUtils

/**
 * The settings screen in MainActivity's graph: it shows the server's menu rows (homepage/menu) under its own, and a
 * row opens its link the way its jump type says (2: the in-app web page, 1: the app's riza:// link, 3: outside the app).
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SettingsScreenTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val server = ContentServerRule()
    }

    /**
     * openSettings adds every MainActivity controller here before it runs setup, so a setup that
     * throws still gets torn down.
     */
    private val started = mutableListOf<ActivityController<MainActivity>>()

    @After
    fun closeScreens() {
        // Pause, stop and destroy follow the lifecycle's order, and the looper is drained so that
        // work posted during teardown does not run in the next test.
        started.forEach { it.pause().stop().destroy() }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun menuRowsOpenTheirLinks() {
        val (main, settings) = openSettings()
        val container = settings.requireView().findViewById<android.widget.LinearLayout>(R.id.container)

        // The server's rows reach the container after the screen opens, so the count is polled
        // before any row is read; three matches the three titles asserted below.
        waitUntil { container.childCount >= 3 }
        // Every child is cast to SettingItem and its first child is read as the title, so a
        // container child of another type fails with ClassCastException.
        val rows = (0 until container.childCount).map { container.getChildAt(it) as SettingItem }
        assertEquals(listOf("Photo tips", "Cutout with collage", "Follow us"), rows.map { (it.getChildAt(0) as TextView).text.toString() })

        rows[0].performClick()
        // nextStartedActivity returns the oldest recorded intent and removes it, so each read
        // pairs with the click just before it.
        val web = shadowOf(main).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, web.component?.className)
        assertEquals("https://app.example/tips.html", web.getStringExtra("url"))

        rows[1].performClick()
        val link = shadowOf(main).nextStartedActivity
        assertEquals(MainActivity::class.java.name, link.component?.className)
        // A jump type 1 row starts MainActivity itself with the "deeplink" action and carries the
        // link as the intent's data.
        assertEquals("deeplink", link.action)
        // The !! fails the test with a NullPointerException if the intent has no data.
        assertTrue(link.dataString!!.contains("cutoutWithCollage"))

        rows[2].performClick()
        val outside = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, outside.action)
        assertEquals("https://app.example/follow.html", outside.dataString)
    }

    /** The save-tips row turns its switch off, and the stored setting with it. */
    @Test
    fun saveTipsRowTogglesItsSetting() {
        val settings = openSettings().second
        val switch = settings.requireView().findViewById<android.widget.CompoundButton>(R.id.switchSavePrompt)
        assertTrue(switch.isChecked)

        // The click goes to the whole section, not to the switch, and the section toggles the
        // switch.
        settings.requireView().findViewById<android.view.View>(R.id.savePromptSection).performClick()

        assertEquals(false, switch.isChecked)
        // The stored value is read back from the fragment's own sharedPreferences, so this checks
        // the write as well as the switch.
        assertEquals(false, ScreenUtils.isFilterTextLabelEnabled(settings.sharedPreferences))
    }

    @Test
    fun filterSwitchWithoutMembershipOpensPurchase() {
        val (main, settings) = openSettings()
        val view = settings.requireView()

        view.findViewById<android.view.View>(R.id.filterSection).performClick()

        // The pro-only switch stays off and the purchase screen opens instead.
        assertEquals(false, view.findViewById<android.widget.CompoundButton>(R.id.switchFilter).isChecked)
        // Without membership the stored filter flag stays false, as read through the activity.
        assertEquals(false, ScreenUtils.isFilterEnabled(main))
        // The purchase screen is started for a result, so it is read from the for-result queue,
        // where it must carry request code 301.
        val purchase = shadowOf(main).nextStartedActivityForResult
        assertEquals(Pro3Activity::class.java.name, purchase.intent.component?.className)
        assertEquals(301, purchase.requestCode)
    }

    /** The update row opens the app's page in the store (not Google Play's channel: the market link); the version shows. */
    @Test
    fun updateRowOpensTheAppsStorePageAndTheVersionShows() {
        val (main, settings) = openSettings()
        val view = settings.requireView()

        assertEquals("2.5.7", view.findViewById<TextView>(R.id.versionLabel).text.toString())
        view.findViewById<android.view.View>(R.id.buttonNotifyUpdate).performClick()
        val store = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("market://details?id=${main.packageName}", store.dataString)
    }

    /** The terms, FAQ and privacy rows open their pages. */
    @Test
    fun termsFaqAndPrivacyRowsOpenTheirPages() {
        val (main, settings) = openSettings()
        val view = settings.requireView()

        // Each row is clicked and its intent is read before the next click, so the list keeps the
        // order terms, FAQ, privacy.
        val pages = listOf(R.id.openTerms, R.id.buttonFaq, R.id.buttonPrivacyPolicy).map { row ->
            view.findViewById<android.view.View>(row).performClick()
            shadowOf(main).nextStartedActivity.dataString
        }
        assertEquals(listOf("user-protocol", "faq", "privacy-policy").map { "https://app.example/$it.html" }, pages)
    }

    /** MainActivity started, its graph's settings screen opened. */
    private fun openSettings(): Pair<MainActivity, SettingsFragment> {
        val main = Robolectric.buildActivity(MainActivity::class.java).also { started += it }.setup().get()
        // The cast fails if the container holds a fragment other than the NavHostFragment.
        val navHost = main.supportFragmentManager.findFragmentById(R.id.navHostContainer) as NavHostFragment
        navHost.navController.navigate(R.id.settingsDestination)
        // Idling lets the navigation's fragment transaction commit before the destination is read.
        idle()
        // After the navigation, the primary navigation fragment of the host's child manager is the
        // settings destination.
        return main to navHost.childFragmentManager.primaryNavigationFragment as SettingsFragment
    }

    /**
     * This runs only the main-looper tasks that fall due within 20 ms of Robolectric's clock.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
}
