/*
 * Finishes a face-data pass run by a media3 Transformer. On either outcome it cancels the
 * transformer, drops pending work on a Handler that the caller may have stored in a shared Ref
 * box, deletes the working file and resumes the caller's continuation. Success hands back the
 * results list the caller filled during the run, while an error is logged and returned as a
 * failure.
 */
package com.solvavan.riza.presentation.camera;

import android.os.Handler;

import androidx.media3.transformer.Composition;
import androidx.media3.transformer.ExportException;
import androidx.media3.transformer.ExportResult;
import androidx.media3.transformer.Transformer;

import java.io.File;
import java.util.ArrayList;

import kotlinx.coroutines.NotCompleted;
import kotlinx.coroutines.CancellableContinuationImpl;
import kotlin.Result;
import unnamed.Logger3;
import kotlin.jvm.internal.Ref;

public final class FaceDataTransformerListener implements Transformer.Listener {
    public final Transformer transformer;
    /**
     * This is a Ref box rather than a Handler, so the caller can set or replace the handler after
     * this listener is created. element is read at callback time and may be null.
     */
    public final Ref.ObjectRef handlerHolder;
    public final File file;
    public final CancellableContinuationImpl continuation;
    /**
     * The caller's list, returned as it is on success; this class does not add to it.
     */
    public final ArrayList results;

    public FaceDataTransformerListener(Transformer transformer, Ref.ObjectRef handlerHolder, File file,
            CancellableContinuationImpl continuation, ArrayList results) {
        this.transformer = transformer;
        this.handlerHolder = handlerHolder;
        this.file = file;
        this.continuation = continuation;
        this.results = results;
    }

    @Override
    public final void onCompleted(Composition composition, ExportResult result) {
        Transformer.Listener.super.onCompleted(composition, result);
        this.transformer.cancel();
        // Passing null to removeCallbacksAndMessages clears every pending callback and message on
        // that handler, so no queued work runs after the pass ends.
        Handler h = (Handler) this.handlerHolder.element;
        if (h != null) {
            h.removeCallbacksAndMessages(null);
        }
        this.file.delete();
        CancellableContinuationImpl c = this.continuation;
        // Resumes only while the continuation is still active, so a coroutine that was cancelled
        // meanwhile is not resumed.
        if (c.isActive()) {
            c.resumeWith(this.results);
        }
    }

    @Override
    public final void onError(Composition composition, ExportResult result, ExportException exception) {
        Transformer.Listener.super.onError(composition, result, exception);
        this.transformer.cancel();
        Handler h = (Handler) this.handlerHolder.element;
        if (h != null) {
            h.removeCallbacksAndMessages(null);
        }
        Logger3.debug("VE face exception");
        Logger3.error(exception);
        this.file.delete();
        CancellableContinuationImpl c = this.continuation;
        if (c.isActive()) {
            // The error is passed to the caller as a Result.Failure rather than being thrown here.
            c.resumeWith(new Result.Failure(exception));
        }
    }
}
