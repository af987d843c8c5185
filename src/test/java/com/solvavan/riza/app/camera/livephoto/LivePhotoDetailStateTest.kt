package com.solvavan.riza.app.camera.livephoto

import androidx.lifecycle.ViewModelProvider
import com.solvavan.riza.app.background.waitUntil
import com.solvavan.riza.ui.MainActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.ConscryptMode
import unnamed.ApplicationComponentImpl
import unnamed.BaseApplication
import unnamed.CoverPickerViewModel
import unnamed.LivePhoto

/**
 * The live photo detail's state (its screen does not build yet): the captured live photos in Room,
 * newest first, with the opened one current; a committed cover is stored, and deleting the current
 * one leaves the next.
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class LivePhotoDetailStateTest {

    private val component
        get() = (RuntimeEnvironment.getApplication() as BaseApplication).generatedComponent() as ApplicationComponentImpl

    @Test
    fun listsTheLivePhotosAndOpensOne() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val dao = component.riZaDatabaseProvider.get().livePhotoDao()
        val (older, newer) = runBlocking {
            dao.deleteAll()
            dao.upsert(LivePhoto(name = "a.mp4", durationInMilli = 3000, coverAtInMilli = 1000, createAtInMilli = 10)) to
                dao.upsert(LivePhoto(name = "b.mp4", durationInMilli = 2000, coverAtInMilli = 500, createAtInMilli = 20))
        }
        val viewModel = ViewModelProvider(activity)[CoverPickerViewModel::class.java]
        viewModel.selectFrame(older, true)
        val state = viewModel.stateFlow
        waitFor { state.value.currentFrame != null }
        assertEquals(listOf(newer, older), state.value.items.map { it.id })
        assertEquals(older, state.value.currentFrame!!.id)
        assert(state.value.currentFrame!!.path.endsWith("/live_photos/a.mp4"))

        // Editing the cover: it starts at the stored cover, is kept within the video, and is stored.
        state.value.onShowFramesChanged(true)
        waitFor { state.value.showFrames }
        assertEquals(1000L, state.value.currentCoverAtInMilli)
        state.value.onCoverAtMilliChanged(5000)
        waitFor { state.value.currentCoverAtInMilli == 3000L }
        state.value.onCoverAtMilliCommitted(2500)
        waitFor { !state.value.showFrames && state.value.currentFrame?.coverTimeMs == 2500L }

        state.value.onDelete()
        waitFor { state.value.items.size == 1 }
        assertEquals(newer, state.value.currentFrame!!.id)
        assertNull(runBlocking { dao.observeById(older).first() })
    }

    private fun waitFor(condition: () -> Boolean) = waitUntil(condition)
}
