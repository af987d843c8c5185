package com.solvavan.riza.app.third.auth

import android.app.Activity
import android.os.Looper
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

    private fun openSheet(): AuthActivity {
        val activity = Robolectric.buildActivity(AuthActivity::class.java, AuthActivity.createIntent(RuntimeEnvironment.getApplication()))
            .also { started += it }.setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    private fun assertSignedOutAndOpen(activity: AuthActivity) {
        assertFalse(activity.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
        assertNull(PreferenceManager.getDefaultSharedPreferences(activity).getString("token", null))
    }

    @Test
    fun refusedQqSignInLeavesTheUserSignedOut() {
        val activity = openSheet()

        activity.binding.qqButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("QQ is not available", ShadowToast.getTextOfLatestToast())
        assertSignedOutAndOpen(activity)
    }

    @Test
    fun weChatSignInWithNoWeChatAppLeavesTheUserSignedOut() {
        val activity = openSheet()

        // The tap runs the served SDK at once, after its toast: a throw from the SDK fails here.
        activity.binding.wechatButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("正在打开微信", ShadowToast.getTextOfLatestToast())
        assertSignedOutAndOpen(activity)
    }
}
