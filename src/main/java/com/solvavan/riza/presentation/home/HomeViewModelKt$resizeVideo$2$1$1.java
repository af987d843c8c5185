/*
 * Bridges a media3 Transformer export to a suspended coroutine. When the export completes, the
 * listener resumes the captured continuation with Unit; when it fails, it resumes it with a
 * failure that carries the ExportException. Both callbacks first run the default listener
 * behaviour and cancel the transformer, and they share one boolean flag so the continuation is
 * resumed at most once.
 */
package com.solvavan.riza.presentation.home;

import androidx.media3.transformer.Composition;
import androidx.media3.transformer.ExportException;
import androidx.media3.transformer.ExportResult;
import androidx.media3.transformer.Transformer;

import kotlin.coroutines.Continuation;
import unnamed.Logger3;
import kotlin.Result;
import kotlin.jvm.internal.Ref;
import kotlin.Unit;

public final class HomeViewModelKt$resizeVideo$2$1$1 implements Transformer.Listener {
    public final Transformer transformer;
    /**
     * Shared with the code that created this listener; once either callback sets it to true, the
     * other callback skips its resume, because a continuation may be resumed only once.
     */
    public final Ref.BooleanRef exportState;
    public final Continuation continuation;

    public HomeViewModelKt$resizeVideo$2$1$1(Transformer transformer, Ref.BooleanRef exportState, Continuation continuation) {
        this.transformer = transformer;
        this.exportState = exportState;
        this.continuation = continuation;
    }

    @Override
    public final void onCompleted(Composition composition, ExportResult result) {
        Transformer.Listener.super.onCompleted(composition, result);
        // Cancelling after completion releases the transformer even though the export has already
        // finished.
        transformer.cancel();
        // resume only once
        if (!exportState.element) {
            exportState.element = true;
            continuation.resumeWith(Unit.INSTANCE);
        }
    }

    @Override
    public final void onError(Composition composition, ExportResult result, ExportException exception) {
        Transformer.Listener.super.onError(composition, result, exception);
        transformer.cancel();
        // Logging happens before the flag check, so an error is recorded even if the continuation
        // was already resumed.
        Logger3.error(exception);
        if (!exportState.element) {
            exportState.element = true;
            continuation.resumeWith(new Result.Failure(
                    exception
            ));
        }
    }
}
