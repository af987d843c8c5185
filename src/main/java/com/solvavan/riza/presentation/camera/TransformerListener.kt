/*
 * Bridges a Media3 Transformer export to the suspended applyEffects call: completion resumes it
 * normally, and an error resumes it with the ExportException, which applyEffects then throws.
 */
package com.solvavan.riza.presentation.camera

import androidx.media3.transformer.Composition
import androidx.media3.transformer.ExportException
import androidx.media3.transformer.ExportResult
import androidx.media3.transformer.Transformer
import kotlinx.coroutines.CancellableContinuation

class TransformerListener(
    val transformer: Transformer,
    val continuation: CancellableContinuation<Unit>
) : Transformer.Listener {
    override fun onCompleted(composition: Composition, results: ExportResult) {
        super.onCompleted(composition, results)
        // In both outcomes the transformer is cancelled before the caller resumes.
        transformer.cancel()
        continuation.resumeWith(Result.success(Unit))
    }

    override fun onError(
        composition: Composition,
        exportResult: ExportResult,
        exportException: ExportException
    ) {
        super.onError(composition, exportResult, exportException)
        transformer.cancel()
        continuation.resumeWith(Result.failure(exportException))
    }
}
