/*
 * Transformer listener that ends a suspended export with the output file. On completion it keeps
 * the file, logs its length and resumes with it. On error it resumes with the ExportException.
 */
package unnamed

import androidx.media3.transformer.Composition
import androidx.media3.transformer.ExportException
import androidx.media3.transformer.ExportResult
import androidx.media3.transformer.Transformer
import java.io.File
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class FileExportListener(val transformer: Transformer, val file:File, val continuation: CancellableContinuation<File>): Transformer.Listener{
    override fun onCompleted(
        composition: Composition,
        exportResult: ExportResult
    ) {
        super.onCompleted(composition, exportResult)
        // Cancel runs before resuming on both paths, so the transformer is stopped before the
        // caller continues.
        transformer.cancel()
        Logger3.d("VE result size ${file.length()}")
        // This resumes without an isActive check, unlike ExportResumeListener.
        continuation.resume(file)
    }

    override fun onError(
        composition: Composition,
        exportResult: ExportResult,
        exportException: ExportException
    ) {
        super.onError(composition, exportResult, exportException)
        transformer.cancel()
        continuation.resumeWithException(exportException)
    }

}
