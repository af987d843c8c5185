package com.solvavan.riza.presentation.camera;

import androidx.media3.transformer.Composition;
import androidx.media3.transformer.ExportException;
import androidx.media3.transformer.ExportResult;
import androidx.media3.transformer.Transformer;

import unnamed.ContinuationHandle;
import unnamed.ErrorLogger;
import unnamed.Failure;
import unnamed.Suspended;
import unnamed.UnitValue;

/**
 * Bridges Transformer callbacks to a suspended coroutine: completion resumes it with Unit, an
 * error resumes it with a Failure carrying the ExportException.
 */
public final class CameraIImageViewModel$applyVideoEffects$2$1$1 implements Transformer.Listener {
    public final Transformer transformer;

    public final ContinuationHandle continuation;

    public CameraIImageViewModel$applyVideoEffects$2$1$1(Transformer transformer, ContinuationHandle cancellableContinuation) {
        this.transformer = transformer;
        this.continuation = cancellableContinuation;
    }

    @Override
    public final void onCompleted(Composition composition, ExportResult exportResult) {
        Transformer.Listener.super.onCompleted(composition, exportResult);
        // The transformer is stopped once export has ended, before the caller resumes.
        this.transformer.cancel();
        // Resumed only while still suspended; a continuation that was cancelled or already resumed
        // is not resumed again.
        if (this.continuation.getState() instanceof Suspended) {
            this.continuation.resumeWith(UnitValue.INSTANCE);
        }
    }

    @Override
    public final void onError(Composition composition, ExportResult exportResult, ExportException exportException) {
        Transformer.Listener.super.onError(composition, exportResult, exportException);
        this.transformer.cancel();
        // The error is logged even when the continuation is no longer waiting.
        ErrorLogger.log(exportException);
        if (this.continuation.getState() instanceof Suspended) {
            this.continuation.resumeWith(new Failure(exportException));
        }
    }
}
