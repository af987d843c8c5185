package unnamed

import android.net.Uri
import android.os.Looper
import android.util.Size
import androidx.lifecycle.ViewModelProvider
import com.solvavan.riza.app.background.waitUntil
import com.solvavan.riza.app.camera.videoeditor.VideoEditorCropActivity
import kotlinx.coroutines.flow.update
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import unnamed.CameraFilterDetail.Effect2
import sdks.media3.effects.Media3EffectFacePixelation
import unnamed.VideoEditorViewModel.Playback.PlaybackIntent.FaceEffectIntent
import unnamed.VideoEditorViewModel.Playback.PlaybackIntent.FaceReshapeIntent
import unnamed.VideoEditorViewModel.Playback.PlaybackIntent.FilterIntent

/**
 * The video editor's export effects (createVideoEffects) for the edits made through the editor's
 * view model, as the DI root builds it: a chosen filter at its intensity, a built-in adjustment at
 * the slider's value, and the switches that leave them out; the face edits once a face is found.
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class VideoEditorEffectsTest {
    private val clip = Uri.parse("file:///sdcard/DCIM/clip.mp4")

    /** The editor's view model, as the crop screen opens the clip. */
    private fun openEditor(): VideoEditorViewModel {
        val context = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(
            VideoEditorCropActivity::class.java, VideoEditorCropActivity.createIntent(context, clip, null, 0L, null)
        ).setup().get()
        return ViewModelProvider(activity)[VideoEditorViewModel::class.java]
    }

    @Test
    fun filterAndAdjustmentBecomeExportEffects() {
        val context = RuntimeEnvironment.getApplication()
        val editor = openEditor()
        fun send(intent: VideoEditorViewModel.Playback.PlaybackIntent) {
            editor.uiStateFlow.value.onIntent(intent)
            shadowOf(Looper.getMainLooper()).idle()
        }
        fun effects() = createVideoEffects(editor.uiStateFlow.value, context, Size(1280, 720))

        // A filter starts at its default intensity (0.8): each effect goes 80% of the way from its
        // base value (0.5 for brightness and contrast) to the filter's own.
        val filter = CameraFilterDetail(
            CameraFilterEntity.Key(1L, 1, 7L),
            listOf(Effect2.Brightness(1f), Effect2.Contrast(0.75f)),
            0.8f, emptyList(), null, false, null, null, null
        )
        send(FilterIntent.ChangeItem(filter))
        val filtered = effects()
        assertEquals(2, filtered.size)
        assertEquals(0.28f, (filtered[0] as BrightnessEffect).strength, 1e-4f)
        assertEquals(1.2f, (filtered[1] as sdks.media3.effects.Media3EffectContrast).contrast, 1e-4f)

        // At intensity 0 the filter leaves the picture as it is.
        send(FilterIntent.ChangeIntensity(0f))
        assertEquals(0f, (effects()[0] as BrightnessEffect).strength, 1e-4f)

        // Comparing with the original turns the filter off; a built-in adjustment follows its slider.
        send(FilterIntent.ChangeApply(false))
        val saturation = Adjustments.Item.Local(LoadedFilter.AdjustmentType.Saturation)
        send(FilterIntent.AdjustmentIntent.UseLocal(saturation))
        send(FilterIntent.AdjustmentIntent.ChangeIntensity(saturation, 0.25f))
        val adjusted = effects()
        assertEquals(1, adjusted.size)
        assertEquals(0.5f, (adjusted[0] as SaturationEffect).saturation, 1e-4f)

        // An adjustment switched off is left out of the export.
        send(FilterIntent.AdjustmentIntent.ChangeApply(saturation, false))
        assertTrue(effects().isEmpty())
    }

    /**
     * Face edits reach the export only once the detection has found a face: the face effect's filter, its pixelated
     * faces and reshape, the beauty's smoothing and reshape; the pixelation is given the face found at the
     * frame's time.
     */
    @Test
    fun faceEditsBecomeExportEffectsOnceAFaceIsFound() {
        val context = RuntimeEnvironment.getApplication()
        val editor = openEditor()
        fun send(intent: VideoEditorViewModel.Playback.PlaybackIntent) {
            editor.uiStateFlow.value.onIntent(intent)
            shadowOf(Looper.getMainLooper()).idle()
        }
        fun effects() = createVideoEffects(editor.uiStateFlow.value, context, Size(1280, 720))

        val faceEffect = CameraFilterDetail(
            CameraFilterEntity.Key(1L, 2, 9L), listOf(Effect2.Brightness(1f)), 1f, emptyList(),
            CameraFilterDetail.FaceReshape(0.5f, 0f, 0f, 0f, 0f, 0f, 0f), true, null, null, null
        )
        send(FaceEffectIntent.ChangeItem(faceEffect))
        send(FaceReshapeIntent.ChangeIntensity(3, 1f))
        send(FaceReshapeIntent.ChangeIntensity(0, 0.5f))
        // Nothing found yet: no face edit in the export.
        assertTrue(effects().isEmpty())

        // The detection's result as loadFrameStrip takes it: a face (its landmarks' bounds) in each second's frame.
        val face = floatArrayOf(0.4f, 0.3f, 0.6f, 0.5f)
        VideoEditorViewModel.pendingItems = listOf(listOf(face), listOf(face))
        editor.loadFrameStrip(clip)
        waitUntil { editor.playbackProgressFlow.value == 1f }
        val found = effects()
        assertEquals(
            listOf(
                BrightnessEffect::class, Media3EffectFacePixelation::class, FaceReshapeEffect::class,
                SkinSmoothEffect::class, FaceReshapeEffect::class
            ),
            found.map { it::class }
        )
        // The pixelation's faces at 0.5 s: the landmarks found in that second's frame.
        assertEquals(listOf(face), (found[1] as Media3EffectFacePixelation).faceSelector.invoke(500L))
    }

    /** Faces are sampled once a second from 0 ms: a position reads the sample of the nearest second. */
    @Test
    fun aPositionReadsTheFacesOfTheNearestSecond() {
        val editor = openEditor()

        // A 10 s clip: 11 samples, at 0, 1000, ..., 10000 ms, each with its own face.
        val samples = (0..10).map { listOf<Any>(floatArrayOf(it.toFloat())) }
        VideoEditorViewModel.pendingItems = samples
        editor.loadFrameStrip(clip)
        waitUntil { editor.playbackProgressFlow.value == 1f }
        editor.timelineState.update { it.copy(durationMilli = 10_000L) }

        assertSame(samples[0], editor.framesAt(0L))
        assertSame(samples[4], editor.framesAt(4200L))
    }

    /** A displacement along one axis only still moves the picture: the export's pipeline does not skip it. */
    @Test
    fun aDisplacementAlongOneAxisIsNotSkipped() {
        val map = android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888)
        assertFalse(DisplacementEffect(map, 0f, 10f).isNoOp(1280, 720))
    }
}
