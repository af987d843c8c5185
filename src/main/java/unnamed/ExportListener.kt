/*
 * Connects a Media3 Transformer export to a suspended coroutine. On completion the listener
 * resumes the continuation with Unit. On error it logs the exception and resumes the continuation
 * with it.
 */
package unnamed

import androidx.media3.transformer.Composition
import androidx.media3.transformer.ExportException
import androidx.media3.transformer.ExportResult
import androidx.media3.transformer.Transformer
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class ExportListener(
    private val transformer: Transformer,
    private val continuation: CancellableContinuation<Unit>,
) : Transformer.Listener {
    override fun onCompleted(composition: Composition, result: ExportResult) {
        super.onCompleted(composition, result)
        // In both callbacks the transformer is cancelled before the waiting coroutine is resumed.
        transformer.cancel()
        continuation.resume(Unit)
    }

    override fun onError(composition: Composition, result: ExportResult, exception: ExportException) {
        super.onError(composition, result, exception)
        transformer.cancel()
        Logger3.e(exception)
        continuation.resumeWithException(exception)
    }
}
