/*
 * Builds CameraViewModel through the DI components and waits until the served categories load. It
 * then captures a bitmap and checks the media-store insert recorded by the content resolver's
 * shadow. waitFor polls a condition while draining the main looper, since loading and saving end
 * on other threads.
 */
package com.solvavan.riza.presentation.camera

import android.app.Application
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import androidx.lifecycle.SavedStateHandle
import dagger.hilt.android.internal.modules.ApplicationContextModule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import server.ContentServerRule
import unnamed.ApplicationComponentImpl
import unnamed.CaptureState
import unnamed.ViewModelComponentImpl

/**
 * CameraFragment's view model, as the DI root builds it, lists the server's filter categories and
 * saves a picture the camera took (CameraFragment's onPictureTaken) into the media store.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class CameraCaptureTest {
    /**
     * A plain rule, so each test gets its own server.
     */
    @get:Rule
    val server = ContentServerRule()

    @Test
    fun savesTakenPicture() {
        val application = RuntimeEnvironment.getApplication()
        val component = ApplicationComponentImpl(ApplicationContextModule(application))
        // The !! fails if no CameraViewModel is registered in the map.
        val viewModel = ViewModelComponentImpl(component, null, SavedStateHandle(), null)
            .hiltViewModelMap[CameraViewModel::class.java]!!.get() as CameraViewModel
        // The capture is started only after categories are loaded from the server.
        waitFor { viewModel.uiState.value.filters.categories.isNotEmpty() }

        val resolver = shadowOf(application.contentResolver)
        var saved: Uri? = null
        viewModel.capturePhoto(Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888), false, emptyMap()) { uri: Any?, _: Any?, _: Any? ->
            saved = uri as Uri
        }
        // The message shows the capture state and the first 3000 characters of any error stack
        // trace.
        waitFor({ "${viewModel.uiState.value.captureState} ${viewModel.uiState.value.genericError?.stackTraceToString()?.take(3000)}" }) { saved != null }

        assertEquals(CaptureState.Idle, viewModel.uiState.value.captureState)
        // The last insert the shadow recorded is the capture's own.
        val insert = resolver.insertStatements.last()
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, insert.uri)
        // The saved URI without its last segment must equal the insert URI, e.g.
        // ".../images/media/5" gives ".../images/media".
        assertEquals(insert.uri, saved!!.buildUpon().path(saved!!.path!!.substringBeforeLast('/')).build())
        assertTrue(insert.contentValues.getAsString(MediaStore.MediaColumns.DISPLAY_NAME).endsWith(".jpg"))
    }

    /**
     * Polls for up to 180 seconds, failing with the message when time runs out.
     */
    private fun waitFor(message: () -> String = { "" }, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 180_000
        while (!condition()) {
            assertTrue("timed out " + message(), System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            // The 20 ms sleep gives background threads time to post their results before the next
            // idle.
            Thread.sleep(20)
        }
    }
}
