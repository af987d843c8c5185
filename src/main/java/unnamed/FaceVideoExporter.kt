/*
 * Runs a one-off Media3 export of the given uri to collect per-frame samples, and suspends until
 * it ends. It prepares a cache file off the main thread and builds a transformer. It optionally
 * starts a main-looper progress poller. Then it starts the export and returns the samples that
 * ExportResumeListener hands back. Every part shares one handler holder, so the poller can be
 * stopped by completion, error or cancellation alike.
 */
package unnamed

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.media3.common.MediaItem
import androidx.media3.effect.Presentation
import androidx.media3.transformer.EditedMediaItem
import androidx.media3.transformer.Effects
import androidx.media3.transformer.ProgressHolder
import androidx.media3.transformer.Transformer
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

class FaceVideoExporter(val context: Context, val onProgress: ((Float) -> Unit)?, val uri: Uri) {


    suspend fun export(): List<List<Any>> {
        val file = withContext(Dispatchers.IO) {
            CacheFileSupplier(context).invoke()
        }
        val samples = mutableListOf<List<Any>>()
        val transformer = VideoEditorViewModel.configureTransformer(
            Transformer.Builder(context).setMaxDelayBetweenMuxerSamplesMs(25_000),context
        ).build()
        val handlerHolder: Ref.ObjectRef<Handler?> = Ref.ObjectRef()
        // The handler is created and stored before posting, because ProgressPoller dereferences
        // the holder with !! on every run.
        onProgress?.also {
            val handler = Handler(Looper.getMainLooper())
            handlerHolder.element = handler
            handler.post(ProgressPoller(transformer, ProgressHolder(), it, handlerHolder))
        }
        return suspendCancellableCoroutine { continuation ->
            transformer.addListener(ExportResumeListener(transformer, handlerHolder, file, continuation, samples))
            transformer.start(EditedMediaItem.Builder(MediaItem.Builder().setUri(uri).build())
                .setEffects(Effects(listOf(), listOf(Presentation.createForHeight(500),FrameCallbackEffect(SampleCollector(samples))))).build(), file.canonicalPath)
            // Registered after start, so a cancellation during start-up still cancels the
            // transformer and deletes the file.
            continuation.invokeOnCancellation (ExportCancelHandler(transformer, handlerHolder, file))
        }
    }

}
