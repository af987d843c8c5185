package com.solvavan.riza.app.third.auth

import android.app.Activity
import android.os.Looper
import android.view.View
import androidx.preference.PreferenceManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowToast
import server.ContentServerRule

/**
 * The sign-in sheet as the app injects it: QQ is not on the device (the SDK stand-in refuses every
 * sign-in), so a tap on QQ says so, no user is signed in, and the sheet stays open for another way.
 * WeChat's served SDK finds no WeChat app either, with the same end.
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class SignInRefusedTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val server = ContentServerRule()
    }

    private val started = mutableListOf<ActivityController<AuthActivity>>()

    @After
    fun closeScreens() {
        started.forEach { it.pause().stop().destroy() }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun refusedQqSignInLeavesTheUserSignedOut() = tapLeavesTheUserSignedOut("QQ is not available") { it.binding.qqButton }

    /** The tap runs the served SDK at once, after its toast: a throw from the SDK fails here. */
    @Test
    fun weChatSignInWithNoWeChatAppLeavesTheUserSignedOut() = tapLeavesTheUserSignedOut("正在打开微信") { it.binding.wechatButton }

    /** Taps the sheet's button: its toast shows, no user is signed in and the sheet stays open. */
    private fun tapLeavesTheUserSignedOut(toast: String, button: (AuthActivity) -> View) {
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(AuthActivity::class.java, AuthActivity.createIntent(app))
            .also { started += it }.setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        button(activity).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(toast, ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
        assertNull(PreferenceManager.getDefaultSharedPreferences(app).getString("token", null))
    }
}
