/*
 * Bridges a media3 Transformer export to a suspended coroutine. The listener is built with the
 * continuation, the transformer and the output file. Each callback first cancels the transformer
 * and then resumes the continuation once. On success it also reads the finished file's metadata
 * and logs the displayed video size before handing the file back.
 */
package com.solvavan.riza.presentation.camera;

import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.util.Size;

import androidx.media3.transformer.Composition;
import androidx.media3.transformer.ExportException;
import androidx.media3.transformer.ExportResult;
import androidx.media3.transformer.Transformer;

import java.io.File;

import kotlinx.coroutines.CancellableContinuationImpl;
import kotlin.Result;
import kotlin.jvm.functions.Function1;
import unnamed.Logger3;

/**
 * Ends an export run: resumes the continuation with the output file on success, or with a Result.Failure
 * on error.
 */
public final class ExportTransformerListener implements Transformer.Listener {
    public final Transformer transformer;
    public final File output;
    public final CancellableContinuationImpl continuation;

    public ExportTransformerListener(CancellableContinuationImpl continuation, Transformer transformer, File output) {
        this.transformer = transformer;
        this.output = output;
        this.continuation = continuation;
    }

    @Override
    public final void onCompleted(Composition composition, ExportResult result) {
        Transformer.Listener.super.onCompleted(composition, result);
        transformer.cancel();
        File output = this.output;
        // Reads the stored width and height and swaps them for a rotation of 90 or 270 degrees, so
        // a 1920x1080 stream tagged 90 is reported at its upright size, 1080x1920.
        Function1<MediaMetadataRetriever, Size> extractor = r -> {
            int width = Integer.parseInt(r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            int height = Integer.parseInt(r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            String rotation = r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            return "90".equals(rotation) || "270".equals(rotation) ? new Size(height, width) : new Size(width, height);
        };
        Object size = null;
        MediaMetadataRetriever retriever = null;
        // Any failure here leaves size null, including a missing key that makes parseInt throw.
        // The size only feeds the log line, so the file is returned either way.
        try {
            retriever = new MediaMetadataRetriever();
            retriever.setDataSource(output.getCanonicalPath());
            size = extractor.invoke(retriever);
        } catch (Throwable ignored) {
        }
        try {
            if (retriever != null) {
                // MediaMetadataRetriever has close() from API 29 (Q); older releases use
                // release().
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    retriever.close();
                } else {
                    retriever.release();
                }
            }
        } catch (Throwable ignored) {
        }
        // When reading failed, the cast yields null and the log shows "null" instead of throwing.
        Logger3.debug("VE result size " + (Size) size);
        continuation.resumeWith(output);
    }

    @Override
    public final void onError(Composition composition, ExportResult result, ExportException exception) {
        Transformer.Listener.super.onError(composition, result, exception);
        transformer.cancel();
        // The exception is wrapped rather than thrown, so the awaiting coroutine receives it as a
        // failed Result and throws it on its own side.
        Result.Failure failure = new Result.Failure(exception);
        continuation.resumeWith(failure);
    }
}
