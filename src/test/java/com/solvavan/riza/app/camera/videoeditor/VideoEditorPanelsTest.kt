package com.solvavan.riza.app.camera.videoeditor

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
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
import kotlinx.coroutines.runBlocking
import server.ContentServerRule
import unnamed.AccountViewModel
import unnamed.Adjustments
import unnamed.AppPreferences
import unnamed.ApplicationComponentImpl
import unnamed.BaseApplication
import unnamed.CropSettings
import unnamed.HslMode
import unnamed.StickerSource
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
        val editor = ViewModelProvider(activity)[VideoEditorViewModel::class.java]
        // Detection runs once the timeline has loaded; -2 is a finished load without faces.
        waitFor { editor.playbackProgressFlow.value == -2f }

        click(activity, "Face effect")
        assertEquals(activity.getString(com.solvavan.riza.R.string.notice_warning), ShadowToast.getTextOfLatestToast())
        click(activity, "Beauty")
        assertEquals(activity.getString(com.solvavan.riza.R.string.notice_error), ShadowToast.getTextOfLatestToast())
        assertEquals(HslMode.Controls, ViewModelProvider(activity)[VideoEditorMenuViewModel::class.java].state.value.tab)
    }

    /** Convert to live: the live format is set, and a picked cover becomes the cover once applied. */
    @Test
    fun liveEditorTakesPickedCover() {
        val activity = openEditor(live = true)
        val editor = ViewModelProvider(activity)[VideoEditorViewModel::class.java]
        assertEquals(1, editor.saveFormat.value)
        waitFor { editor.timelineFlow.value.frames.isNotEmpty() }

        // As the live timeline's cover; the cover editor's empty cover opens the picker, the picked picture the crop screen.
        val cover = Uri.parse("file:///sdcard/DCIM/cover-cropped.jpg")
        editor.uiStateFlow.value.onIntent(TimelineIntent.EditCover(true, false))
        assertTrue(editor.timelineFlow.value.livePhotoConfig.isEditingCover)
        idle()
        click(activity, activity.getString(com.solvavan.riza.R.string.coverEmptyText))
        val pick = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("file:///sdcard/DCIM/cover.jpg")))
        val crop = shadowOf(activity).nextStartedActivityForResult
        assertEquals(com.solvavan.riza.app.pick.CropImageActivity::class.java.name to Uri.parse("file:///sdcard/DCIM/cover.jpg"), crop.intent.component?.className to crop.intent.data)
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, Intent().setData(cover))
        idle()
        editor.uiStateFlow.value.onIntent(TimelineIntent.EditCover(false, true))

        val config = editor.timelineFlow.value.livePhotoConfig
        assertEquals(cover, config.coverImage)
        assertTrue(config.isUsingCoverImage)
        assertEquals(0L, config.coverMilli)
        assertFalse(config.isEditingCover)
    }

    /** Convert to live: the cover editor's beauty button takes the cover through the photo editor, whose result is the cover. */
    @Test
    fun coverGoesThroughThePhotoEditor() {
        val activity = openEditor(live = true)
        val editor = ViewModelProvider(activity)[VideoEditorViewModel::class.java]
        waitFor { editor.timelineFlow.value.frames.isNotEmpty() }
        val cover = Uri.parse("file:///sdcard/DCIM/cover-cropped.jpg")
        // As the crop screen hands its cover back.
        editor.uiStateFlow.value.onIntent(TimelineIntent.Other(cover))
        editor.uiStateFlow.value.onIntent(TimelineIntent.EditCover(true, false))
        idle()
        click(activity, activity.getString(com.solvavan.riza.R.string.coverEditorConfirm))
        waitFor { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val beauty = shadowOf(activity).nextStartedActivityForResult
        assertEquals(com.solvavan.riza.app.background.BackgroundActivity::class.java.name, beauty.intent.component?.className)
        assertEquals(listOf(cover), beauty.intent.getParcelableArrayExtra("image_uris")?.toList())
        val edited = Uri.parse("file:///sdcard/DCIM/cover-edited.jpg")
        shadowOf(activity).receiveResult(beauty.intent, Activity.RESULT_OK, Intent().setData(edited))
        idle()
        assertEquals(edited, editor.timelineFlow.value.livePhotoConfig.coverImage)
    }

    /** Convert to live: the editor's two buttons open the filter panel on the server's filters and on its adjustments. */
    @Test
    fun liveEditorButtonsOpenFiltersAndAdjustments() {
        val activity = openEditor(live = true)
        val menu = ViewModelProvider(activity)[VideoEditorMenuViewModel::class.java]
        click(activity, "Filter")
        waitFor { menu.state.value.filters?.items.orEmpty().isNotEmpty() }
        assertEquals(unnamed.FilterState.Tab.Filters, menu.state.value.filters!!.tab)
        tapDescribed(activity, activity.getString(com.solvavan.riza.R.string.done))
        click(activity, "Adjust")
        assertEquals(HslMode.Filters, menu.state.value.tab)
        assertEquals(unnamed.FilterState.Tab.Adjustments, menu.state.value.filters!!.tab)
    }

    /**
     * Convert to live, a free user saves: the save hands its effects to the transformer, which ends here in its error
     * toast (the clip is no video file, and the host has no codecs); its completion (handed in as a device's
     * transformer gives it) goes through the VIP check to the result screen, in the live format at the cover's place.
     */
    @Test
    fun liveSaveReachesTheResultScreen() {
        val component = (RuntimeEnvironment.getApplication() as BaseApplication).generatedComponent() as ApplicationComponentImpl
        runBlocking(Dispatchers.IO) { component.userRepositoryProvider.get().fetchUserState() }
        val activity = openEditor(live = true)
        val editor = ViewModelProvider(activity)[VideoEditorViewModel::class.java]
        waitFor { editor.timelineFlow.value.frames.isNotEmpty() }
        val states = mutableListOf<VideoEditorViewModel.ExportState>()
        editor.exportStateLiveView.observeForever { states += it }

        activity.findViewById<View>(com.solvavan.riza.R.id.btnSave).performClick()
        val failed = activity.getString(com.solvavan.riza.R.string.export_failed)
        waitFor { ShadowToast.getTextOfLatestToast() == failed }
        // The editor's observer answers the error at once (its toast, the state back to idle).
        assertEquals(listOf(VideoEditorViewModel.ExportState.Idle, VideoEditorViewModel.ExportState.Ongoing, VideoEditorViewModel.ExportState.Idle), states)

        val exported = java.io.File(activity.cacheDir, "live.mp4").apply { writeBytes(ByteArray(16)) }
        (editor.exportStateLiveView as MutableLiveData).value = VideoEditorViewModel.ExportState.Done(exported.absolutePath, null)
        idle()
        val result = shadowOf(activity).nextStartedActivity
        assertEquals(VideoEditorResultActivity::class.java.name, result.component?.className)
        assertEquals(1, result.getIntExtra("save_format", 0))
        assertEquals(editor.timelineFlow.value.coverPosition, result.getLongExtra("live_photo_cover_position", -1L))
    }

    /**
     * Convert to live, a free user's saves: the first goes straight to the result screen, the second through the VIP
     * check's interstitial (the ad stand-in shows none and goes on) to it; only the live saves are counted.
     */
    @Test
    fun freeUsersSecondLiveSaveGoesThroughTheInterstitial() {
        val component = (RuntimeEnvironment.getApplication() as BaseApplication).generatedComponent() as ApplicationComponentImpl
        runBlocking(Dispatchers.IO) { component.userRepositoryProvider.get().fetchUserState() }
        val activity = openEditor(live = true)
        val editor = ViewModelProvider(activity)[VideoEditorViewModel::class.java]
        assertEquals(false, ViewModelProvider(activity)[AccountViewModel::class.java].account.value?.proState?.isPro)

        val exported = java.io.File(activity.cacheDir, "live.mp4").apply { writeBytes(ByteArray(16)) }
        repeat(2) {
            (editor.exportStateLiveView as MutableLiveData).value = VideoEditorViewModel.ExportState.Done(exported.absolutePath, null)
            idle()
            assertEquals(VideoEditorResultActivity::class.java.name, shadowOf(activity).nextStartedActivity?.component?.className)
        }
        assertEquals(2, AppPreferences.getLiveSaveCount(activity.sharedPreferences))
        assertEquals(0, AppPreferences.getVideoSaveCount(activity.sharedPreferences))
        assertNull(ShadowDialog.getLatestDialog())
    }

    /**
     * Convert to live, trim: once the player has read the clip's length, a tap on the timeline begins a clip (as the
     * timeline sends it), an end handle dragged to less than a second keeps a second, and the clip stays as played on.
     */
    @Test
    fun liveTrimKeepsItsClip() {
        val activity = openEditor(live = true, clip = Uri.fromFile(wav(java.io.File(RuntimeEnvironment.getApplication().cacheDir, "clip.wav"), 6)))
        val editor = ViewModelProvider(activity)[VideoEditorViewModel::class.java]
        waitFor { editor.timelineFlow.value.durationMilli == 6000L }

        editor.uiStateFlow.value.onIntent(TimelineIntent.BeginTrim(1000L, 5000L))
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
        val activity = openEditor(live = true, clip = Uri.fromFile(wav(java.io.File(RuntimeEnvironment.getApplication().cacheDir, "cover.wav"), 6)))
        val editor = ViewModelProvider(activity)[VideoEditorViewModel::class.java]
        waitFor { editor.timelineFlow.value.durationMilli == 6000L }
        editor.uiStateFlow.value.onIntent(TimelineIntent.BeginTrim(1000L, 5000L))
        editor.uiStateFlow.value.onIntent(TimelineIntent.EditCover(true, false))
        idle()
        // As the cover editor's timeline sends a drag.
        editor.uiStateFlow.value.onIntent(TimelineIntent.Seek(3500L))
        waitFor { editor.timelineFlow.value.positionMilli == 3500L }
        editor.uiStateFlow.value.onIntent(TimelineIntent.EditCover(false, true))
        val timeline = editor.timelineFlow.value
        assertEquals(2500L to 3500L, timeline.livePhotoConfig.coverMilli to timeline.coverPosition)
        assertFalse(timeline.livePhotoConfig.isEditingCover)
    }

    /**
     * Playback controls: the timeline's mute button mutes the player (its icon and toast follow), a muted video asks
     * before back leaves the editor, and the play button starts the clip.
     */
    @Test
    fun playbackControlsMuteAndPlay() {
        val activity = openEditor(live = false, clip = Uri.fromFile(wav(java.io.File(RuntimeEnvironment.getApplication().cacheDir, "mute.wav"), 3)))
        val editor = ViewModelProvider(activity)[VideoEditorViewModel::class.java]
        waitFor { editor.timelineFlow.value.durationMilli == 3000L }
        assertFalse(editor.uiStateFlow.value.isMute)

        tapDescribed(activity, activity.getString(com.solvavan.riza.R.string.muteOffDescription))
        waitFor { editor.uiStateFlow.value.isMute }
        assertEquals(activity.getString(com.solvavan.riza.R.string.toastWhenNotToggled), ShadowToast.getTextOfLatestToast())
        idle()
        tapDescribed(activity, activity.getString(com.solvavan.riza.R.string.muteOnDescription))
        waitFor { !editor.uiStateFlow.value.isMute }
        tapDescribed(activity, activity.getString(com.solvavan.riza.R.string.muteOffDescription))
        waitFor { editor.uiStateFlow.value.isMute }

        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        assertFalse(activity.isFinishing)

        tapDescribed(activity, activity.getString(com.solvavan.riza.R.string.pausedDescription))
        waitFor { editor.uiStateFlow.value.isPlaying }
    }

    /** A muted video's save drops its sound: the transformer, left the silent WAV clip's audio only, has no track. */
    @Test
    fun mutedSaveExportsWithoutSound() {
        val activity = openEditor(live = false, clip = Uri.fromFile(wav(java.io.File(RuntimeEnvironment.getApplication().cacheDir, "save.wav"), 3)))
        val editor = ViewModelProvider(activity)[VideoEditorViewModel::class.java]
        waitFor { editor.timelineFlow.value.durationMilli == 3000L }
        tapDescribed(activity, activity.getString(com.solvavan.riza.R.string.muteOffDescription))
        waitFor { editor.uiStateFlow.value.isMute }
        activity.findViewById<View>(com.solvavan.riza.R.id.btnSave).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == activity.getString(com.solvavan.riza.R.string.export_failed) }
        assertTrue(org.robolectric.shadows.ShadowLog.getLogs().any { log ->
            generateSequence(log.throwable) { it.cause }.any { "no audio or video track" in it.message.orEmpty() }
        })
    }

    /** A frame's filter, which the filter panel takes up to edit, stays in the export when the panel is closed unchanged. */
    @Test
    fun framesFilterOutlastsTheFilterPanel() {
        val activity = openEditor(live = false)
        val editor = ViewModelProvider(activity)[VideoEditorViewModel::class.java]
        val filter = unnamed.CameraFilterDetail(unnamed.CameraFilterEntity.Key(1, 0, 7), listOf(unnamed.CameraFilterDetail.Effect2.Brightness(0.8f)), 1f, emptyList(), null, false, null, null, null)
        val frame = unnamed.LoadedFrame(1, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), android.graphics.RectF(0f, 0f, 1f, 1f), 0f, filter)
        editor.uiStateFlow.value.onIntent(VideoEditorViewModel.Playback.PlaybackIntent.FrameIntent.ChangeItem(frame))
        editor.uiStateFlow.value.onIntent(VideoEditorViewModel.Playback.PlaybackIntent.TabIntent.OpenTab(HslMode.Filters))
        idle()
        editor.uiStateFlow.value.onIntent(VideoEditorViewModel.Playback.PlaybackIntent.TabIntent.CloseTab)
        assertEquals(1, createVideoEffects(editor.uiStateFlow.value, activity, android.util.Size(1280, 720)).size)
    }

    private fun tapDescribed(activity: VideoEditorActivity, description: String) {
        val node = layOut(activity).map { it.semanticsOwner.unmergedRootSemanticsNode }.flatMap(::all)
            .first { description in it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() }
        generateSequence(node) { it.parent }.first { it.config.contains(SemanticsActions.OnClick) }
            .config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    /**
     * HSL: the filter panel's adjustments open the HSL panel; a colour's saturation moved on its slider reaches the
     * export's effects, and holding compare leaves it out.
     */
    @Test
    fun hslReachesTheExportEffects() {
        val activity = openEditor(live = false)
        val editor = ViewModelProvider(activity)[VideoEditorViewModel::class.java]
        val menu = ViewModelProvider(activity)[VideoEditorMenuViewModel::class.java]
        click(activity, "Filter")
        waitFor { menu.state.value.filters != null }
        click(activity, "Adjust")
        layOut(activity)
        click(activity, "HSL")
        assertTrue(menu.state.value.hslVisible)

        val hsl = ViewModelProvider(activity)[HslViewModel::class.java]
        hsl.screenFlow.value.onAction(HslViewModel.Action.ChangeSaturation(0.5f))
        idle()
        fun effects() = createVideoEffects(editor.uiStateFlow.value, activity, android.util.Size(1280, 720))
        assertEquals(1, effects().filterIsInstance<Media3EffectHsl>().size)
        editor.uiStateFlow.value.onIntent(VideoEditorViewModel.Playback.PlaybackIntent.FilterIntent.AdjustmentIntent.ChangeHslApply(false))
        assertTrue(effects().none { it is Media3EffectHsl })
    }

    /** The filter panel lists the server's filters of its first category; a tapped one's look-up table goes into the export. */
    @Test
    fun tappedFilterReachesTheExportEffects() {
        val activity = openEditor(live = false)
        val editor = ViewModelProvider(activity)[VideoEditorViewModel::class.java]
        val menu = ViewModelProvider(activity)[VideoEditorMenuViewModel::class.java]
        click(activity, "Filter")
        waitFor { menu.state.value.filters?.items.orEmpty().isNotEmpty() }
        layOut(activity)
        click(activity, "filterName 1")
        waitFor { editor.uiStateFlow.value.filterDetail != null }
        val effects = createVideoEffects(editor.uiStateFlow.value, activity, android.util.Size(1280, 720))
        assertTrue(effects.single() is sdks.media3.effects.Media3EffectLookupTable)
        // Its category keeps it as the one picked there.
        assertEquals(1L, menu.filterEffectIds[1L])
    }

    /** The filter panel's adjustments: the server's downloadable ones stand between the first four built-in ones and the rest. */
    @Test
    fun downloadedAdjustmentsFollowTheFirstFourBuiltIns() {
        val activity = openEditor(live = false)
        val menu = ViewModelProvider(activity)[VideoEditorMenuViewModel::class.java]
        click(activity, "Filter")
        waitFor { menu.state.value.filters?.adjustments.orEmpty().any { it is Adjustments.Item.Remote } }
        val adjustments = menu.state.value.filters!!.adjustments
        val local = VideoEditorMenuViewModel.localAdjustments()
        assertEquals(local.take(4), adjustments.take(4))
        assertEquals(listOf(1L, 2L, 3L), adjustments.subList(4, 7).map { (it as Adjustments.Item.Remote).detail.key.id })
        assertEquals(local.drop(4), adjustments.drop(7))
    }

    /**
     * A sticker of the user's own: the sticker panel's import opens the picker, the picked picture goes to the cut-out
     * screen, and its cut-out comes back as a sticker for the overlay.
     */
    @Test
    fun customStickerGoesThroughTheCutoutScreen() {
        val activity = openEditor(live = false)
        val menu = ViewModelProvider(activity)[VideoEditorMenuViewModel::class.java]
        click(activity, "Sticker")
        waitFor { menu.state.value.stickers != null }
        val import = activity.getString(com.solvavan.riza.R.string.ImportSticker)
        layOut(activity).map { it.semanticsOwner.unmergedRootSemanticsNode }.flatMap(::all)
            .first { import in it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() }
            .let { generateSequence(it) { node -> node.parent }.first { node -> node.config.contains(SemanticsActions.OnClick) } }
            .config[SemanticsActions.OnClick].action!!.invoke()
        idle()

        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(PickImageActivity::class.java.name, pick.intent.component?.className)
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("file:///sdcard/DCIM/me.jpg")))
        idle()
        val cut = shadowOf(activity).nextStartedActivityForResult
        assertEquals(SegmentationActivity::class.java.name, cut.intent.component?.className)
        val cutout = java.io.File(activity.cacheDir, "cutout.png")
        cutout.outputStream().use { Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(activity).receiveResult(cut.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(cutout)))
        val overlay = activity.findViewById<StickerParentView>(com.solvavan.riza.R.id.stickerView)
        waitFor { overlay.stickers.isNotEmpty() }
        assertEquals(cutout, ((overlay.stickers.single().tag as VideoSticker).source as StickerSource.Local).file)
    }

    /** Crop from the toolbar: the crop screen opens on the clip, and its confirm hands the clip and its settings back. */
    @Test
    fun cropScreenHandsItsSettingsBack() {
        val activity = openEditor(live = false)
        val editor = ViewModelProvider(activity)[VideoEditorViewModel::class.java]
        click(activity, "Crop")
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(VideoEditorCropActivity::class.java.name, request.intent.component?.className)

        val crop = Robolectric.buildActivity(VideoEditorCropActivity::class.java, request.intent).also { started += it }.setup().get()
        idle()
        val confirm = crop.getString(com.solvavan.riza.R.string.confirm)
        clickables(crop.window.decorView).first { confirm in it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() }
            .config[SemanticsActions.OnClick].action!!.invoke()
        waitFor { crop.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(crop).resultCode)

        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(crop).resultIntent)
        idle()
        assertEquals(Uri.parse("file:///sdcard/DCIM/clip.mp4"), editor.uiStateFlow.value.croppedUri)
        assertEquals(CropSettings(), editor.uiStateFlow.value.croppedConfig)
    }

    /**
     * A locked sticker in the sticker panel: the ad-unlockable one asks for the rewarded ad, the pro one opens the pro
     * page; unpaid, neither is loaded and both stay locked.
     */
    @Test
    fun lockedStickerOpensTheAdOrTheProPageAndStaysLocked() {
        val activity = openEditor(live = false)
        val menu = ViewModelProvider(activity)[VideoEditorMenuViewModel::class.java]
        click(activity, "Sticker")
        val badge = activity.getString(com.solvavan.riza.R.string.proBadge)
        waitFor { lockedItems(activity, badge).size >= 2 }
        // The server's stickers 2 (an ad unlocks it) and 3 (pro only), in the panel's order.
        val (adLocked, proLocked) = lockedItems(activity, badge)

        adLocked.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        ShadowDialog.getLatestDialog().dismiss()

        proLocked.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
        val pro = shadowOf(activity).nextStartedActivity
        assertEquals("videoedit_sticker", pro.getStringExtra("from"))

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
        val menu = ViewModelProvider(activity)[VideoEditorMenuViewModel::class.java]
        click(activity, "Sticker")
        waitFor { menu.state.value.stickers?.items?.map { it.id } == listOf(1L, 2L, 3L) }
        fun locked() = menu.state.value.stickers!!.items.first { it.id == 2L }.productInfo.isLocked
        menu.unlockSticker(2L)
        assertFalse(locked())
        menu.openTab(HslMode.Controls)
        click(activity, "Sticker")
        assertFalse(locked())
        tapStickerCategory(activity, menu, 2, listOf(4L, 5L, 6L))
        tapStickerCategory(activity, menu, 1, listOf(1L, 2L, 3L))
        assertTrue(locked())
    }

    /** A tapped frame goes over the video (the export draws the editor's frame); the panel's None takes it off. */
    @Test
    fun frameGoesOnAndNoneTakesItOff() {
        val activity = openEditor(live = false)
        val editor = ViewModelProvider(activity)[VideoEditorViewModel::class.java]
        val menu = ViewModelProvider(activity)[VideoEditorMenuViewModel::class.java]
        click(activity, "Frame")
        waitFor { menu.state.value.frames?.items.orEmpty().isNotEmpty() }
        layOut(activity)
        val row = clickables(activity.window.decorView).first { texts(it) == listOf("None") }.parent!!
        row.children.filter { it.config.contains(SemanticsActions.OnClick) }[1].config[SemanticsActions.OnClick].action!!.invoke()
        waitFor { editor.uiStateFlow.value.frame != null }
        click(activity, "None")
        waitFor { editor.uiStateFlow.value.frame == null }
    }

    /** A tapped category of the sticker panel lists its own stickers and is the one shown selected. */
    @Test
    fun tappedStickerCategoryListsItsStickers() {
        val activity = openEditor(live = false)
        val menu = ViewModelProvider(activity)[VideoEditorMenuViewModel::class.java]
        click(activity, "Sticker")
        waitFor { menu.state.value.stickers?.items?.map { it.id } == listOf(1L, 2L, 3L) }
        tapStickerCategory(activity, menu, 2, listOf(4L, 5L, 6L))
        assertEquals(2L, menu.state.value.stickers!!.selectedCategoryId)
    }

    /** A videoEdit* link handed on with the video opens its panel at the link's category. */
    @Test
    fun videoEditLinkOpensItsPanelAtItsCategory() {
        val activity = openEditor(live = false, link = "riza://videoedit?categoryType=videoEditSticker&videoEditStickerCategoryId=2")
        val menu = ViewModelProvider(activity)[VideoEditorMenuViewModel::class.java]
        waitFor { menu.state.value.stickers?.items?.map { it.id } == listOf(4L, 5L, 6L) }
        assertEquals(HslMode.Stickers, menu.state.value.tab)
        assertEquals(2L, menu.state.value.stickers!!.selectedCategoryId)
    }

    /**
     * The items that show the lock badge, as the user taps them (the badge's nearest clickable). The panel's list is
     * laid out as a frame is drawn, which the host does not do: its layout is run here first.
     */
    private fun lockedItems(activity: VideoEditorActivity, badge: String): List<SemanticsNode> =
        layOut(activity).map { it.semanticsOwner.unmergedRootSemanticsNode }.flatMap(::all)
            .filter { badge in it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() }
            .mapNotNull { generateSequence(it) { node -> node.parent }.firstOrNull { node -> node.config.contains(SemanticsActions.OnClick) } }

    /** Runs the Compose views' layout that a drawn frame would run: a lazy list composes its items in it. */
    /** Taps the sticker panel's category of that number and waits for its stickers. */
    private fun tapStickerCategory(activity: VideoEditorActivity, menu: VideoEditorMenuViewModel, category: Int, stickers: List<Long>) {
        layOut(activity)
        click(activity, "categoryName $category")
        waitFor { menu.state.value.stickers?.items?.map { it.id } == stickers }
    }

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
        val field = com.solvavan.riza.data.db.RiZaDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }
        (field.get(null) as com.solvavan.riza.data.db.RiZaDatabase?)?.close()
        field.set(null, null)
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

    /** A WAV file of [seconds] of silence (16-bit mono at 8 kHz): a clip the player reads without a codec. */
    private fun wav(file: java.io.File, seconds: Int): java.io.File {
        val data = 16_000 * seconds
        val header = java.nio.ByteBuffer.allocate(44).order(java.nio.ByteOrder.LITTLE_ENDIAN)
            .put("RIFF".toByteArray()).putInt(36 + data).put("WAVEfmt ".toByteArray()).putInt(16)
            .putShort(1).putShort(1).putInt(8000).putInt(16_000).putShort(2).putShort(16)
            .put("data".toByteArray()).putInt(data)
        file.writeBytes(header.array() + ByteArray(data))
        return file
    }

    /** Runs the main looper on for half a second: the panels fade and slide in. */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            idle()
            Thread.sleep(20)
        }
    }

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
