/*
 * Shows one live-photo item, chosen by id, in a Compose screen and lets the user save it as a live
 * photo, a still picture or the video. The fragment collects the view model's state flow to render
 * LivePhotoDetailScreen, loads a banner when isPro is false, and binds a player view to the
 * current frame's file. Each save action first checks legacy write permission; if it is missing,
 * the action marks the screen as processing and launches one of three permission launchers, whose
 * results either resume that save or may open app settings. Live saves run on the IO dispatcher
 * and are serialized by a companion-level mutex because they share one temp file in filesDir. A
 * preview bitmap given to createArguments lives in a companion field until onDestroy clears it.
 */
package com.solvavan.riza.app.camera.livephoto

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import unnamed.AnalyticsApi.LOGGER as Analytics
import unnamed.DialogHelper as BannerLoader
import dagger.hilt.android.AndroidEntryPoint
import unnamed.ErrorReporter
import unnamed.LayoutToastBinding
import unnamed.CoverPickerViewModel as LivePhotoDetailViewModel
import unnamed.LivePhotoFrame as LivePhotoItem
import unnamed.CameraMediaSaver as LivePhotoWriter
import unnamed.LiveSettings
import unnamed.ImageSaver as MediaSaver
import unnamed.StickerOptions as PlayerProvider
import com.solvavan.riza.R
import unnamed.PermissionUtils
import unnamed.StickerItem as VideoPlayerBinder
import unnamed.StickerInfo as VideoSource
import unnamed.dpToPx
import unnamed.extractFrame
import unnamed.logError
import unnamed.runWhenActive
import unnamed.setThemedContent

@AndroidEntryPoint
class LivePhotoDetailFragment : Hilt_LivePhotoDetailFragment() {

    companion object {
        private const val KEY_ID = "id"
        private const val KEY_AUTO_SAVE = "auto_save"
        private const val KEY_AUTO_PLAY = "auto_play"

        /**
         * Only id, autoSave and autoPlay go into the Bundle; preloadBitmap resolves to the
         * companion's setPreviewBitmap, so it is kept in a static field shared by every instance
         * and is not saved with the arguments.
         */
        fun createArguments(
            id: Long,
            autoSave: Boolean = false,
            autoPlay: Boolean = false,
            preloadBitmap: Bitmap? = null
        ): Bundle {
            return Bundle().apply {
                putLong(KEY_ID, id)
                putBoolean(KEY_AUTO_SAVE, autoSave)
                putBoolean(KEY_AUTO_PLAY, autoPlay)
                setPreviewBitmap(preloadBitmap)
            }
        }

        fun setPreviewBitmap(bitmap: Bitmap?) {
            cachedBitmap = bitmap
        }

        /**
         * Read by the screen only while not recycled, and cleared by any instance's onDestroy.
         */
        private var cachedBitmap: Bitmap? = null

        /**
         * Held in the companion, so it serializes saves across all instances of this fragment, not
         * just within one.
         */
        private val saveLock = Mutex()
    }

    private val viewModel by viewModels<LivePhotoDetailViewModel>()

    @Inject
    lateinit var storageHelper: BannerLoader

    @Inject
    lateinit var adHelper: PlayerProvider

    @Inject
    lateinit var shareHelper: VideoPlayerBinder

    @Inject
    lateinit var sharedPreferences: SharedPreferences

    private var toast: Toast? = null

    /**
     * Compose state, so the screen recomposes when it flips; set true before a permission request
     * and back to false when the result arrives.
     */
    private val isProcessingState = mutableStateOf(false)

    private val isProcessing: Boolean
        get() = isProcessingState.value

    /**
     * Field initializers run during construction, which meets the rule that launchers be
     * registered before the fragment is started; each launcher's result routes to its own handler.
     */
    private val liveSaveLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted: Boolean ->
        onLiveSavePermissionResult(isGranted)
    }

    private val pictureSaveLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted: Boolean ->
        onPictureSavePermissionResult(isGranted)
    }

    private val videoSaveLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted: Boolean ->
        onVideoSavePermissionResult(isGranted)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the fragment's view lifecycle, so it survives
            // detach and reattach of the view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs when the fragment itself is destroyed, not just its view, so the shared preview
        // outlives view recreation.
        cachedBitmap = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val context = view.context
        val activity = requireActivity()
        val navController = findNavController()
        val lifecycleOwner = viewLifecycleOwner

        // Missing arguments and a missing id both give -1, which closes the screen at once.
        val id = arguments?.getLong(KEY_ID, -1L) ?: -1L
        if (id == -1L) {
            navController.popBackStack()
            return
        }

        // Defaults to false when absent; it is passed negated to selectFrame, as is to the screen,
        // and also decides the pop-on-removal rule below.
        val autoPlay = arguments?.getBoolean(KEY_AUTO_PLAY, false) == true
        viewModel.selectFrame(id, !autoPlay)

        // Computed once from the state snapshot at view creation; when false, the screen gets null
        // instead of a live-save action.
        val isPremium = viewModel.stateFlow.value.isPro == true || LiveSettings.isLiveSaveEnabled(sharedPreferences)
        (view as ComposeView).setThemedContent {
            val page = viewModel.stateFlow.collectAsState().value
            var bannerView by remember { mutableStateOf<View?>(null) }
            // Restarts whenever isPro changes; only an explicit false requests a banner, whose
            // success callback stores the view and failure callback clears it, while true or null
            // clears it directly.
            LaunchedEffect(page.isPro) {
                if (page.isPro == false) {
                    storageHelper.loadView(activity, 3, { bannerView = it }, { bannerView = null })
                } else {
                    bannerView = null
                }
            }
            LivePhotoDetailScreen(
                { navController.popBackStack() },
                page,
                autoPlay,
                if (isPremium) {
                    {
                        // Each save action has the same shape: save at once if permission is held,
                        // otherwise show processing and request WRITE_EXTERNAL_STORAGE through
                        // that action's own launcher.
                        if (PermissionUtils.hasLegacyWritePermission(context)) {
                            saveLivePhoto()
                        } else {
                            setProcessing(true)
                            liveSaveLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        }
                    }
                } else {
                    null
                },
                {
                    if (PermissionUtils.hasLegacyWritePermission(context)) {
                        savePictureToGallery()
                    } else {
                        setProcessing(true)
                        pictureSaveLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    }
                },
                {
                    if (PermissionUtils.hasLegacyWritePermission(context)) {
                        saveVideo()
                    } else {
                        setProcessing(true)
                        videoSaveLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    }
                },
                {
                    // The factory inflates the layout id supplied by shareHelper; update runs on
                    // recomposition and rebinds the player to the current frame, leaving the view
                    // untouched while there is none.
                    AndroidView(
                        factory = { layoutInflater.inflate(shareHelper.layoutId(), null) },
                        modifier = Modifier.fillMaxWidth(),
                        update = update@{ playerView ->
                            val state = page.currentFrame ?: return@update
                            // An extension the MIME map does not know, or no extension at all,
                            // falls back to video/mp4.
                            val file = File(state.path)
                            shareHelper.bind(
                                activity,
                                playerView,
                                VideoSource(
                                    Uri.fromFile(file),
                                    MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension)
                                        ?: "video/mp4"
                                ),
                                adHelper.current()
                            )
                        }
                    )
                },
                Modifier.fillMaxSize().background(Color.White),
                { cachedBitmap?.takeIf { !it.isRecycled } },
                isProcessing,
                {
                    // Copied to a local so the null check holds inside the factory lambda.
                    val banner = bannerView
                    if (banner != null) {
                        AndroidView(
                            factory = {
                                // The banner may still be attached to a previous host
                                (banner.parent as? ViewGroup)?.removeView(banner)
                                banner
                            },
                            modifier = Modifier
                                .fillMaxWidth()
                                .heightIn(max = dimensionResource(R.dimen.banner_max_height))
                                .background(Color.White)
                        )
                    }
                }
            )
        }

        // Leave the screen once all items are gone, or after one is removed while auto playing
        var initialCount = 0
        // Example: a first non-empty emission of 5 items sets initialCount to 5; a later emission
        // of 4 pops only when autoPlay is on, and 0 pops either way. An empty first emission
        // records nothing.
        viewModel.liveState.observe(lifecycleOwner) { page ->
            val items = page.items
            if (items.isNotEmpty() && initialCount == 0) {
                initialCount = items.size
            } else if (items.isEmpty() && initialCount != 0) {
                navController.popBackStack()
            } else if (items.size == initialCount - 1 && autoPlay) {
                navController.popBackStack()
            }
        }

        // Auto save runs only when the arguments ask for it and permission is already held; no
        // permission request is made here.
        if (arguments?.getBoolean(KEY_AUTO_SAVE, false) == true && PermissionUtils.hasLegacyWritePermission(context)) {
            val observer = object : Observer<LivePhotoDetailViewModel.Screen> {
                override fun onChanged(page: LivePhotoDetailViewModel.Screen) {
                    val state = page.currentFrame ?: return
                    // The observer removes itself on the first emission that has a current frame,
                    // so the auto save runs once.
                    viewModel.liveState.removeObserver(this)
                    // Launched in the view lifecycle's scope, so it is cancelled if the view is
                    // destroyed before the save finishes.
                    lifecycleOwner.lifecycleScope.launch {
                        try {
                            // Saves as live when isPro is true or the setting allows it; otherwise
                            // it extracts the cover frame and saves a JPEG.
                            if (page.isPro == true || LiveSettings.isSaveAsLive(sharedPreferences)) {
                                withContext(Dispatchers.IO) {
                                    saveBitmapToFile(context, state)
                                }
                            } else {
                                // extractFrame takes microseconds, so a cover at 1500 ms becomes
                                // 1,500,000.
                                val bitmap = context.extractFrame(state.path, timeUs = state.coverTimeMs * 1000)
                                MediaSaver(context).save(
                                    MediaSaver.MediaSource.BitmapSource(bitmap, Bitmap.CompressFormat.JPEG)
                                )
                            }
                            showToast(context, R.string.save_success)
                        } catch (e: Throwable) {
                            // Rethrows if the coroutine was cancelled, so cancellation is not
                            // reported as an error.
                            ensureActive()
                            ErrorReporter.recordException(e)
                            logError(e)
                        }
                    }
                }
            }
            viewModel.liveState.observe(lifecycleOwner, observer)
        }
    }

    private fun setProcessing(processing: Boolean) {
        isProcessingState.value = processing
    }

    /**
     * Processing is cleared on both outcomes; a denial goes to openAppSettings, which may do
     * nothing.
     */
    private fun onLiveSavePermissionResult(isGranted: Boolean) {
        setProcessing(false)
        if (isGranted) {
            saveLivePhoto()
        } else {
            openAppSettings()
        }
    }

    private fun onPictureSavePermissionResult(isGranted: Boolean) {
        setProcessing(false)
        if (isGranted) {
            savePictureToGallery()
        } else {
            openAppSettings()
        }
    }

    private fun onVideoSavePermissionResult(isGranted: Boolean) {
        setProcessing(false)
        if (isGranted) {
            saveVideo()
        } else {
            openAppSettings()
        }
    }

    private fun savePictureToGallery() {
        // Returns silently when detached; the item saved is whatever the state flow holds at call
        // time.
        val context = context ?: return
        val page = viewModel.stateFlow.value
        val state = page.currentFrame ?: return

        Analytics.logEvent("live_function_use", "save_picture")

        // Uses the fragment's lifecycle scope, which lasts until the fragment is destroyed, not
        // just its view.
        lifecycleScope.launch {
            try {
                val bitmap = context.extractFrame(state.path, timeUs = state.coverTimeMs * 1000)
                MediaSaver(context).save(
                    MediaSaver.MediaSource.BitmapSource(bitmap, Bitmap.CompressFormat.JPEG)
                )
                showToast(context, R.string.save_success)
            } catch (e: Exception) {
                ensureActive()
                logError(e)
            }
        }
    }

    private fun saveLivePhoto() {
        val context = context ?: return
        val page = viewModel.stateFlow.value
        val state = page.currentFrame ?: return

        Analytics.logEvent("live_function_use", "save_live")

        // Writing happens on the IO dispatcher; the toast is shown after returning to the scope's
        // dispatcher.
        lifecycleScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    saveLiveFile(context, state)
                }
                showToast(context, R.string.save_success)
            } catch (e: Throwable) {
                ensureActive()
                ErrorReporter.recordException(e)
                logError(e)
            }
        }
    }

    private fun saveVideo() {
        val context = context ?: return
        val page = viewModel.stateFlow.value
        val state = page.currentFrame ?: return

        Analytics.logEvent("live_function_use", "save_video")

        // Runs synchronously on the calling thread with no coroutine; failures are only logged.
        try {
            MediaSaver(context).save(
                MediaSaver.MediaSource.FileSource(File(state.path))
            )
            showToast(context, R.string.save_success)
        } catch (e: Exception) {
            logError(e)
        }
    }

    private suspend fun saveBitmapToFile(
        context: Context,
        state: LivePhotoItem
    ) {
        // This fixed path is shared with saveLiveFile, so writes to it are serialized by saveLock.
        // It is deleted even when the write fails.
        saveLock.withLock {
            val tempFile = File(context.filesDir, "file.jpg")
            try {
                // The writer gets the source video, the cover time and the temp file, plus a
                // callback that hands each request to MediaSaver.saveAny; dispatchByManufacturer
                // then starts the write.
                LivePhotoWriter(
                    context,
                    File(state.path),
                    state.coverTimeMs,
                    tempFile
                ) { request ->
                    MediaSaver(context).saveAny(request)
                }.dispatchByManufacturer()
            } finally {
                tempFile.delete()
            }
        }
    }

    private suspend fun saveLiveFile(
        context: Context,
        state: LivePhotoItem
    ) {
        // Same steps as saveBitmapToFile, under the same lock and with the same temp path.
        saveLock.withLock {
            val tempFile = File(context.filesDir, "file.jpg")
            try {
                LivePhotoWriter(
                    context,
                    File(state.path),
                    state.coverTimeMs,
                    tempFile
                ) { request ->
                    MediaSaver(context).saveAny(request)
                }.dispatchByManufacturer()
            } finally {
                tempFile.delete()
            }
        }
    }

    private fun openAppSettings() {
        val context = context ?: return
        // After a denial, a false rationale flag means the system will no longer show the dialog,
        // so the user is sent to this app's details settings; when it is true, nothing happens.
        if (!shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            val intent = Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:${context.packageName}")
            )
            startActivity(intent)
        }
    }

    private fun showToast(context: Context, @StringRes msg: Int) {
        // Cancels the previous toast so repeated saves do not queue messages.
        toast?.run {
            cancel()
        }
        runWhenActive {
            val binding = LayoutToastBinding.inflate(layoutInflater)
            binding.root.setText(msg)
            // Stores the new toast so the next call can cancel it.
            Toast(context).apply {
                toast = this
                this.view = binding.root
                // The y offset is 89 dp converted to pixels and negated, which lifts the toast
                // above center.
                setGravity(Gravity.CENTER, 0, -context.dpToPx(89))
                show()
            }
        }
    }
}
