package com.solvavan.riza.app.settings

import android.content.Intent
import android.os.Looper
import com.solvavan.riza.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import server.ContentServerRule

/**
 * The legacy pro screen (nothing in the app opens it), injected by the app's DI root: for a user who has not paid
 * its menu opens the store's subscription management, and back closes it at once, with nothing to keep him.
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class ProActivityTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val server = ContentServerRule()
    }

    @Test
    fun menuOpensSubscriptionsAndBackCloses() {
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(ProActivity::class.java, Intent(app, ProActivity::class.java).putExtra("from", "test"))
            .setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(shadowOf(activity).clickMenuItem(R.id.pro_menu))
        val store = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("https://play.google.com/store/account/subscriptions?package=${app.packageName}", store.dataString)

        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
    }
}
