package com.solvavan.riza.app.camera.videoeditor

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import com.solvavan.riza.app.background.waitUntil
import com.xiaopo.flying.sticker.StickerParentView
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import java.time.Duration
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.solvavan.riza.R
import com.solvavan.riza.presentation.camera.VideoEditorMenuViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import server.ContentServerRule
import androidx.fragment.app.FragmentActivity
import dagger.internal.Provider
import unnamed.AccountViewModel
import unnamed.AdsManager
import unnamed.Adjustments
import unnamed.AppPreferences
import unnamed.ApplicationComponentImpl
import unnamed.BaseApplication
import unnamed.CropSettings
import unnamed.HslMode
import unnamed.ProStateSource
import unnamed.SignInState
import unnamed.StickerSource
import unnamed.Uploader
import unnamed.UserRepository
import unnamed.VideoSticker
import com.solvavan.riza.app.pick.PickImageActivity
import com.solvavan.riza.app.background.segmentation.SegmentationActivity
import unnamed.HslViewModel
import unnamed.createVideoEffects
import sdks.media3.effects.Media3EffectHsl
import unnamed.VideoEditorViewModel
import unnamed.VideoEditorViewModel.Playback.PlaybackIntent.TimelineIntent

/**
 * The video editor as the picker hands a picked video on to it (the intent of the video_editor action with the
 * picked uri): its panels as a user taps them.
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class VideoEditorPanelsTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val server = ContentServerRule()
    }

    /** The detector finds no face in the video: the face tabs stay shut and say so. */
    @Test
    fun faceTabsTellWhenNoFaceIsFound() {
        val activity = openEditor(live = false)
        // Detection runs once the timeline has loaded; -2 is a finished load without faces.
        waitFor { activity.editor.playbackProgressFlow.value == -2f }

        click(activity, "Face effect")
        assertEquals(activity.getString(R.string.notice_warning), ShadowToast.getTextOfLatestToast())
        click(activity, "Beauty")
        assertEquals(activity.getString(R.string.notice_error), ShadowToast.getTextOfLatestToast())
        assertEquals(HslMode.Controls, activity.menu.state.value.tab)
    }

    /** Convert to live: the live format is set, and a picked cover becomes the cover once applied. */
    @Test
    fun liveEditorTakesPickedCover() {
        val activity = openLive()
        val editor = activity.editor
        assertEquals(1, editor.saveFormat.value)

        // As the live timeline's cover; the cover editor's empty cover opens the picker, the picked picture the crop screen.
        val cover = Uri.parse("file:///sdcard/DCIM/cover-cropped.jpg")
        editCover(editor)
        assertTrue(editor.timelineFlow.value.livePhotoConfig.isEditingCover)
        click(activity, activity.getString(R.string.coverEmptyText))
        val pick = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("file:///sdcard/DCIM/cover.jpg")))
        val crop = shadowOf(activity).nextStartedActivityForResult
        assertEquals(com.solvavan.riza.app.pick.CropImageActivity::class.java.name to Uri.parse("file:///sdcard/DCIM/cover.jpg"), crop.intent.component?.className to crop.intent.data)
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, Intent().setData(cover))
        idle()

        val config = applyCover(editor).livePhotoConfig
        assertEquals(cover, config.coverImage)
        assertTrue(config.isUsingCoverImage)
        assertEquals(0L, config.coverMilli)
    }

    /** Convert to live: the picked cover's corner icon takes it off, and the empty cover opens the picker for another. */
    @Test
    fun pickedCoversIconTakesItOffForAnother() {
        val activity = openLive()
        val editor = activity.editor
        // As the crop screen hands its cover back.
        editor.uiStateFlow.value.onIntent(TimelineIntent.Other(Uri.parse("file:///sdcard/DCIM/cover-cropped.jpg")))
        editCover(editor)
        tapDescribed(activity, activity.getString(R.string.coverActionDescription))
        assertNull(editor.timelineFlow.value.livePhotoConfig.coverImage)
        click(activity, activity.getString(R.string.coverEmptyText))
        assertEquals(PickImageActivity::class.java.name, shadowOf(activity).nextStartedActivityForResult.intent.component?.className)
    }

    /** Convert to live: the cover editor's beauty button takes the cover through the photo editor, whose result is the cover. */
    @Test
    fun coverGoesThroughThePhotoEditor() {
        val activity = openLive()
        val editor = activity.editor
        val cover = Uri.parse("file:///sdcard/DCIM/cover-cropped.jpg")
        // As the crop screen hands its cover back.
        editor.uiStateFlow.value.onIntent(TimelineIntent.Other(cover))
        editCover(editor)
        click(activity, activity.getString(R.string.coverEditorConfirm))
        waitFor { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val beauty = shadowOf(activity).nextStartedActivityForResult
        assertEquals(com.solvavan.riza.app.background.BackgroundActivity::class.java.name, beauty.intent.component?.className)
        assertEquals(listOf(cover), beauty.intent.getParcelableArrayExtra("image_uris")?.toList())
        val edited = Uri.parse("file:///sdcard/DCIM/cover-edited.jpg")
        shadowOf(activity).receiveResult(beauty.intent, Activity.RESULT_OK, Intent().setData(edited))
        idle()
        assertEquals(edited, editor.timelineFlow.value.livePhotoConfig.coverImage)
    }

    /** Convert to live: the editor's two buttons open the filter panel on its adjustments (tapped first) and on the server's filters. */
    @Test
    fun liveEditorButtonsOpenFiltersAndAdjustments() {
        val activity = openEditor(live = true)
        val menu = openPanel(activity, "Adjust") { it.filters?.items.orEmpty().isNotEmpty() }
        assertEquals(HslMode.Filters, menu.state.value.tab)
        assertEquals(unnamed.FilterState.Tab.Adjustments, menu.state.value.filters!!.tab)
        tapDescribed(activity, activity.getString(R.string.done))
        click(activity, "Filter")
        assertEquals(unnamed.FilterState.Tab.Filters, menu.state.value.filters!!.tab)
    }

    /**
     * Convert to live, a free user saves: the save hands its effects to the transformer, which ends here in its error
     * toast (the clip is no video file, and the host has no codecs); its completion (handed in as a device's
     * transformer gives it) goes through the VIP check to the result screen, in the live format at the cover's place.
     */
    @Test
    fun liveSaveReachesTheResultScreen() {
        freeUser()
        val activity = openLive()
        val editor = activity.editor
        val states = mutableListOf<VideoEditorViewModel.ExportState>()
        editor.exportStateLiveView.observeForever { states += it }

        saveFails(activity)
        // The editor's observer answers the error at once (its toast, the state back to idle).
        assertEquals(listOf(VideoEditorViewModel.ExportState.Idle, VideoEditorViewModel.ExportState.Ongoing, VideoEditorViewModel.ExportState.Idle), states)

        val result = exportDone(activity)
        assertEquals(1, result.getIntExtra("save_format", 0))
        assertEquals(editor.timelineFlow.value.coverPosition, result.getLongExtra("live_photo_cover_position", -1L))
    }

    /**
     * Convert to live, a free user's saves: the first goes straight to the result screen, the second stops at the VIP
     * check's interstitial and reaches it only as the ad closes; only the live saves are counted.
     */
    @Test
    fun freeUsersSecondLiveSaveGoesThroughTheInterstitial() {
        freeUser()
        val interstitials = holdInterstitials()
        val activity = openEditor(live = true)
        assertEquals(false, ViewModelProvider(activity)[AccountViewModel::class.java].account.value?.proState?.isPro)

        exportDone(activity)
        finishExport(activity)
        assertNull(shadowOf(activity).nextStartedActivity)
        interstitials.single().invoke()
        assertEquals(VideoEditorResultActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertEquals(2, AppPreferences.getLiveSaveCount(activity.sharedPreferences))
        assertEquals(0, AppPreferences.getVideoSaveCount(activity.sharedPreferences))
    }

    /** Convert to live, a member's saves (the store's pro state, set here): each gets the live file's result screen at once, with no interstitial. */
    @Test
    fun membersLiveSavesSkipTheInterstitial() {
        val component = (RuntimeEnvironment.getApplication() as BaseApplication).generatedComponent() as ApplicationComponentImpl
        val member = object : ProStateSource {
            override suspend fun getProState(): SignInState = SignInState.DatedState(expiredDate = null, sku = 1)
        }
        val users = UserRepository(Dispatchers.Main, Dispatchers.IO, RuntimeEnvironment.getApplication(), component.retrofitProvider.get(),
            component.sharedPreferencesProvider.get(), { Uploader(component.okHttpClientProvider.get()) }, { member })
        component.userRepositoryProvider = Provider { users }
        runBlocking(Dispatchers.IO) { users.fetchUserState() }
        val interstitials = holdInterstitials()
        val activity = openEditor(live = true)
        assertEquals(true, ViewModelProvider(activity)[AccountViewModel::class.java].account.value?.proState?.isPro)

        repeat(2) {
            val result = exportDone(activity)
            assertEquals(1 to java.io.File(activity.cacheDir, "live.mp4").absolutePath, result.getIntExtra("save_format", 0) to result.data.toString())
        }
        assertTrue(interstitials.isEmpty())
    }

    /**
     * On a phone whose gallery shows live photos (its brand), the video editor's format button switches its save from a
     * video to a live photo; the save's completion (handed in, as a device's transformer gives it) opens the result screen
     * in the live format.
     */
    @Test
    fun formatButtonTurnsTheSaveIntoALivePhoto() {
        org.robolectric.shadows.ShadowBuild.setManufacturer("Xiaomi")
        val activity = openEditor(live = false)
        val format = activity.findViewById<android.widget.TextView>(R.id.btnSaveFormat)
        assertTrue(format.isShown)
        assertEquals(activity.getString(R.string.save_format_video), format.text)
        format.performClick()
        idle()
        assertEquals(activity.getString(R.string.save_format_live), format.text)
        assertEquals(1, exportDone(activity).getIntExtra("save_format", 0))
    }

    /**
     * Convert to live, trim: once the player has read the clip's length, a tap on the timeline begins a clip (as the
     * timeline sends it), an end handle dragged to less than a second keeps a second, and the clip stays as played on.
     */
    @Test
    fun liveTrimKeepsItsClip() {
        val editor = openTrimmedClip().editor
        assertTrue(editor.timelineFlow.value.clipping)
        editor.uiStateFlow.value.onIntent(TimelineIntent.Trim(1000L, 1400L))
        idle()
        val timeline = editor.timelineFlow.value
        assertEquals(1000L to 2000L, timeline.clipStart to timeline.clipEnd)
        assertEquals(1000L, timeline.coverPosition)
    }

    /** Convert to live: the frame the cover editor is dragged to, applied, is the cover, kept as its place in the clip. */
    @Test
    fun coverEditorTakesTheFrameDraggedTo() {
        val editor = openTrimmedClip().editor
        editCover(editor)
        // As the cover editor's timeline sends a drag.
        editor.uiStateFlow.value.onIntent(TimelineIntent.Seek(3500L))
        waitFor { editor.timelineFlow.value.positionMilli == 3500L }
        val timeline = applyCover(editor)
        assertEquals(2500L to 3500L, timeline.livePhotoConfig.coverMilli to timeline.coverPosition)
    }

    /**
     * Playback controls: the timeline's mute button mutes the player (its icon and toast follow), a muted video asks
     * before back leaves the editor, and the play button starts the clip.
     */
    @Test
    fun playbackControlsMuteAndPlay() {
        val activity = openClip(3, live = false)
        assertFalse(activity.editor.uiStateFlow.value.isMute)

        mute(activity, true)
        assertEquals(activity.getString(R.string.toastWhenNotToggled), ShadowToast.getTextOfLatestToast())
        idle()
        mute(activity, false)
        mute(activity, true)

        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        assertFalse(activity.isFinishing)

        tapDescribed(activity, activity.getString(R.string.pausedDescription))
        waitFor { activity.editor.uiStateFlow.value.isPlaying }
    }

    /**
     * Play and pause: the timeline's button starts and stops the clip; a seek while paused (as the timeline's scroll
     * sends it) moves the player, and the time shown beside the button follows it.
     */
    @Test
    fun pauseAndSeekShowTheirTime() {
        val activity = openClip(3, live = false)
        val editor = activity.editor
        assertEquals(listOf("00:00", "00:03"), shownTimes(activity))
        tapDescribed(activity, activity.getString(R.string.pausedDescription))
        waitFor { editor.uiStateFlow.value.isPlaying }
        tapDescribed(activity, activity.getString(R.string.playingDescription))
        waitFor { !editor.uiStateFlow.value.isPlaying }

        editor.uiStateFlow.value.onIntent(TimelineIntent.Seek(2000L))
        waitFor { shownTimes(activity) == listOf("00:02", "00:03") }
        assertEquals(2000L, editor.timelineFlow.value.positionMilli)
        assertFalse(editor.uiStateFlow.value.isPlaying)
    }

    /** A playing clip: the time shown beside the button follows the player on, and the clip stops at its end. */
    @Test
    fun playingClipsShownTimeFollowsThePlayer() {
        val activity = openClip(3, live = false)
        tapDescribed(activity, activity.getString(R.string.pausedDescription))
        waitFor { shownTimes(activity) == listOf("00:01", "00:03") }
        assertTrue(activity.editor.uiStateFlow.value.isPlaying)
        waitFor { shownTimes(activity) == listOf("00:02", "00:03") }
        waitFor { !activity.editor.uiStateFlow.value.isPlaying }
    }

    /**
     * Beauty, once a face is found: parts' sliders moved, then put back where they stood before Done, leave the
     * face as it was and the export without a reshape.
     */
    @Test
    fun reshapeMovedThenPutBackLeavesTheExport() {
        val (activity, before) = openBeautyOnAFace()
        slide(activity, 0.8f)
        click(activity, activity.getString(R.string.camera_beauty_cheek))
        layOut(activity)
        slide(activity, 0.2f)
        assertTrue(effects(activity).any { it is unnamed.FaceReshapeEffect })

        slide(activity, 0.5f)
        click(activity, activity.getString(R.string.face_slim))
        layOut(activity)
        slide(activity, 0f)
        tapDescribed(activity, activity.getString(R.string.done))
        assertEquals(HslMode.Controls, activity.menu.state.value.tab)
        assertEquals(unnamed.FaceReshape(), activity.editor.uiStateFlow.value.faceReshape)
        assertEquals(before, effects(activity).map { it.javaClass.simpleName })
    }

    /**
     * Beauty, once a face is found: a part's slider moved goes into the export; the panel closed by back (as its
     * cancel) puts the face back as it was, and the export with it.
     */
    @Test
    fun beautyMovedThenClosedIsTakenBack() {
        val (activity, before) = openBeautyOnAFace()
        slide(activity, 0.8f)
        assertEquals(0.8f, activity.editor.uiStateFlow.value.faceReshape.face, 1e-4f)
        assertTrue(effects(activity).any { it is unnamed.FaceReshapeEffect })

        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        assertEquals(HslMode.Controls, activity.menu.state.value.tab)
        assertEquals(unnamed.FaceReshape(), activity.editor.uiStateFlow.value.faceReshape)
        assertEquals(before, effects(activity).map { it.javaClass.simpleName })
    }

    /**
     * Face effects, once a face is found: the server's first face effect tapped in its panel (its package opened) goes
     * into the export: its face-only look-up table and its makeup, placed on the faces found.
     */
    @Test
    fun tappedFaceEffectReachesTheExport() {
        val activity = openOnAFace()
        assertTrue(effects(activity).isEmpty())
        openPanel(activity, "Face effect") { it.faceEffects?.items.orEmpty().isNotEmpty() }
        layOut(activity)
        click(activity, "faceStickerName 1")
        waitFor { activity.editor.uiStateFlow.value.faceEffect?.key?.id == 1L }
        assertEquals(listOf("Media3EffectFaceFilter", "Media3EffectFaceMakeup"), effects(activity).map { it.javaClass.simpleName })
    }

    /** An adjustment set in the filter panel is an edit: back asks before it leaves the editor. */
    @Test
    fun backAsksBeforeLeavingAnAdjustment() {
        val activity = openEditor(live = false)
        activity.editor.uiStateFlow.value.onIntent(VideoEditorViewModel.Playback.PlaybackIntent.FilterIntent.AdjustmentIntent.ChangeIntensity(VideoEditorMenuViewModel.localAdjustments()[1], 0.7f))
        idle()
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        assertFalse(activity.isFinishing)
    }

    /**
     * The save of a video file (an H.263 track, as a device's camera may record): the transformer reads its video track
     * and stops at the encoders, which this host does not list; each of the loop's tries ends in the transformer's
     * error, and the editor shows the export's failure, takes the save again and opens no result screen (nothing saved).
     */
    @Test
    fun aVideoFilesSaveStopsInTheTransformersErrorAndSavesNothing() {
        val file = java.io.File(RuntimeEnvironment.getApplication().cacheDir, "clip.mp4")
        java.io.FileOutputStream(file).use { out ->
            val muxer = androidx.media3.muxer.Mp4Muxer.Builder(out).build()
            val track = muxer.addTrack(androidx.media3.common.Format.Builder().setSampleMimeType(androidx.media3.common.MimeTypes.VIDEO_H263).setWidth(176).setHeight(144).build())
            for (i in 0 until 10) {
                muxer.writeSampleData(track, java.nio.ByteBuffer.wrap(ByteArray(64)), androidx.media3.muxer.BufferInfo(i * 100_000L, 64, if (i == 0) androidx.media3.common.C.BUFFER_FLAG_KEY_FRAME else 0))
            }
            muxer.close()
        }
        val activity = openEditor(live = false, clip = Uri.fromFile(file))
        saveFails(activity)
        assertTrue(org.robolectric.shadows.ShadowLog.getLogs().any { it.throwable is androidx.media3.transformer.ExportException })
        assertTrue(activity.findViewById<View>(R.id.btnSave).isEnabled)
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    /** A muted video's save drops its sound: the transformer, left the silent WAV clip's audio only, has no track. */
    @Test
    fun mutedSaveExportsWithoutSound() {
        val activity = openClip(3, live = false)
        mute(activity, true)
        saveFails(activity)
        assertTrue(org.robolectric.shadows.ShadowLog.getLogs().any { log ->
            generateSequence(log.throwable) { it.cause }.any { "no audio or video track" in it.message.orEmpty() }
        })
    }

    /** A frame's filter, which the filter panel takes up to edit, stays in the export when the panel is closed unchanged. */
    @Test
    fun framesFilterOutlastsTheFilterPanel() {
        val activity = openEditor(live = false)
        val editor = activity.editor
        val filter = unnamed.CameraFilterDetail(unnamed.CameraFilterEntity.Key(1, 0, 7), listOf(unnamed.CameraFilterDetail.Effect2.Brightness(0.8f)), 1f, emptyList(), null, false, null, null, null)
        val frame = unnamed.LoadedFrame(1, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), android.graphics.RectF(0f, 0f, 1f, 1f), 0f, filter)
        editor.uiStateFlow.value.onIntent(VideoEditorViewModel.Playback.PlaybackIntent.FrameIntent.ChangeItem(frame))
        editor.uiStateFlow.value.onIntent(VideoEditorViewModel.Playback.PlaybackIntent.TabIntent.OpenTab(HslMode.Filters))
        idle()
        editor.uiStateFlow.value.onIntent(VideoEditorViewModel.Playback.PlaybackIntent.TabIntent.CloseTab)
        assertEquals(1, effects(activity).size)
    }

    /**
     * The save starts the transformer on the clip with each panel's settings as the video's effects: the frame's filter,
     * an adjustment, then the frame (its size, the video's place in it, the white behind, the frame's picture), then a
     * sticker tapped in the sticker panel.
     */
    @Test
    @Config(shadows = [StartedTransformer::class], instrumentedPackages = ["androidx.media3.transformer"])
    fun saveStartsTheTransformerWithThePanelsEffects() {
        val activity = openEditor(live = false)
        val intent = activity.editor.uiStateFlow.value.onIntent
        val filter = unnamed.CameraFilterDetail(unnamed.CameraFilterEntity.Key(1, 0, 7), listOf(unnamed.CameraFilterDetail.Effect2.Brightness(0.8f)), 1f, emptyList(), null, false, null, null, null)
        intent(VideoEditorViewModel.Playback.PlaybackIntent.FrameIntent.ChangeItem(unnamed.LoadedFrame(1, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), android.graphics.RectF(0f, 0f, 1f, 1f), 0f, filter)))
        intent(VideoEditorViewModel.Playback.PlaybackIntent.FilterIntent.AdjustmentIntent.ChangeIntensity(VideoEditorMenuViewModel.localAdjustments()[1], 0.7f))
        val stickers = openStickers(activity).state.value.stickers!!
        stickers.onItemClick(stickers.items.first())
        waitFor { activity.findViewById<StickerParentView>(R.id.stickerView).stickers.isNotEmpty() }
        StartedTransformer.started = null
        activity.findViewById<View>(R.id.btnSave).performClick()
        waitFor { StartedTransformer.started != null }
        val item = StartedTransformer.started!!.sequences.single().editedMediaItems.single()
        assertEquals(Uri.parse("file:///sdcard/DCIM/clip.mp4"), item.mediaItem.localConfiguration!!.uri)
        val panels = effects(activity).map { it.javaClass.simpleName }
        assertEquals(2, panels.size)
        val frame = listOf("Presentation", "TransformEffect", "SolidColorEffect", "BitmapOverlayEffect")
        assertEquals(panels + frame + "BitmapOverlayEffect", item.effects.videoEffects.map { it.javaClass.simpleName })
    }

    /**
     * HSL: the filter panel's adjustments open the HSL panel; a colour's saturation moved on its slider reaches the
     * export's effects, and holding compare leaves it out.
     */
    @Test
    fun hslReachesTheExportEffects() {
        val activity = openEditor(live = false)
        val menu = openPanel(activity, "Filter") { it.filters != null }
        click(activity, "Adjust")
        layOut(activity)
        click(activity, "HSL")
        assertTrue(menu.state.value.hslVisible)

        val hsl = ViewModelProvider(activity)[HslViewModel::class.java]
        hsl.screenFlow.value.onAction(HslViewModel.Action.ChangeSaturation(0.5f))
        idle()
        assertEquals(1, effects(activity).filterIsInstance<Media3EffectHsl>().size)
        activity.editor.uiStateFlow.value.onIntent(VideoEditorViewModel.Playback.PlaybackIntent.FilterIntent.AdjustmentIntent.ChangeHslApply(false))
        assertTrue(effects(activity).none { it is Media3EffectHsl })
    }

    /** HSL: a colour's sliders moved, then its reset: the colour is back at zero and the export holds no HSL. */
    @Test
    fun hslResetTakesTheColourOutOfTheExport() {
        val activity = openEditor(live = false)
        openPanel(activity, "Filter") { it.filters != null }
        click(activity, "Adjust")
        layOut(activity)
        click(activity, "HSL")
        val hsl = ViewModelProvider(activity)[HslViewModel::class.java]
        hsl.screenFlow.value.onAction(HslViewModel.Action.ChangeHue(0.3f))
        hsl.screenFlow.value.onAction(HslViewModel.Action.ChangeLightness(-0.4f))
        idle()
        assertEquals(1, effects(activity).filterIsInstance<Media3EffectHsl>().size)

        layOut(activity)
        click(activity, activity.getString(R.string.hsl_reset))
        assertEquals(0f, hsl.screenFlow.value.hue)
        assertEquals(0f, hsl.screenFlow.value.lightness)
        assertTrue(effects(activity).none { it is Media3EffectHsl })
    }

    /** The filter panel lists the server's filters of its first category; a tapped one's look-up table goes into the export. */
    @Test
    fun tappedFilterReachesTheExportEffects() {
        val activity = openEditor(live = false)
        val menu = openPanel(activity, "Filter") { it.filters?.items.orEmpty().isNotEmpty() }
        layOut(activity)
        click(activity, "filterName 1")
        waitFor { activity.editor.uiStateFlow.value.filterDetail != null }
        assertTrue(effects(activity).single() is sdks.media3.effects.Media3EffectLookupTable)
        // Its category keeps it as the one picked there.
        assertEquals(1L, menu.filterEffectIds[1L])
    }

    /** The filter panel's adjustments: the server's downloadable ones stand between the first four built-in ones and the rest. */
    @Test
    fun downloadedAdjustmentsFollowTheFirstFourBuiltIns() {
        val activity = openEditor(live = false)
        val menu = openPanel(activity, "Filter") { it.filters?.adjustments.orEmpty().any { item -> item is Adjustments.Item.Remote } }
        val adjustments = menu.state.value.filters!!.adjustments
        val local = VideoEditorMenuViewModel.localAdjustments()
        assertEquals(local.take(4), adjustments.take(4))
        assertEquals(listOf(1L, 2L, 3L), adjustments.subList(4, 7).map { (it as Adjustments.Item.Remote).detail.key.id })
        assertEquals(local.drop(4), adjustments.drop(7))
    }

    /**
     * A sticker of the user's own: the sticker panel's import opens the picker, the picked picture goes to the cut-out
     * screen, and its cut-out comes back as a sticker for the overlay, which the save draws over the video.
     */
    @Test
    @Config(shadows = [StartedTransformer::class], instrumentedPackages = ["androidx.media3.transformer"])
    fun customStickerGoesThroughTheCutoutScreen() {
        val activity = openEditor(live = false)
        openPanel(activity, "Sticker") { it.stickers != null }
        tapDescribed(activity, activity.getString(R.string.ImportSticker))

        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(PickImageActivity::class.java.name, pick.intent.component?.className)
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("file:///sdcard/DCIM/me.jpg")))
        idle()
        val cut = shadowOf(activity).nextStartedActivityForResult
        assertEquals(SegmentationActivity::class.java.name, cut.intent.component?.className)
        val cutout = java.io.File(activity.cacheDir, "cutout.png")
        cutout.outputStream().use { Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(activity).receiveResult(cut.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(cutout)))
        val overlay = activity.findViewById<StickerParentView>(R.id.stickerView)
        waitFor { overlay.stickers.isNotEmpty() }
        assertEquals(cutout, ((overlay.stickers.single().tag as VideoSticker).source as StickerSource.Local).file)
        StartedTransformer.started = null
        activity.findViewById<View>(R.id.btnSave).performClick()
        waitFor { StartedTransformer.started != null }
        assertEquals(listOf("BitmapOverlayEffect"), StartedTransformer.started!!.sequences.single().editedMediaItems.single().effects.videoEffects.map { it.javaClass.simpleName })
    }

    /** Crop from the toolbar: the crop screen opens on the clip, and its confirm hands the clip and its settings back. */
    @Test
    fun cropScreenHandsItsSettingsBack() {
        val activity = openEditor(live = false)
        click(activity, "Crop")
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(VideoEditorCropActivity::class.java.name, request.intent.component?.className)

        val crop = Robolectric.buildActivity(VideoEditorCropActivity::class.java, request.intent).also { started += it }.setup().get()
        idle()
        val confirm = crop.getString(R.string.confirm)
        clickables(crop.window.decorView).first { confirm in it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() }
            .config[SemanticsActions.OnClick].action!!.invoke()
        waitFor { crop.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(crop).resultCode)

        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(crop).resultIntent)
        idle()
        assertEquals(Uri.parse("file:///sdcard/DCIM/clip.mp4"), activity.editor.uiStateFlow.value.croppedUri)
        assertEquals(CropSettings(), activity.editor.uiStateFlow.value.croppedConfig)
    }

    /**
     * The crop screen's flip, confirmed: its transformer writes the flipped clip (as a device's completes the export)
     * and the screen hands that clip and the flip back to the editor.
     */
    @Test
    @Config(shadows = [CompletedTransformer::class], instrumentedPackages = ["androidx.media3.transformer"])
    fun cropScreensConfirmedFlipHandsTheFlippedClipBack() {
        val activity = openEditor(live = false)
        click(activity, "Crop")
        val request = shadowOf(activity).nextStartedActivityForResult
        val crop = Robolectric.buildActivity(VideoEditorCropActivity::class.java, request.intent).also { started += it }.setup().get()
        idle()
        val flip = crop.getString(R.string.flip_horizontal)
        val option = clickables(crop.window.decorView).first { texts(it).contains(flip) }
        all(option).last { it.config.contains(SemanticsActions.OnClick) && texts(it).contains(flip) }.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
        val confirm = crop.getString(R.string.confirm)
        clickables(crop.window.decorView).first { confirm in it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() }
            .config[SemanticsActions.OnClick].action!!.invoke()
        waitFor { crop.isFinishing }

        val result = shadowOf(crop).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(crop).resultCode)
        assertEquals(CompletedTransformer.written, result.data?.path)
        val flipEffect = CompletedTransformer.started!!.sequences.single().editedMediaItems.single().effects.videoEffects.single()
        assertEquals(-1f, (flipEffect as androidx.media3.effect.ScaleAndRotateTransformation).scaleX)
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, result)
        idle()
        assertEquals(result.data, activity.editor.uiStateFlow.value.croppedUri)
        assertTrue(activity.editor.uiStateFlow.value.croppedConfig!!.flipHorizontally)
    }

    /**
     * A flipped clip the crop screen hands back, with its settings, is the one the save exports, and the crop screen
     * opens again on the video with those settings.
     */
    @Test
    @Config(shadows = [StartedTransformer::class], instrumentedPackages = ["androidx.media3.transformer"])
    fun aFlippedCropIsWhatTheSaveExports() {
        val activity = openEditor(live = false)
        click(activity, "Crop")
        val request = shadowOf(activity).nextStartedActivityForResult
        // What the screen hands back once its transformer has written the flipped clip.
        val flipped = Uri.fromFile(java.io.File(activity.cacheDir, "flipped.mp4").apply { writeBytes(ByteArray(16)) })
        val settings = CropSettings(flipHorizontally = true)
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(flipped).putExtra("config", settings))
        idle()
        click(activity, "Crop")
        val again = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(Uri.parse("file:///sdcard/DCIM/clip.mp4"), again.data)
        assertEquals(settings, androidx.core.content.IntentCompat.getParcelableExtra(again, "config", CropSettings::class.java))

        StartedTransformer.started = null
        activity.findViewById<View>(R.id.btnSave).performClick()
        waitFor { StartedTransformer.started != null }
        assertEquals(flipped, StartedTransformer.started!!.sequences.single().editedMediaItems.single().mediaItem.localConfiguration!!.uri)
    }

    /**
     * A locked sticker in the sticker panel: the ad-unlockable one asks for the rewarded ad, the pro one opens the pro
     * page; unpaid, neither is loaded and both stay locked.
     */
    @Test
    fun lockedStickerOpensTheAdOrTheProPageAndStaysLocked() {
        val activity = openEditor(live = false)
        click(activity, "Sticker")
        val badge = activity.getString(R.string.proBadge)
        waitFor { described(activity, badge).size >= 2 }
        // The server's stickers 2 (an ad unlocks it) and 3 (pro only), in the panel's order.
        val (adLocked, proLocked) = described(activity, badge)

        adLocked.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        ShadowDialog.getLatestDialog().dismiss()

        proLocked.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
        val pro = shadowOf(activity).nextStartedActivity
        assertEquals("videoedit_sticker", pro.getStringExtra("from"))

        val menu = activity.menu
        assertNull(menu.stickerResult.value)
        val items = menu.state.value.stickers!!.items
        assertTrue(items.first { it.id == 2L }.productInfo.isLocked)
        assertTrue(items.first { it.id == 3L }.productInfo.isLocked)
    }

    /**
     * A rewarded unlock (what the ad's reward calls) marks the sticker in the panel's list only: the panel closed and
     * opened again keeps the mark; its category's list read again from the table (another category and back) drops it.
     */
    @Test
    fun rewardedUnlockLastsUntilTheListIsReadAgain() {
        val activity = openEditor(live = false)
        val menu = openStickers(activity)
        fun locked() = menu.state.value.stickers!!.items.first { it.id == 2L }.productInfo.isLocked
        menu.unlockSticker(2L)
        assertFalse(locked())
        menu.openTab(HslMode.Controls)
        click(activity, "Sticker")
        assertFalse(locked())
        tapStickerCategory(activity, 2, listOf(4L, 5L, 6L))
        tapStickerCategory(activity, 1, listOf(1L, 2L, 3L))
        assertTrue(locked())
    }

    /** A tapped frame goes over the video (the export draws the editor's frame); the panel's None takes it off, and the save then has no frame. */
    @Test
    @Config(shadows = [StartedTransformer::class], instrumentedPackages = ["androidx.media3.transformer"])
    fun frameGoesOnAndNoneTakesItOff() {
        val activity = openEditor(live = false)
        val editor = activity.editor
        openPanel(activity, "Frame") { it.frames?.items.orEmpty().isNotEmpty() }
        layOut(activity)
        val row = clickables(activity.window.decorView).first { texts(it) == listOf("None") }.parent!!
        row.children.filter { it.config.contains(SemanticsActions.OnClick) }[1].config[SemanticsActions.OnClick].action!!.invoke()
        waitFor { editor.uiStateFlow.value.frame != null }
        click(activity, "None")
        waitFor { editor.uiStateFlow.value.frame == null }
        StartedTransformer.started = null
        activity.findViewById<View>(R.id.btnSave).performClick()
        waitFor { StartedTransformer.started != null }
        assertEquals(emptyList<Any>(), StartedTransformer.started!!.sequences.single().editedMediaItems.single().effects.videoEffects)
    }

    /** A frame tapped in its panel is what the save draws around the video: the video placed in the frame's picture, over white. */
    @Test
    @Config(shadows = [StartedTransformer::class], instrumentedPackages = ["androidx.media3.transformer"])
    fun tappedFrameIsDrawnByTheSave() {
        val activity = openEditor(live = false)
        openPanel(activity, "Frame") { it.frames?.items.orEmpty().isNotEmpty() }
        layOut(activity)
        val row = clickables(activity.window.decorView).first { texts(it) == listOf("None") }.parent!!
        row.children.filter { it.config.contains(SemanticsActions.OnClick) }[1].config[SemanticsActions.OnClick].action!!.invoke()
        waitFor { activity.editor.uiStateFlow.value.frame != null }
        StartedTransformer.started = null
        activity.findViewById<View>(R.id.btnSave).performClick()
        waitFor { StartedTransformer.started != null }
        // The server's frame has no filter of its own: the video resized to the frame's picture, placed, white behind, the frame over it.
        val frame = listOf("Presentation", "TransformEffect", "SolidColorEffect", "BitmapOverlayEffect")
        assertEquals(frame, StartedTransformer.started!!.sequences.single().editedMediaItems.single().effects.videoEffects.map { it.javaClass.simpleName })
    }

    /**
     * A sticker tapped onto the video, dragged, then taken off with its delete icon (the frame's top left corner, where
     * a drawn frame puts it): back leaves without asking, and the save has no sticker.
     */
    @Test
    @Config(shadows = [StartedTransformer::class], instrumentedPackages = ["androidx.media3.transformer"])
    fun stickerMovedThenDeletedIsNeitherSavedNorAskedFor() {
        val activity = openEditor(live = false)
        val (overlay, sticker) = placeFirstSticker(activity)
        val centre = sticker.centerPoint
        touch(overlay, android.view.MotionEvent.ACTION_DOWN, centre.x, centre.y)
        touch(overlay, android.view.MotionEvent.ACTION_MOVE, centre.x + 60f, centre.y + 40f)
        touch(overlay, android.view.MotionEvent.ACTION_UP, centre.x + 60f, centre.y + 40f)
        assertEquals(centre.x + 60f, sticker.centerPoint.x, 0.5f)
        tapIcon(overlay, sticker, 0)
        assertTrue(overlay.stickers.isEmpty())
        // The first back closes the sticker panel, the second leaves.
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        assertTrue(activity.isFinishing)
        // The save, last: its export's spinner keeps the host drawing frames.
        StartedTransformer.started = null
        activity.findViewById<View>(R.id.btnSave).performClick()
        waitFor { StartedTransformer.started != null }
        assertEquals(emptyList<Any>(), StartedTransformer.started!!.sequences.single().editedMediaItems.single().effects.videoEffects)
    }

    /**
     * A sticker flipped with its flip icon (its frame's top right corner), then copied with its copy icon (its bottom left):
     * the copy is flipped as well, stands 3 % of the video's width and height off the sticker, and the save exports both.
     */
    @Test
    @Config(shadows = [StartedTransformer::class], instrumentedPackages = ["androidx.media3.transformer"])
    fun flippedStickersCopyIsFlippedOffsetAndSaved() {
        val activity = openEditor(live = false)
        val (overlay, sticker) = placeFirstSticker(activity)
        tapIcon(overlay, sticker, 1)
        assertTrue(sticker.isFlippedHorizontally)
        tapIcon(overlay, sticker, 2)
        waitFor { overlay.stickers.size == 2 }
        val copy = overlay.stickers[1]
        assertTrue(copy.isFlippedHorizontally)
        assertEquals(sticker.centerPoint.x + overlay.width * 0.03f, copy.centerPoint.x, 0.5f)
        assertEquals(sticker.centerPoint.y + overlay.height * 0.03f, copy.centerPoint.y, 0.5f)
        StartedTransformer.started = null
        activity.findViewById<View>(R.id.btnSave).performClick()
        waitFor { StartedTransformer.started != null }
        assertEquals(2, StartedTransformer.started!!.sequences.single().editedMediaItems.single().effects.videoEffects.size)
    }

    /** The sticker panel's first sticker tapped onto the video: the overlay and the sticker it shows. */
    private fun placeFirstSticker(activity: VideoEditorActivity): Pair<StickerParentView, unnamed.Sticker> {
        val stickers = openStickers(activity).state.value.stickers!!
        stickers.onItemClick(stickers.items.first())
        val overlay = activity.findViewById<StickerParentView>(R.id.stickerView)
        waitFor { overlay.stickers.isNotEmpty() }
        return overlay to overlay.stickers.single()
    }

    /** Taps the selected sticker's icon at its [corner] (0 top left, 1 top right, 2 bottom left, as the sticker's own), where a drawn frame puts it. */
    private fun tapIcon(overlay: StickerParentView, sticker: unnamed.Sticker, corner: Int) {
        overlay.draw(android.graphics.Canvas(Bitmap.createBitmap(overlay.width, overlay.height, Bitmap.Config.ARGB_8888)))
        val w = sticker.width.toFloat()
        val h = sticker.height.toFloat()
        val point = floatArrayOf(if (corner % 2 == 1) w else 0f, if (corner >= 2) h else 0f).also { sticker.matrix.mapPoints(it) }
        touch(overlay, android.view.MotionEvent.ACTION_DOWN, point[0], point[1])
        touch(overlay, android.view.MotionEvent.ACTION_UP, point[0], point[1])
    }

    private fun touch(view: View, action: Int, x: Float, y: Float) {
        val time = android.os.SystemClock.uptimeMillis()
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time, action, x, y, 0))
        idle()
    }

    /** A tapped category of the sticker panel lists its own stickers and is the one shown selected. */
    @Test
    fun tappedStickerCategoryListsItsStickers() {
        val activity = openEditor(live = false)
        val menu = openStickers(activity)
        tapStickerCategory(activity, 2, listOf(4L, 5L, 6L))
        assertEquals(2L, menu.state.value.stickers!!.selectedCategoryId)
    }

    /** A sticker picked in one category, another category visited: back in the first, its list goes to the sticker picked. */
    @Test
    fun aPickedStickerIsScrolledToBackInItsCategory() {
        val activity = openEditor(live = false)
        val menu = openStickers(activity)
        val scrolledTo = mutableSetOf<Long>()
        activity.lifecycleScope.launch { menu.state.collect { it.stickers?.pendingItemId?.let(scrolledTo::add) } }
        menu.state.value.stickers!!.onItemClick(menu.state.value.stickers!!.items.first())
        idle()
        tapStickerCategory(activity, 2, listOf(4L, 5L, 6L))
        tapStickerCategory(activity, 1, listOf(1L, 2L, 3L))
        assertEquals(setOf(1L), scrolledTo)
    }

    /** A videoEdit* link handed on with the video opens its panel at the link's category. */
    @Test
    fun videoEditLinkOpensItsPanelAtItsCategory() {
        val activity = openEditor(live = false, link = "riza://videoedit?categoryType=videoEditSticker&videoEditStickerCategoryId=2")
        val menu = activity.menu
        waitFor { menu.state.value.stickers?.items?.map { it.id } == listOf(4L, 5L, 6L) }
        assertEquals(HslMode.Stickers, menu.state.value.tab)
        assertEquals(2L, menu.state.value.stickers!!.selectedCategoryId)
    }

    /** A videoEdit* link naming a filter (the server's filter 2 and its package) applies it: its look-up table goes into the export. */
    @Test
    fun videoEditFilterLinkAppliesItsFilter() {
        val page = java.net.URL(server.url() + "v1/videoeditor/filter/category/1").readText()
        val url = Regex("\"url\":\\s*\"([^\"]+)\"").find(page)!!.groupValues[1]
        val activity = openEditor(live = false, link = "riza://videoedit?videoEditFilterId=2&videoEditFilterCategoryId=1&videoEditFilterUrl=" + Uri.encode(url))
        waitFor { activity.editor.uiStateFlow.value.filterDetail?.key?.id == 2L }
        assertTrue(effects(activity).single() is sdks.media3.effects.Media3EffectLookupTable)
    }

    private val VideoEditorActivity.editor get() = ViewModelProvider(this)[VideoEditorViewModel::class.java]
    private val VideoEditorActivity.menu get() = ViewModelProvider(this)[VideoEditorMenuViewModel::class.java]

    /** The user's state loaded as the app loads it: a free user's. */
    private fun freeUser() {
        val component = (RuntimeEnvironment.getApplication() as BaseApplication).generatedComponent() as ApplicationComponentImpl
        runBlocking(Dispatchers.IO) { component.userRepositoryProvider.get().fetchUserState() }
    }

    /** The live editor once its timeline has loaded. */
    private fun openLive(): VideoEditorActivity = openEditor(live = true).also { activity ->
        waitFor { activity.editor.timelineFlow.value.frames.isNotEmpty() }
    }

    /** The live editor on a 6 s clip, trimmed from 1 s to 5 s as a tap on its timeline begins a clip. */
    private fun openTrimmedClip(): VideoEditorActivity = openClip(6, live = true).also {
        it.editor.uiStateFlow.value.onIntent(TimelineIntent.BeginTrim(1000L, 5000L))
    }

    /** Opens the cover editor, as the live timeline's cover does. */
    private fun editCover(editor: VideoEditorViewModel) {
        editor.uiStateFlow.value.onIntent(TimelineIntent.EditCover(true, false))
        idle()
    }

    /** The cover editor's apply: the timeline then, the cover editor closed. */
    private fun applyCover(editor: VideoEditorViewModel): VideoEditorViewModel.Timeline {
        editor.uiStateFlow.value.onIntent(TimelineIntent.EditCover(false, true))
        return editor.timelineFlow.value.also { assertFalse(it.livePhotoConfig.isEditingCover) }
    }

    /** Save, which ends here in the export's error toast (the host has no codecs). */
    private fun saveFails(activity: VideoEditorActivity) {
        activity.findViewById<View>(R.id.btnSave).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.export_failed) }
    }

    /** The export's completion as a device's transformer hands it in: the result screen it opens. */
    private fun exportDone(activity: VideoEditorActivity): Intent {
        finishExport(activity)
        return shadowOf(activity).nextStartedActivity.also { assertEquals(VideoEditorResultActivity::class.java.name, it.component?.className) }
    }

    private fun finishExport(activity: VideoEditorActivity) {
        val exported = java.io.File(activity.cacheDir, "live.mp4").apply { writeBytes(ByteArray(16)) }
        (activity.editor.exportStateLiveView as MutableLiveData).value = VideoEditorViewModel.ExportState.Done(exported.absolutePath, null)
        idle()
    }

    /** The app's ads with an interstitial that stays open: the closes of those shown. */
    private fun holdInterstitials(): List<() -> Unit> {
        val component = (RuntimeEnvironment.getApplication() as BaseApplication).generatedComponent() as ApplicationComponentImpl
        val ads = component.adsManagerProvider.get()
        val shown = mutableListOf<() -> Unit>()
        component.adsManagerProvider = Provider {
            object : AdsManager by ads {
                override fun showInterstitialAd(activity: FragmentActivity, onDismiss: () -> Unit) {
                    shown += onDismiss
                }
            }
        }
        return shown
    }

    /** The timeline's mute button, tapped to [muted]. */
    private fun mute(activity: VideoEditorActivity, muted: Boolean) {
        tapDescribed(activity, activity.getString(if (muted) R.string.muteOffDescription else R.string.muteOnDescription))
        waitFor { activity.editor.uiStateFlow.value.isMute == muted }
    }

    /** The times the timeline shows beside its play button: the position, then the length. */
    private fun shownTimes(activity: VideoEditorActivity): List<String> =
        layOut(activity).map { it.semanticsOwner.unmergedRootSemanticsNode }.flatMap(::all).flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { text -> text.text } }
            .filter { Regex("\\d\\d:\\d\\d").matches(it) }

    /** The panel's strength slider, as the user drags it. */
    private fun slider(activity: VideoEditorActivity): SemanticsNode =
        roots(activity.window.decorView).flatMap(::all).single { it.config.contains(SemanticsActions.SetProgress) }

    /**
     * The editor on a clip whose detection (as the crop hands it on) found a face in each second's frame, with Beauty
     * opened and laid out; and the export's effects before it.
     */
    private fun openBeautyOnAFace(): Pair<VideoEditorActivity, List<String>> {
        val activity = openOnAFace()
        val before = effects(activity).map { it.javaClass.simpleName }
        click(activity, "Beauty")
        waitFor { activity.menu.state.value.tab == HslMode.FaceReshape && activity.menu.state.value.faceReshape != null }
        layOut(activity)
        return activity to before
    }

    /** The editor on a clip whose detection (as the crop hands it on) found a face in each second's frame. */
    private fun openOnAFace(): VideoEditorActivity {
        val face = floatArrayOf(0.4f, 0.3f, 0.6f, 0.5f)
        VideoEditorViewModel.pendingItems = listOf(listOf(face), listOf(face), listOf(face))
        return openEditor(live = false).also { activity -> waitFor { activity.editor.playbackProgressFlow.value == 1f } }
    }

    private fun slide(activity: VideoEditorActivity, value: Float) {
        slider(activity).config[SemanticsActions.SetProgress].action!!.invoke(value)
        idle()
    }

    private fun effects(activity: VideoEditorActivity) = createVideoEffects(activity.editor.uiStateFlow.value, activity, android.util.Size(1280, 720))

    /** Opens the panel of the menu's button [label] and waits until its state is [loaded]. */
    private fun openPanel(activity: VideoEditorActivity, label: String, loaded: (unnamed.VideoEditorState) -> Boolean): VideoEditorMenuViewModel {
        click(activity, label)
        return activity.menu.also { menu -> waitFor { loaded(menu.state.value) } }
    }

    /** The sticker panel on its first category's stickers. */
    private fun openStickers(activity: VideoEditorActivity) =
        openPanel(activity, "Sticker") { it.stickers?.items?.map { item -> item.id } == listOf(1L, 2L, 3L) }

    private fun tapDescribed(activity: VideoEditorActivity, description: String) {
        described(activity, description).first().config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    /**
     * The items that show [description] (a lock badge, an icon), as the user taps them (its nearest clickable). A
     * panel's list is laid out as a frame is drawn, which the host does not do: its layout is run here first.
     */
    private fun described(activity: VideoEditorActivity, description: String): List<SemanticsNode> =
        layOut(activity).map { it.semanticsOwner.unmergedRootSemanticsNode }.flatMap(::all)
            .filter { description in it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() }
            .mapNotNull { generateSequence(it) { node -> node.parent }.firstOrNull { node -> node.config.contains(SemanticsActions.OnClick) } }

    /** Taps the sticker panel's category of that number and waits for its stickers. */
    private fun tapStickerCategory(activity: VideoEditorActivity, category: Int, stickers: List<Long>) {
        layOut(activity)
        click(activity, "categoryName $category")
        waitFor { activity.menu.state.value.stickers?.items?.map { it.id } == stickers }
    }

    /** Runs the Compose views' layout that a drawn frame would run: a lazy list composes its items in it. */
    private fun layOut(activity: VideoEditorActivity): List<RootForTest> =
        composeRoots(activity.window.decorView).onEach { root ->
            (root as View).run {
                forceLayout()
                measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
                layout(left, top, right, bottom)
            }
        }

    private val started = mutableListOf<ActivityController<out Activity>>()

    /** The test's screens are closed: one left open keeps asking Compose for frames in the next test. */
    @After
    fun closeScreens() {
        started.forEach { it.pause().stop().destroy() }
        idle()
        // The app's database is one per process: a list read in one test must not stand in the next.
        com.solvavan.riza.data.db.closeRiZaDatabase()
    }

    private fun openEditor(live: Boolean, clip: Uri = Uri.parse("file:///sdcard/DCIM/clip.mp4"), link: String? = null): VideoEditorActivity {
        val context = RuntimeEnvironment.getApplication()
        ShadowMediaMetadataRetriever.addMetadata(
            DataSource.toDataSource(context, clip), MediaMetadataRetriever.METADATA_KEY_DURATION, "2500"
        )
        val deepLink = link ?: if (live) "riza://converttolive?converttoliveType=1" else "riza://videoedit?videoEditType=1"
        // As the picker hands the picked video on.
        val intent = VideoEditorActivity.createIntent(context, emptyList(), deepLink, live).putExtra("image_uris", arrayOf(clip))
        val activity = Robolectric.buildActivity(VideoEditorActivity::class.java, intent).also { started += it }.setup().get()
        idle()
        return activity
    }

    /** The editor on a WAV clip of [seconds] of silence (16-bit mono at 8 kHz, which the player reads without a codec), once the player has read its length. */
    private fun openClip(seconds: Int, live: Boolean): VideoEditorActivity {
        val data = 16_000 * seconds
        val header = java.nio.ByteBuffer.allocate(44).order(java.nio.ByteOrder.LITTLE_ENDIAN)
            .put("RIFF".toByteArray()).putInt(36 + data).put("WAVEfmt ".toByteArray()).putInt(16)
            .putShort(1).putShort(1).putInt(8000).putInt(16_000).putShort(2).putShort(16)
            .put("data".toByteArray()).putInt(data)
        val file = java.io.File(RuntimeEnvironment.getApplication().cacheDir, "clip.wav").apply { writeBytes(header.array() + ByteArray(data)) }
        return openEditor(live, Uri.fromFile(file)).also { activity ->
            waitFor { activity.editor.timelineFlow.value.durationMilli == seconds * 1000L }
        }
    }

    /** Runs the main looper on for half a second: the panels fade and slide in. */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

    private fun waitFor(condition: () -> Boolean) = waitUntil(condition)

    private fun click(activity: VideoEditorActivity, label: String) {
        val outer = clickables(activity.window.decorView).first { texts(it).contains(label) }
        // The innermost one: a panel that takes its clicks holds its buttons' labels too.
        val button = all(outer).last { it.config.contains(SemanticsActions.OnClick) && texts(it).contains(label) }
        button.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    private fun roots(view: View): List<SemanticsNode> = composeRoots(view).map { it.semanticsOwner.unmergedRootSemanticsNode }

    private fun composeRoots(view: View): List<RootForTest> = when (view) {
        is RootForTest -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::all)

    private fun clickables(view: View): List<SemanticsNode> =
        roots(view).flatMap(::all).filter { it.config.contains(SemanticsActions.OnClick) }

    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap(::texts)
}

/** This host has no codecs: the transformer keeps the composition it is started on, as a device's would begin with it. */
@org.robolectric.annotation.Implements(androidx.media3.transformer.Transformer::class)
class StartedTransformer {
    @org.robolectric.annotation.Implementation
    fun start(composition: androidx.media3.transformer.Composition, path: String) {
        started = composition
    }

    companion object {
        var started: androidx.media3.transformer.Composition? = null
    }
}

/** The transformer as a device's completes its export: the file written, then its listeners told on the main looper. */
@org.robolectric.annotation.Implements(androidx.media3.transformer.Transformer::class)
class CompletedTransformer {
    private val listeners = mutableListOf<androidx.media3.transformer.Transformer.Listener>()

    @org.robolectric.annotation.Implementation
    fun addListener(listener: androidx.media3.transformer.Transformer.Listener) {
        listeners += listener
    }

    @org.robolectric.annotation.Implementation
    fun start(composition: androidx.media3.transformer.Composition, path: String) {
        started = composition
        written = path
        java.io.File(path).writeBytes(ByteArray(16))
        android.os.Handler(Looper.getMainLooper()).post {
            listeners.forEach { it.onCompleted(composition, androidx.media3.transformer.ExportResult.Builder().build()) }
        }
    }

    companion object {
        var started: androidx.media3.transformer.Composition? = null
        var written: String? = null
    }
}
