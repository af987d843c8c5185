/*
 * Media3 Transformer listener that resumes a coroutine suspended on a crop export. On completion
 * it resumes with Unit; on error it removes the output file and resumes with a Result.Failure
 * holding the ExportException.
 */
package com.solvavan.riza.presentation.camera;

import androidx.media3.transformer.Composition;
import androidx.media3.transformer.ExportException;
import androidx.media3.transformer.ExportResult;
import androidx.media3.transformer.Transformer;

import java.io.File;

import kotlinx.coroutines.CancellableContinuationImpl;
import kotlin.Result;
import kotlinx.coroutines.NotCompleted;
import kotlin.Unit;

public final class VideoEditorCropViewModel$crop$2$2$1 implements Transformer.Listener {

    public final Transformer transformer;
    public final CancellableContinuationImpl continuation;
    public final File outputFile;

    public VideoEditorCropViewModel$crop$2$2$1(CancellableContinuationImpl continuation, Transformer transformer, File output) {
        this.transformer = transformer;
        this.continuation = continuation;
        this.outputFile = output;
    }

    @Override
    public final void onCompleted(Composition composition, ExportResult exportResult) {
        Transformer.Listener.super.onCompleted(composition, exportResult);
        // Cancelling here stops the export before control returns to the coroutine.
        this.transformer.cancel();
        if (this.continuation.isActive()) {
            this.continuation.resumeWith(Unit.INSTANCE);
        }
    }

    @Override
    public final void onError(Composition composition, ExportResult exportResult, ExportException exportException) {
        Transformer.Listener.super.onError(composition, exportResult, exportException);
        this.transformer.cancel();
        File output = this.outputFile;

        // Deleting a partly written output keeps a failed crop from leaving a file behind at
        // outputFile.
        if (output.exists()) {
            output.delete();
        }

        // Resumes only while still active, because resuming a cancelled or already resumed
        // continuation again would throw.
        if (this.continuation.isActive()) {
            this.continuation.resumeWith(new Result.Failure(exportException));
        }
    }
}
