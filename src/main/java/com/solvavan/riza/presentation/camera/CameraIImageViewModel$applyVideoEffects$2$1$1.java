/*
 * Media3 Transformer listener used for a single export. Each callback cancels the transformer
 * before it hands the outcome to the waiting coroutine.
 */
package com.solvavan.riza.presentation.camera;

import androidx.media3.transformer.Composition;
import androidx.media3.transformer.ExportException;
import androidx.media3.transformer.ExportResult;
import androidx.media3.transformer.Transformer;

import kotlinx.coroutines.CancellableContinuationImpl;
import unnamed.Logger3;
import kotlin.Result;
import kotlinx.coroutines.NotCompleted;
import kotlin.Unit;

/**
 * Bridges Transformer callbacks to a suspended coroutine: completion resumes it with Unit, an
 * error resumes it with a Result.Failure carrying the ExportException.
 */
public final class CameraIImageViewModel$applyVideoEffects$2$1$1 implements Transformer.Listener {
    public final Transformer transformer;

    public final CancellableContinuationImpl continuation;

    public CameraIImageViewModel$applyVideoEffects$2$1$1(Transformer transformer, CancellableContinuationImpl cancellableContinuation) {
        this.transformer = transformer;
        this.continuation = cancellableContinuation;
    }

    @Override
    public final void onCompleted(Composition composition, ExportResult exportResult) {
        Transformer.Listener.super.onCompleted(composition, exportResult);
        // Cancelling releases the transformer once it has reported, before the coroutine
        // continues.
        this.transformer.cancel();
        // A continuation that was already cancelled or resumed is skipped, since resuming it a
        // second time would throw.
        if (this.continuation.isActive()) {
            this.continuation.resumeWith(Unit.INSTANCE);
        }
    }

    @Override
    public final void onError(Composition composition, ExportResult exportResult, ExportException exportException) {
        Transformer.Listener.super.onError(composition, exportResult, exportException);
        this.transformer.cancel();
        // The error is logged before resuming, so it is recorded even when the waiting coroutine
        // was already cancelled.
        Logger3.error(exportException);
        if (this.continuation.isActive()) {
            this.continuation.resumeWith(new Result.Failure(exportException));
        }
    }
}
