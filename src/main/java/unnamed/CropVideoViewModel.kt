/*
 * Makes an edited copy of a video with Media3 Transformer, applying the flip, crop and output size
 * taken from CropSettings. saveCroppedVideo does its work on the main dispatcher and switches to
 * IO only for file work. It creates a temporary mp4, logs analytics events, builds the effect
 * list, and suspends until the Transformer listener reports completion or an error. It then checks
 * that the output is not empty and preloads the result into VideoEditorViewModel.pendingItems. If
 * the coroutine is cancelled, the export is cancelled and the temporary file is removed.
 */
package unnamed

import android.content.Context
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.media3.common.C
import androidx.media3.common.Effect
import androidx.media3.common.MediaItem
import androidx.media3.common.MimeTypes
import androidx.media3.common.util.Clock
import androidx.media3.effect.Crop
import androidx.media3.effect.DefaultVideoFrameProcessor
import androidx.media3.effect.Presentation
import androidx.media3.effect.ScaleAndRotateTransformation
import androidx.media3.transformer.Composition
import androidx.media3.transformer.DefaultAssetLoaderFactory
import androidx.media3.transformer.DefaultDecoderFactory
import androidx.media3.transformer.DefaultEncoderFactory
import androidx.media3.transformer.EditedMediaItem
import androidx.media3.transformer.EditedMediaItemSequence
import androidx.media3.transformer.Effects
import androidx.media3.transformer.EncoderUtil
import androidx.media3.transformer.ExportException
import androidx.media3.transformer.ExportResult
import androidx.media3.transformer.Transformer
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

class CropVideoViewModel(
    private val dispatchers: AppCoroutineDispatchers,
    private val context: Context,
) : ViewModel() {
    /**
     * Save the crop video
     */
    suspend fun saveCroppedVideo(
        uri: Uri,
        cropSettings: CropSettings,
    ): Uri {
        // Transformer is built, started and cancelled on main, so all calls to it happen on a
        // single thread.
        return withContext(dispatchers.main) {
            // When nothing changed, the input uri is returned as it is: no file is created, no
            // events are logged and no export runs.
            if (cropSettings.isUnchanged) {
                return@withContext uri
            }

            val tempOutputFile = withContext(dispatchers.io) {
                FileUtils.createFile(context = context, extension = "mp4")
            }

            if (cropSettings.flipHorizontally) {
                AnalyticsApi.logger.logEvent("videoedit_save_crop", "flip_horizintal")
            }

            if (cropSettings.flipVertically) {
                AnalyticsApi.logger.logEvent("videoedit_save_crop", "flip_vertical")
            }

            val aspectRatio = cropSettings.aspectRatio
            // The when is exhaustive over the three ScaleOption cases. A Value of 16 and 9, for
            // example, logs "scale_16_9".
            when (aspectRatio) {
                CropSettings.ScaleOption.None -> AnalyticsApi.logger.logEvent("videoedit_save_crop", "scale_custom")
                CropSettings.ScaleOption.Original -> AnalyticsApi.logger.logEvent("videoedit_save_crop", "scale_original")
                is CropSettings.ScaleOption.Value ->
                    AnalyticsApi.logger.logEvent(
                        "videoedit_save_crop",
                        "scale_${aspectRatio.numerator}_${aspectRatio.denominator}"
                    )
            }

            // The coroutine stays suspended until a listener callback resumes it. Each resume is
            // guarded by isActive, so a continuation that was already cancelled is never resumed
            // again.
            suspendCancellableCoroutine<Unit> { continuation ->
                val transformer = Transformer.Builder(context)
                    .setVideoFrameProcessorFactory(DefaultVideoFrameProcessor.Factory.Builder().setSdrWorkingColorSpace(1).build())
                    .setEncoderFactory(DefaultEncoderFactory.Builder(context).build())
                    .setAssetLoaderFactory(
                        DefaultAssetLoaderFactory(
                            context,
                            DefaultDecoderFactory.Builder(context)
                                .setEnableDecoderFallback(
                                    true
                                )
                                .build(),
                            Clock.DEFAULT,
                            null
                        ),
                    )
                    .build()
                val listener = object : Transformer.Listener {
                    override fun onCompleted(composition: Composition, exportResult: ExportResult) {
                        super.onCompleted(composition, exportResult)
                        transformer.cancel()
                        if (continuation.isActive) {
                            continuation.resume(Unit)
                        }
                    }

                    override fun onError(composition: Composition, exportResult: ExportResult, exportException: ExportException) {
                        super.onError(composition, exportResult, exportException)
                        transformer.cancel()
                        // The partly written output is deleted before the ExportException reaches
                        // the caller through resumeWithException.
                        if (tempOutputFile.exists()) {
                            tempOutputFile.delete()
                        }
                        if (continuation.isActive) {
                            continuation.resumeWithException(exportException)
                        }
                    }
                }
                transformer.addListener(listener)

                // Effects run in list order, so the crop and resize below act on the frame after
                // it has been flipped.
                val effectList = buildList<Effect> {
                    if (cropSettings.flipHorizontally || cropSettings.flipVertically) {
                        // A scale of -1 mirrors that axis. When both flips are set, (-1, -1) turns
                        // the frame by 180 degrees.
                        add(ScaleAndRotateTransformation.Builder()
                            .setScale(
                                if (cropSettings.flipHorizontally) -1f else 1f,
                                if (cropSettings.flipVertically) -1f else 1f
                            )
                            .build())
                    }

                    // When the full frame is selected, neither the crop nor the Presentation is
                    // added, so the output keeps the source dimensions.
                    if (!cropSettings.isFullPosition) {
                        val r = cropSettings.position
                        // Read as linear interpolation, this maps the 0..1 position to Crop's
                        // -1..1 coordinates, with the vertical range flipped because y points up
                        // there. For example, left 0.25 becomes -0.5 and top 0.25 becomes 0.5.
                        val l = MathUtils.lerp(-1f, 1f, r.left)
                        val rt = MathUtils.lerp(-1f, 1f, r.right)
                        val b = MathUtils.lerp(1f, -1f, r.bottom)
                        val top = MathUtils.lerp(1f, -1f, r.top)

                        add(
                            Crop(l, rt, b, top)
                        )

                        val videoSize = readVideoSize(uri, context)
                        // If the size is null, this throws inside the suspend block before start,
                        // so no export begins and the exception reaches the caller.
                        requireNotNull(videoSize) { "Unable to get the video size" }

                        // The pixel size is the crop fraction times the source size, truncated.
                        // For example, a width fraction of 0.5 on a 1920-wide video gives 960.
                        var croppedWidth = (r.width() * videoSize.width).toInt()
                        var croppedHeight = (r.height() * videoSize.height).toInt()
                        try {
                            // This asks the first H.264 encoder for the closest resolution it
                            // supports. If the list is empty, first() throws, the catch below
                            // handles it, and the computed size is kept.
                            val videoFormat = EncoderUtil.getSupportedEncoders(MimeTypes.VIDEO_H264).first()
                            val resolution = EncoderUtil.getSupportedResolution(videoFormat, MimeTypes.VIDEO_H264, croppedWidth, croppedHeight)
                            if (resolution != null) {
                                croppedWidth = resolution.width
                                croppedHeight = resolution.height
                            }
                        } catch (ex: Exception) {
                            // Keep the computed size when no encoder resolution can be determined
                        }

                        // Scales the cropped frame to the width and height computed above, which
                        // may have been adjusted to what the encoder supports.
                        add(
                            Presentation.createForWidthAndHeight(croppedWidth, croppedHeight, 1),
                        )
                    }
                }


                // The sequence declares both audio and video tracks, and the export writes to the
                // temporary file's canonical path.
                transformer.start(
                    Composition.Builder(
                        EditedMediaItemSequence.Builder(
                            setOf(
                                C.TRACK_TYPE_AUDIO,
                                C.TRACK_TYPE_VIDEO,
                            )
                        ).addItems(
                            listOf(EditedMediaItem.Builder(MediaItem.fromUri(uri))
                                .setEffects(Effects(emptyList(), effectList))
                                .build())
                        )
                            .build()
                    )
                        .build(),
                    tempOutputFile.canonicalPath
                )

                // The cancellation handler may run on any thread. It therefore launches the cancel
                // and file deletion in appScope on main, a scope that is not the one being
                // cancelled.
                continuation.invokeOnCancellation {
                    dispatchers.appScope.launch(dispatchers.main) {
                        transformer.cancel()
                        if (tempOutputFile.exists()) {
                            tempOutputFile.delete()
                        }
                    }
                }
            }

            withContext(dispatchers.io) {
                // If the file is missing or empty, require throws IllegalArgumentException instead
                // of returning an unusable uri.
                require(tempOutputFile.exists() && tempOutputFile.length() > 0L)
            }

            val resultUri = Uri.fromFile(tempOutputFile)
            // A failure while preloading assets is ignored and the file uri is still returned.
            // ensureActive rethrows when the coroutine has been cancelled, so a cancellation is
            // not swallowed as an ordinary failure.
            return@withContext try {
                val pendingItems = VideoEditorViewModel.loadAssets(context, resultUri)
                // The loaded items are stored in the shared pendingItems property on
                // VideoEditorViewModel.
                VideoEditorViewModel.pendingItems = pendingItems
                resultUri
            } catch (e: Exception) {
                ensureActive()
                resultUri
            }
        }
    }
}
