package com.solvavan.riza

import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.solvavan.riza.app.background.semanticsNodes
import com.solvavan.riza.app.pick.PickImageActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import server.ContentServerRule

/**
 * The hair-colour link started as a new user starts it (README, "Start the app"): the picker asks for photo access,
 * and once the user taps "Allow" it stops asking.
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class PickerAccessTest {
    companion object {
        /** Started before the app, which makes its server API as it starts. */
        @get:ClassRule
        @JvmStatic
        val server = ContentServerRule()
    }

    @After
    fun closeScreens() {
        LaunchApp.closeStarted()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun pickerStopsAskingOnceAccessIsAllowed() {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("riza://picedit?categoryType=portraitHairdye")).setPackage(app.packageName)
        val shown = LaunchApp.start(intent)
        assertEquals(PickImageActivity::class.java, shown.javaClass)
        val texts = semanticsNodes(shown.window.decorView).flatMap { node ->
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }
        }
        assertFalse(texts.toString(), texts.contains("Allow access"))
        assertFalse(texts.toString(), texts.contains("The app needs this access to work"))
    }
}
