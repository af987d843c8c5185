package com.solvavan.riza.app.camera.segmentation

import androidx.lifecycle.ViewModelProvider
import com.solvavan.riza.ui.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Rule
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import server.ContentServerRule
import unnamed.ApplicationComponentImpl
import unnamed.BaseApplication
import unnamed.SegmentRepository
import unnamed.SegmentationCameraViewModel

/** What the cut-out camera's tests share: the local server, the camera's view model over MainActivity, and its works. */
abstract class SegmentationCameraTesting {
    @get:Rule
    val server = ContentServerRule()

    private var started: org.robolectric.android.controller.ActivityController<MainActivity>? = null

    @After
    fun stopServer() {
        // Closes the activity, and with it the camera the camera screen opened.
        started?.pause()?.stop()?.destroy()
    }

    protected fun openCamera(): Pair<MainActivity, SegmentationCameraViewModel> {
        val activity = Robolectric.buildActivity(MainActivity::class.java).also { started = it }.setup().get()
        runBlocking { works().clearAll() }
        val viewModel = ViewModelProvider(activity)[SegmentationCameraViewModel::class.java]
        viewModel.observeState()
        return activity to viewModel
    }
}

/** The cut-out camera's works, as the app keeps them. */
internal fun works(): SegmentRepository =
    ((RuntimeEnvironment.getApplication() as BaseApplication).generatedComponent() as ApplicationComponentImpl)
        .segmentRepositoryProvider.get()
