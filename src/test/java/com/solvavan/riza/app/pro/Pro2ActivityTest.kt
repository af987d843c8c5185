package com.solvavan.riza.app.pro

import android.content.DialogInterface
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.preference.PreferenceManager
import com.solvavan.riza.R
import com.solvavan.riza.app.background.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowDialog
import server.ContentServerRule

/**
 * The Play subscription screen, opened the way the navigator opens it, lists the pro products the
 * server offers; choosing a plan pays nothing, and the user stays unpaid.
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class Pro2ActivityTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val server = ContentServerRule()
    }

    private fun open(): Pro2Activity {
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(Pro2Activity::class.java, Pro2Activity.createIntent(app, "settings"))
            .setup().get()
        val monthPrice = activity.findViewById<TextView>(R.id.textMonthPrice)
        waitUntil { monthPrice.text.isNotEmpty() }
        return activity
    }

    /** Back asks before leaving: "Stay" keeps the screen (its purchase pays nothing), "Yes" leaves. */
    @Test
    fun backAsksAndOnlyYesLeaves() {
        val activity = open()
        for ((button, leaves) in listOf(DialogInterface.BUTTON_POSITIVE to false, DialogInterface.BUTTON_NEGATIVE to true)) {
            activity.onBackPressedDispatcher.onBackPressed()
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            val expected = if (leaves) R.string.p_yes else R.string.p_stay
            assertEquals(activity.getString(expected), dialog.getButton(button).text.toString())
            dialog.getButton(button).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(leaves, activity.isFinishing)
        }
    }

    @Test
    fun showsProductsAndStaysUnpaid() {
        val app = RuntimeEnvironment.getApplication()
        val activity = open()
        val monthPrice = activity.findViewById<TextView>(R.id.textMonthPrice)

        assertEquals("12.00", monthPrice.text.toString())
        assertEquals("18.00", activity.findViewById<TextView>(R.id.textYearPrice).text.toString())

        activity.findViewById<android.view.View>(R.id.btnYear).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(app.getString(R.string.p_buy_year), activity.findViewById<TextView>(R.id.btnPurchase).text.toString())

        // The server counts no one as a member: the screen stays open and nothing is paid.
        assertFalse(activity.isFinishing)
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("is_pro", false))
    }
}
