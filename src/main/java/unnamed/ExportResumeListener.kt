/*
 * Transformer listener that ends a suspended face-sample export. Both outcomes cancel the
 * transformer, stop the progress poller by clearing the shared handler, and delete the temporary
 * video. On success the continuation gets the collected samples rather than the file. On error it
 * gets the ExportException.
 */
package unnamed

import android.os.Handler
import androidx.media3.transformer.Composition
import androidx.media3.transformer.ExportException
import androidx.media3.transformer.ExportResult
import androidx.media3.transformer.Transformer
import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class ExportResumeListener(val transformer: Transformer, val handlerHolder: Ref.ObjectRef<Handler?>, val file: File, val continuation: CancellableContinuation<List<List<Any>>>, val samples:MutableList<List<Any>>): Transformer.Listener {

    override fun onCompleted(
        composition: Composition,
        exportResult: ExportResult
    ) {
        super.onCompleted(composition, exportResult)
        transformer.cancel()
        handlerHolder.element?.removeCallbacksAndMessages(null)
        // The video is only a by-product. The samples were gathered during encoding, so the file
        // is deleted even on success.
        file.delete()
        // Skips resuming when the continuation was already cancelled or resumed, for example by
        // ExportCancelHandler.
        if (continuation.isActive) {
            continuation.resume(samples)
        }
    }

    override fun onError(
        composition: Composition,
        exportResult: ExportResult,
        exportException: ExportException
    ) {
        super.onError(composition, exportResult, exportException)
        transformer.cancel()
        handlerHolder.element?.removeCallbacksAndMessages(null)
        Logger3.d("VE face exception")
        Logger3.e(exportException)
        // The file is deleted before resuming, so the caller never sees a partial output.
        file.delete()
        if (continuation.isActive) {
            continuation.resumeWithException(exportException)
        }
    }
}
