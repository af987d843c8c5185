/*
 * Keeps one immutable Screen snapshot in a private MutableStateFlow and publishes it read-only,
 * with the state itself carrying the onAction callback the UI uses to send Action values back.
 * SetImage decides from the MIME type whether the picked Uri is a video. Save snapshots the state,
 * marks it Saving and, on an IO coroutine, either filters a bitmap and saves it as JPEG or
 * transcodes the video through a Media3 Transformer into a cache file, then saves it as a plain
 * video or as a live photo. The save ends as Success, or back at Idle with an error that the UI
 * clears by sending ConsumeError.
 */
package unnamed

import com.solvavan.riza.presentation.camera.CameraViewModel
import android.app.Application
import android.graphics.Bitmap
import android.net.Uri
import android.webkit.MimeTypeMap
import androidx.core.net.toFile
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.media3.common.Effect
import androidx.media3.common.MediaItem
import androidx.media3.common.util.Clock
import androidx.media3.effect.DefaultVideoFrameProcessor
import androidx.media3.transformer.Composition
import androidx.media3.transformer.DefaultAssetLoaderFactory
import androidx.media3.transformer.DefaultDecoderFactory
import androidx.media3.transformer.DefaultEncoderFactory
import androidx.media3.transformer.EditedMediaItem
import androidx.media3.transformer.Effects
import androidx.media3.transformer.ExportException
import androidx.media3.transformer.ExportResult
import androidx.media3.transformer.Transformer
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import java.io.File
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import unnamed.AnalyticsApi.LOGGER as Analytics
import unnamed.ImageSaver as MediaSaver

/**
 * The injected dispatcher is used only for the Transformer step in importFiles; the rest of a save
 * runs on Dispatchers.IO.
 */
class CameraIImageViewModel(
    private val dispatcher: CoroutineDispatcher,
    private val application: Application,
    val repository: LiveDataSource,
    private val storage: LivePhotoSource,
) : ViewModel() {

    /**
     * The UI reads every field from this snapshot and dispatches through onAction, so it needs no
     * reference to the view model itself.
     */
    data class Screen(
        val onAction: (Action) -> Unit,
        val image: Uri? = null,
        val isVideo: Boolean = false,
        val saveVideoAsLivePhoto: Boolean = false,
        val showOriginal: Boolean = false,
        val emptyCameraScreen: CameraViewModel.CameraFilterState = createDefaultState(),
        val saveState: SaveState = SaveState.Idle,
        val error: Result2.Failure? = null
    ) {

        /**
         * While the value is Saving, further Save actions are ignored; a failure moves it back to
         * Idle so the user can retry.
         */
        sealed interface SaveState {

            data object Idle : SaveState

            data object Saving : SaveState

            data object Success : SaveState
        }
    }

    /**
     * The bound reference ::onAction is stored in the initial state, and each later copy() carries
     * it along unchanged.
     */
    private val stateFlow = MutableStateFlow(
        Screen(onAction = ::onAction)
    )

    val uiState = stateFlow.asStateFlow()

    /**
     * with(action) lets each branch read the smart-cast action's fields, such as image, show and
     * value, without a prefix.
     */
    private fun onAction(action: Action): Unit = with(action) {
        when (this) {
            is Action.SetImage -> stateFlow.update {
                val isVideo = when (image.scheme) {
                    "file" -> {
                        MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                            image.toFile().extension
                        )
                    }

                    else -> {
                        application.contentResolver.getType(image)
                    }
                }?.contains("video", true) == true
                // A newly picked video starts with live-photo saving on and a picture with it off;
                // ChangeSaveVideoAsLivePhoto can flip it afterwards.
                it.copy(image = image, isVideo = isVideo, saveVideoAsLivePhoto = isVideo)
            }

            is Action.ShowOriginal -> stateFlow.update {
                it.copy(showOriginal = show)
            }

            is Action.Save -> save(getImageFilters, getVideoEffects)

            is Action.ConsumeError -> stateFlow.update {
                // The error is cleared only here, after the UI has shown it.
                it.copy(error = null)
            }

            is Action.ChangeSaveVideoAsLivePhoto -> stateFlow.update {
                // The flag is stored even for pictures, but save reads it only on the video path.
                it.copy(saveVideoAsLivePhoto = value)
            }
        }
    }

    /**
     * Filters and effects come as suspend lambdas from the Save action, so they are computed
     * inside the save coroutine rather than when the action is sent.
     */
    private fun save(
        imageFilters: suspend (Bitmap) -> BitmapFilter,
        videoEffects: suspend () -> List<Effect>
    ) {
        // The snapshot fixes which path runs; changes to the state while the save is running do
        // not affect it.
        val initialState = stateFlow.value
        if (initialState.saveState == Screen.SaveState.Saving) return

        // With no image selected this returns before touching saveState, so the state stays as it
        // was.
        val url = initialState.image ?: return

        // Saving is set before the coroutine starts, so a second Save that arrives before the
        // coroutine runs already hits the guard above.
        stateFlow.update { it.copy(saveState = Screen.SaveState.Saving) }
        viewModelScope.launch(Dispatchers.IO) {
            // runCatching also catches CancellationException, which is why onFailure calls
            // ensureActive first.
            runCatching {
                val mediaSaver = MediaSaver(application)
                if (!initialState.isVideo) {
                    val bitmap = application.loadBitmap(url)
                    // The filter is built from the loaded bitmap and then applied to that same
                    // bitmap before it is compressed as JPEG.
                    val filter = imageFilters(bitmap)
                    mediaSaver.save(
                        MediaSaver.MediaSource.BitmapSource(
                            bitmap.applyFilter(application, filter),
                            Bitmap.CompressFormat.JPEG
                        ),
                    )
                    Analytics.logEvent("applemode_import_to_save", "picture")
                } else {
                    // Temporary files created here are removed once saving ends, whether it succeeds or not.
                    val tempFiles = ArrayList<File>()
                    try {
                        // Fixed cache file names are reused on every save; resetFile is called on
                        // each before use.
                        val videoFile =
                            application.cacheDir.resolve("camera_i_video.mp4").resetFile()
                        tempFiles.add(videoFile)
                        // This suspends until the Transformer reports completion or an error, so
                        // the file is fully written before anything reads it.
                        importFiles(
                            videoEffects(), url,
                            videoFile.canonicalPath
                        )
                        if (!initialState.saveVideoAsLivePhoto) {
                            mediaSaver.save(
                                MediaSaver.MediaSource.FileSource(videoFile),
                            )
                            Analytics.logEvent("applemode_import_to_save", "video")
                        } else {
                            val imageFile =
                                application.cacheDir.resolve("camera_i_live.jpg").resetFile()
                            tempFiles.add(imageFile)
                            // The saver receives the transcoded video, the image file to fill and
                            // a callback that writes through the same media saver.
                            val saver = CameraMediaSaver(
                                application, videoFile, 0L, imageFile,
                                { mediaSaver.saveAny(it) }
                            )
                            saver.dispatchByManufacturer()
                            // The video is also registered with the live photo storage, stamped
                            // with the current wall-clock time.
                            storage.importLivePhoto(videoFile, 0L, System.currentTimeMillis())
                            Analytics.logEvent("applemode_import_to_save", "live")
                        }
                    } finally {
                        for (file in tempFiles) {
                            if (file.exists()) {
                                file.delete()
                            }
                        }
                    }
                }
                // Success is set only after every step on the chosen path has returned without
                // throwing.
                stateFlow.update { it.copy(saveState = Screen.SaveState.Success) }
            }.onFailure { throwable ->
                ensureActive()
                // Going back to Idle lifts the Saving guard, and the error stays in the state
                // until ConsumeError.
                stateFlow.update {
                    it.copy(
                        saveState = Screen.SaveState.Idle,
                        error = Result2.Failure(throwable)
                    )
                }
            }
        }
    }

    /**
     * Building, starting and listening to the Transformer all happen on the injected dispatcher
     * instead of the IO thread the caller runs on.
     */
    private suspend fun importFiles(
        effects: List<Effect>,
        url: Uri,
        outputFilePath: String,
    ) = withContext(dispatcher) {
        // The continuation turns the listener callbacks into one suspending call that returns on
        // completion or throws the ExportException.
        suspendCancellableCoroutine<Unit> { setOnComplete ->
            val transFormer = Transformer.Builder(application)
                .setVideoFrameProcessorFactory(
                    DefaultVideoFrameProcessor.Factory.Builder().setSdrWorkingColorSpace(
                        1
                    ).build()
                )
                .setEncoderFactory(
                    DefaultEncoderFactory.Builder(application).build()
                )
                .setAssetLoaderFactory(
                    DefaultAssetLoaderFactory(
                        application,
                        DefaultDecoderFactory.Builder(application).setEnableDecoderFallback(true)
                            .build(),
                        Clock.DEFAULT,
                        null
                    )
                )
                .build()
            transFormer.addListener(object : Transformer.Listener {

                // The isActive check keeps the continuation from being resumed after it has
                // already been cancelled.
                override fun onCompleted(composition: Composition, exportResult: ExportResult) {
                    super.onCompleted(composition, exportResult)
                    transFormer.cancel()
                    if (setOnComplete.isActive) {
                        setOnComplete.resume(Unit)
                    }
                }

                override fun onError(
                    composition: Composition,
                    result: ExportResult,
                    exception: ExportException
                ) {
                    // The exception is logged here and also rethrown to save through the
                    // continuation, where it becomes the screen error.
                    super.onError(composition, result, exception)
                    transFormer.cancel()
                    Logger3.e(exception)
                    if (setOnComplete.isActive) {
                        setOnComplete.resumeWithException(exception)
                    }
                }
            })
            // Effects takes audio processors first and video effects second, so only video effects
            // are applied here.
            transFormer.start(
                EditedMediaItem.Builder(MediaItem.fromUri(url))
                    .setEffects(Effects(emptyList(), effects))
                    .build(),
                outputFilePath
            )
            // The cancellation handler may run on any thread; launching on viewModelScope moves
            // the cancel call onto the main dispatcher.
            setOnComplete.invokeOnCancellation {
                viewModelScope.launch {
                    transFormer.cancel()
                }
            }
        }
    }

    sealed interface Action {

        data class SetImage(
            val image: Uri
        ) : Action

        data class ShowOriginal(
            val show: Boolean
        ) : Action

        /**
         * Both lambdas are called only on the matching path: the image filters for pictures and
         * the video effects for videos.
         */
        data class Save(
            val getImageFilters: suspend (Bitmap) -> BitmapFilter,
            val getVideoEffects: suspend () -> List<Effect>
        ) : Action

        data object ConsumeError : Action

        /**
         * The new value replaces the default that SetImage derived from isVideo.
         */
        data class ChangeSaveVideoAsLivePhoto(val value: Boolean) : Action
    }

    companion object {

        // Camera screen state with no-op callbacks, used as the initial value of the screen.
        fun createDefaultState(): CameraViewModel.CameraFilterState {
            // One FilterPanel with empty lists, nulls and no-op callbacks is reused for both
            // filters and filters2.
            val filters = FilterPanel(
                emptyList(), {}, null, {}, null, {}, emptyList(), null, {}, null, {}, {}, {}, null, { _, _ -> }, null, {}
            )
            // The defaults are picture mode, facing 0, aspect ratio 1 and zoom 1, with every
            // callback a no-op.
            return CameraViewModel.CameraFilterState(
                capturingMode = CameraScreenMode.Picture,
                onChangeCapturingMode = {},
                livePhotoUiState = LivePhotoState(false, {}, false, {}),
                selectedFacing = 0,
                onToggleFacing = {},
                aspectRatio = 1f,
                onChangeAspectRatio = {},
                zoomRatio = 1f,
                onUpdateZoom = {},
                onUpdateZoomRange = {},
                onToggleEnableFilters = {},
                onChangeFilterIntensity = {},
                onUpdateFaceFilterConfig = {},
                menu = ScreenMenu(
                    onUpdateMenuState = {},
                    faceReshape = ScreenFaceReshape(0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f),
                    onUpdateFaceReshape = {},
                    onToggleShowTopOptions = {},
                    capturingConfig = ScreenMenuOptions(0L, 0.5f, CameraViewModel.DEFAULT_WHITE_BALANCE, {}, false),
                    onUpdateOptions = {},
                    onChangeShowTimestamps = {},
                    onExitGridsStage = {},
                    onResetGridsStage = {}
                ),
                onToggleFilters = {},
                filters = filters,
                filter2EntryImageUrl = null,
                onToggleFilters2 = {},
                filters2 = filters,
                filter2Gallery = FilterGalleryPanel({ _, _ -> }, false, {}, {}),
                onToggleGallery = {},
                gallery = GalleryPanel({}, {}),
                screenFlash = ScreenFlashPanel({}, {}),
                onConsumeVideoDetail = {},
                onConsumeFavoriteMessage = {},
                onConsumeGenericError = {}
            )
        }
    }
}
