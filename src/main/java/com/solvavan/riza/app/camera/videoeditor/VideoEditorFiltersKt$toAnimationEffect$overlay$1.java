/*
 * Draws an Android View into a Media3 bitmap overlay on every video frame, as a looping animation.
 * configure records the output frame size, and getBitmap then clears a shared canvas, reports the
 * loop phase to the callback, scales the view from its own size to the frame size, draws it, and
 * copies the pixels into a second bitmap that it returns. The four lazy values read width and
 * height on first use, so configure must run before the first getBitmap.
 */
package com.solvavan.riza.app.camera.videoeditor;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.view.View;

import androidx.media3.common.util.Size;
import androidx.media3.effect.BitmapOverlay;

public final class VideoEditorFiltersKt$toAnimationEffect$overlay$1 extends BitmapOverlay {
    public final Function1<Float, Unit> $frameCallback;
    public final int $height;
    public final int $width;
    public final long periodMs;
    public final View $view;
    public int width;
    public int height;
    /**
     * Built once, on first use after configure has set width and height; a later configure with
     * another size leaves this bitmap at its first size.
     */
    public final Lazy outputBitmap$delegate = LazyKt.lazy(() -> Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888));
    public final Lazy drawCanvas$delegate = LazyKt.lazy(() -> new Canvas((Bitmap) this.outputBitmap$delegate.getValue()));
    public final Lazy pixelBuffer$delegate = LazyKt.lazy(() -> new int[this.width * this.height]);
    public final Lazy convertedBitmap$delegate = LazyKt.lazy(() -> Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888));

    public VideoEditorFiltersKt$toAnimationEffect$overlay$1(Function1<Float, Unit> frameCallback, long periodMs, int width, int height, View view) {
        this.$frameCallback = frameCallback;
        this.periodMs = periodMs;
        this.$width = width;
        this.$height = height;
        this.$view = view;
    }

    @Override
    public final void configure(Size size) {
        super.configure(size);
        this.width = size.getWidth();
        this.height = size.getHeight();
    }

    @Override
    public final Bitmap getBitmap(long presentationTimeUs) {
        ((Canvas) this.drawCanvas$delegate.getValue()).drawColor(0, PorterDuff.Mode.CLEAR);
        // The phase lies in [0, 1). Microseconds become milliseconds, then wrap at the period:
        // with periodMs 2000 and 4500000 µs, 4500 % 2000 = 500 and 500 / 2000 = 0.25. A periodMs
        // of zero throws ArithmeticException here.
        this.$frameCallback.invoke(Float.valueOf(((float) (presentationTimeUs / 1000 % this.periodMs) / ((float) this.periodMs)) ));
        Canvas canvas = (Canvas) this.drawCanvas$delegate.getValue();
        // Maps the view's own size onto the frame size; a 540-wide view on a 1080-wide frame gives
        // scaleX 2.0.
        float scaleX = (float) this.width / this.$width;
        float scaleY = (float) this.height / this.$height;
        View view = this.$view;
        // Saving here and restoring in finally keeps the scale off the shared canvas for the next
        // frame, even if draw throws.
        int save = canvas.save();
        canvas.scale(scaleX, scaleY, 0.0f, 0.0f);
        try {
            view.draw((Canvas) this.drawCanvas$delegate.getValue());
        } finally {
            canvas.restoreToCount(save);
        }
        ((Bitmap) this.outputBitmap$delegate.getValue()).getPixels((int[]) this.pixelBuffer$delegate.getValue(), 0, this.width, 0, 0, this.width, this.height);
        ((Bitmap) this.convertedBitmap$delegate.getValue()).setPixels((int[]) this.pixelBuffer$delegate.getValue(), 0, this.width, 0, 0, this.width, this.height);
        return (Bitmap) this.convertedBitmap$delegate.getValue();
    }
}
