/*
 * Shows the outcome of a video edit: onCreate reads a file path and two extras from the launching
 * intent and finishes at once if the file is absent. On first creation it saves the video, either
 * as a live photo through CameraMediaSaver on a background coroutine or as a plain file on the
 * main thread. It then sets Compose content whose banner slot is filled by watching the pro
 * entitlement, and whose footer hosts a bound sticker view of the video. The companion builds the
 * matching intent and holds a weak bitmap reference that setPreview fills and onDestroy clears.
 */
package com.solvavan.riza.app.camera.videoeditor

import com.solvavan.riza.R

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import java.lang.ref.WeakReference
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.CameraConfig
import unnamed.CameraMediaSaver
import unnamed.DialogHelper
import unnamed.ErrorMessage
import unnamed.ErrorReporter
import unnamed.FeatureFlags
import unnamed.IntentHelper
import unnamed.Logger3
import unnamed.ImageSaver as MediaSaver
import unnamed.LiveDataSource
import unnamed.StickerInfo
import unnamed.StickerItem
import unnamed.StickerOptions
import unnamed.Toast2
import unnamed.setActivityContent

@AndroidEntryPoint
class VideoEditorResultActivity : Hilt_VideoEditorResultActivity() {
    /**
     * Observed with a Unit key; its isPro value alone decides whether a banner view is requested.
     */
    @Inject
    lateinit var proRepository: LiveDataSource

    @Inject
    lateinit var stickerItem: StickerItem

    @Inject
    lateinit var stickerOptions: StickerOptions

    /**
     * Builds the intents started by the save and share callbacks, including the chained video
     * editor intent.
     */
    @Inject
    lateinit var imagePickerOptions: CameraConfig

    @Inject
    lateinit var dialogHelper: DialogHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Removes the window's own background drawable, leaving only the Compose content to draw.
        window?.setBackgroundDrawable(null)

        // Input path
        val path = intent?.data?.toString()?.takeUnless { it.isBlank() }
        // A missing or blank data string leaves nothing to save or show, so the activity closes
        // before any save or content setup.
        if (path == null) {
            finish()
            return
        }

        // Input file
        val inputFile = File(path)
        // The data string is used directly as a filesystem path, which matches createIntent
        // parsing a plain path into the Uri.
        if (!inputFile.exists()) {
            finish()
            return
        }

        // Missing extras default to format 0, which takes the plain save branch, and to a cover
        // position of 0.
        val saveFormat = intent?.getIntExtra(KEY_SAVE_FORMAT, 0) ?: 0
        val livePhotoCoverPosition = intent?.getLongExtra(KEY_LIVE_PHOTO_COVER_POSITION, 0L) ?: 0L

        // Save
        if (savedInstanceState == null && !FeatureFlags.isEnabled()) {
            // Saving runs only when savedInstanceState is null, so recreation such as rotation
            // does not save a second time, and it is skipped entirely while the feature flag is
            // enabled. Format 1 is the live photo path; every other value is a plain save.
            if (saveFormat == 1) {
                // Live Photo
                lifecycleScope.launch {
                    try {
                        // The cover frame is written to a fixed name in filesDir and deleted in
                        // the finally block, whether the save succeeds or throws.
                        withContext(Dispatchers.IO) {
                            val coverFile = File(filesDir, "file.jpg")
                            try {
                                CameraMediaSaver(
                                    activity = this@VideoEditorResultActivity,
                                    videoFile = inputFile,
                                    coverPosition = livePhotoCoverPosition,
                                    coverFile = coverFile,
                                    saveAction = { MediaSaver(this@VideoEditorResultActivity).saveAny(it) }
                                ).dispatchByManufacturer()
                            } finally {
                                coverFile.delete()
                            }
                        }
                    } catch (e: Throwable) {
                        // Catching Throwable also catches cancellation; ensureActive rethrows it
                        // when lifecycleScope has been cancelled, so a destroyed activity never
                        // reports or toasts a failure.
                        ensureActive()
                        ErrorReporter.recordException(e)
                        Logger3.e(e)
                        Toast2.makeText(
                            this@VideoEditorResultActivity,
                            ErrorMessage.of(getString(R.string.saveFailed)),
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
            } else {
                // This save runs synchronously on the main thread inside onCreate, and only
                // Exception subclasses are caught.
                try {
                    MediaSaver(this).save(MediaSaver.MediaSource.FileSource(inputFile))
                } catch (e: Exception) {
                    // Save failures are reported and shown to the user here
                    ErrorReporter.recordException(e)
                    Logger3.e(e)
                    Toast2.makeText(
                        this,
                        ErrorMessage.of(getString(R.string.saveFailed)),
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        }

        setActivityContent {
            // Remembered across recompositions; holds the loaded banner view, or null when there
            // is none.
            val bannerPreview = remember { mutableStateOf<View?>(null) }

            // observeAsState yields null until the first emission, so isPro starts as null.
            val premiumEntitlement by proRepository.observe(Unit).observeAsState()

            // The effect restarts whenever isPro changes. Only an explicit false loads a banner;
            // null (not yet known) and true both clear it. For example, null then false triggers
            // one load, and a later true removes the view.
            LaunchedEffect(premiumEntitlement?.isPro) {
                if (premiumEntitlement?.isPro == false) {
                    dialogHelper.loadView(
                        context = this@VideoEditorResultActivity,
                        adType = 3,
                        onSuccess = { view -> bannerPreview.value = view },
                        onFailure = { bannerPreview.value = null }
                    )
                } else {
                    bannerPreview.value = null
                }
            }

            // The save callback opens the main intent; the share callback opens the picker in
            // video and live mode with the video editor intent as its next step.
            Main(
                onBack = { finish() },
                format = saveFormat,
                videoDuration = livePhotoCoverPosition,
                onSave = {
                    val intent = this@VideoEditorResultActivity.imagePickerOptions.createMainIntent(
                        context = this@VideoEditorResultActivity
                    )
                    this@VideoEditorResultActivity.startActivity(IntentHelper.prepare(intent))
                },
                videoPath = path,
                onShare = {
                    val intent = this@VideoEditorResultActivity.imagePickerOptions.createPickImageIntent(
                        context = this@VideoEditorResultActivity,
                        videoMode = true,
                        pictureLiveMode = true,
                        next = imagePickerOptions.createVideoEditorIntent(this@VideoEditorResultActivity, emptyList(), null)
                    )
                    this@VideoEditorResultActivity.startActivity(IntentHelper.prepare(intent))
                },
                footerContent = {
                    VideoPreview(activity = this@VideoEditorResultActivity, file = inputFile)
                },
                modifier = Modifier.fillMaxSize(),
                belowHeaderContent = {
                    val preview = bannerPreview.value
                    if (preview != null) {
                        // The factory detaches the preview from any earlier parent, because a View
                        // can have only one parent and adding it again would throw.
                        Spacer(Modifier.height(3.dp))
                        AndroidView(
                            modifier = Modifier
                                .fillMaxWidth()
                                .heightIn(
                                    max = dimensionResource(R.dimen.bannerMaxHeight)
                                )
                                .background(Color.White),
                            factory = { context ->
                                preview.apply {
                                    (parent as? ViewGroup)?.removeView(this)
                                }
                            }
                        )
                        Spacer(Modifier.heightIn(min = 7.dp))
                    } else {
                        // Without a banner, this fixed spacer takes the place of the banner and
                        // its spacers.
                        Spacer(Modifier.height(29.dp))
                    }
                }
            )
        }
    }

    /**
     * Any destroy, including one for a configuration change, clears the shared reference, so a
     * recreated activity finds it null.
     */
    override fun onDestroy() {
        super.onDestroy()
        // Clearing this means the companion does not keep the editor's preview past this screen.
        activityRef = null
    }

    companion object {
        private const val KEY_SAVE_FORMAT = "save_format"
        private const val KEY_LIVE_PHOTO_COVER_POSITION = "live_photo_cover_position"

        /**
         * Process-wide state shared by every instance; being weak, its referent may already be
         * collected, so readers must handle both a null reference and a null get().
         */
        var activityRef: WeakReference<Bitmap>? = null

        /** The editor hands over its last preview frame, the live photo player's placeholder. */
        fun setPreview(preview: WeakReference<Bitmap>) {
            activityRef = preview
        }

        /**
         * Returns whatever setPreview stored last, or null before any call or after onDestroy.
         */
        fun cachedBitmapReference(): WeakReference<Bitmap>? = activityRef

        /**
         * onCreate reads the path back with Uri.toString, and the extra keys here must match the
         * ones it reads.
         */
        fun createIntent(context: Context, path: String, saveFormat: Int, livePhotoCoverPosition: Long): Intent =
            Intent(context, VideoEditorResultActivity::class.java)
                .setData(Uri.parse(path))
                .putExtra(KEY_SAVE_FORMAT, saveFormat)
                .putExtra(KEY_LIVE_PHOTO_COVER_POSITION, livePhotoCoverPosition)
    }
}

@Composable
private fun VideoPreview(activity: VideoEditorResultActivity, file: File) {
    // The factory runs once when the view enters composition, so the inflate and bind happen once
    // and are not repeated on recomposition. The view is bound to the file's Uri with an mp4 MIME
    // type and the options current at that moment.
    AndroidView(
        modifier = Modifier.fillMaxWidth(),
        factory = {
            val stickerView = LayoutInflater.from(it).inflate(activity.stickerItem.layoutId(), null)
            activity.stickerItem.bind(
                activity = activity,
                itemView = stickerView,
                sticker = StickerInfo(Uri.fromFile(file), "video/mp4"),
                options = activity.stickerOptions.current()
            )
            stickerView
        }
    )
}
