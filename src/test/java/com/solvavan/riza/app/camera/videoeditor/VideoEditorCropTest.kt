package com.solvavan.riza.app.camera.videoeditor

import android.media.MediaMetadataRetriever
import android.net.Uri
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.solvavan.riza.app.background.waitUntil
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.util.DataSource
import unnamed.CropSettings
import unnamed.CropVideoViewModel
import unnamed.VideoEditorViewModel

/**
 * The video editor opens its crop screen with a clip (VideoEditorCropActivity.createIntent): the
 * activity shows it, the editor's view model loads the clip's timeline, and confirming an unchanged
 * crop hands the same clip back.
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class VideoEditorCropTest {
    @Test
    fun opensClipAndLoadsIt() {
        val context = RuntimeEnvironment.getApplication()
        val clip = Uri.parse("file:///sdcard/DCIM/clip.mp4")
        ShadowMediaMetadataRetriever.addMetadata(
            DataSource.toDataSource(context, clip), MediaMetadataRetriever.METADATA_KEY_DURATION, "2500"
        )

        val activity = Robolectric.buildActivity(
            VideoEditorCropActivity::class.java,
            VideoEditorCropActivity.createIntent(context, clip, null, 0L, null)
        ).setup().get()
        assertFalse(activity.isFinishing)

        val editor = ViewModelProvider(activity)[VideoEditorViewModel::class.java]
        editor.setSourceWithCover(clip, false)
        waitFor { editor.timelineFlow.value.frames.isNotEmpty() }
        assertEquals(clip, editor.uiStateFlow.value.uri)
        assertEquals(listOf(0L, 1000L, 2000L), editor.timelineFlow.value.frames.map { it.timeMilli })

        val crop = ViewModelProvider(activity)[CropVideoViewModel::class.java]
        // Started from the screen's scope as its confirm button does: the view model works on main.
        var cropped: Uri? = null
        activity.lifecycleScope.launch { cropped = crop.saveCroppedVideo(clip, CropSettings()) }
        waitFor { cropped != null }
        assertEquals(clip, cropped)
    }

    private fun waitFor(condition: () -> Boolean) = waitUntil(condition)
}
