/*
 * A horizontal slider view that draws a rounded track, a filled progress segment, a thumb drawable
 * and an optional numeric label. Progress is a fraction kept in 0..1 by setProgress. Touch down
 * and move map the touch x to progress and report it to listener; up and cancel report to
 * onStopTrackingListener. Mode 1 fills from the start to the thumb and labels 0 to 100, mode 0
 * fills between the view centre and the thumb and labels -100 to 100, and other values draw no
 * fill. Mode and progress are carried through SavedState across state save and restore.
 */
package com.solvavan.riza.app.background.filter;

import kotlin.Unit;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.core.math.MathUtils;

import com.solvavan.riza.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import unnamed.DimensionUtils;
import unnamed.NumberFormatter;
import unnamed.ResourceUtils;
import unnamed.SavedState;

@StabilityInferred(parameters = 0)
public final class CenteredSeekBar extends View {
    /**
     * One dp; it also sets the track thickness (three radii) and how far the label sits above the
     * centre (sixteen radii).
     */
    public final float cornerRadius;
    public boolean hideProgressTextWhenIdle;
    public Function1 listener;
    public int mode;
    public Function0 onStopTrackingListener;
    /**
     * Fraction of the usable track, 0..1, starting at 0.3.
     */
    public float progress;
    public boolean showProgressText;
    public final Paint textPaint;
    public final Drawable thumbDrawable;
    public final Paint progressPaint = new Paint();
    public final Paint trackPaint = new Paint();

    public CenteredSeekBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.trackPaint.setColor(Color.parseColor("#E7E7E7"));
        this.progressPaint.setColor(Color.parseColor("#ECC1CE"));
        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#999999"));
        paint.setTextSize(DimensionUtils.dpToPx(context, 10));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setAntiAlias(true);
        this.textPaint = paint;
        this.cornerRadius = DimensionUtils.dpToPx(context, 1);
        this.progress = 0.3f;
        this.mode = 1;
        this.showProgressText = true;
        this.thumbDrawable = ResourceUtils.getDrawable(context, R.drawable.control_ic_slider_point);
        setClipToOutline(false);
    }

    public final boolean getHideProgressTextWhenIdle() {
        return this.hideProgressTextWhenIdle;
    }

    public final Function1<Float, Unit> getListener() {
        return this.listener;
    }

    public final int getMode() {
        return this.mode;
    }

    public final Function0<Unit> getOnStopTrackingListener() {
        return this.onStopTrackingListener;
    }

    public final float getProgress() {
        return this.progress;
    }

    public final boolean getShowProgressText() {
        return this.showProgressText;
    }

    @Override // android.view.View
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The track is three corner radii tall, centred vertically: with a 3 px radius it spans 9
        // px around the middle.
        float trackTop = (getHeight() / 2.0f) - (this.cornerRadius * 1.5f);
        float trackBottom = (getHeight() / 2.0f) + (this.cornerRadius * 1.5f);
        int halfThumbWidth = this.thumbDrawable.getIntrinsicWidth() / 2;
        int halfThumbHeight = this.thumbDrawable.getIntrinsicHeight() / 2;
        if (!isEnabled()) {
            this.trackPaint.setAlpha(127);
        }
        canvas.drawRoundRect(getPaddingStart() + halfThumbWidth, trackTop, (getWidth() - getPaddingEnd()) - halfThumbWidth, trackBottom, this.cornerRadius, this.cornerRadius, this.trackPaint);
        // The paint is reused on every draw, so the half alpha set for the disabled state is reset
        // right after drawing.
        this.trackPaint.setAlpha(255);
        // Thumb width and padding are taken out of the range so the thumb centre stays on the
        // track: width 300, thumb 20, padding 10 each side, progress 0.5 gives 260 × 0.5 + 10 + 10
        // = 150.
        int thumbX = (int) ((getWidth() - this.thumbDrawable.getIntrinsicWidth() - getPaddingStart() - getPaddingEnd()) * this.progress) + halfThumbWidth + getPaddingStart();
        int centerY = getHeight() / 2;
        if (!isEnabled()) {
            this.progressPaint.setAlpha(127);
        }
        switch (this.mode) {
            case 0:
                float f = thumbX;
                float center = getWidth() / 2.0f;
                // min and max let the fill run from the centre towards either side of it.
                canvas.drawRoundRect(Math.min(f, center), trackTop, Math.max(f, center), trackBottom, this.cornerRadius, this.cornerRadius, this.progressPaint);
                break;
            default:
                break;
            case 1:
                canvas.drawRoundRect(halfThumbWidth + getPaddingStart(), trackTop, thumbX, trackBottom, this.cornerRadius, this.cornerRadius, this.progressPaint);
                break;
        }
        this.progressPaint.setAlpha(255);
        this.thumbDrawable.setBounds(thumbX - halfThumbWidth, centerY - halfThumbHeight, halfThumbWidth + thumbX, centerY + halfThumbHeight);
        this.thumbDrawable.draw(canvas);
        if (this.showProgressText) {
            // Mode 1 shows progress × 100 (0.3 gives 30); any other mode shows progress × 200 −
            // 100 (0.3 gives −40).
            canvas.drawText(String.valueOf(NumberFormatter.round(this.mode == 1 ? this.progress * 100.0f : (this.progress * 200.0f) - 100.0f)), thumbX, centerY - (this.cornerRadius * 16.0f), this.textPaint);
        }
    }

    @Override // android.view.View
    public final void onRestoreInstanceState(Parcelable parcelable) {
        // State not written by this view goes straight to View.
        if (!(parcelable instanceof SavedState)) {
            super.onRestoreInstanceState(parcelable);
            return;
        }
        SavedState savedState = (SavedState) parcelable;
        super.onRestoreInstanceState(savedState.getSuperState());
        // Both setters only redraw when the value actually changes.
        setMode(savedState.mode);
        setProgress(savedState.progress);
    }

    @Override // android.view.View
    public final Parcelable onSaveInstanceState() {
        SavedState savedState = new SavedState(super.onSaveInstanceState());
        savedState.mode = this.mode;
        savedState.progress = this.progress;
        return savedState;
    }

    @Override // android.view.View
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        // Disabled views and null events fall back to View's default handling.
        if (!isEnabled() || motionEvent == null) {
            return super.onTouchEvent(motionEvent);
        }
        switch (motionEvent.getActionMasked()) {
            // ACTION_DOWN: shows the label if it hides when idle, then jumps progress to the touch
            // point.
            case 0:
                if (this.hideProgressTextWhenIdle) {
                    setShowProgressText(true);
                }
                ViewParent parent = getParent();
                if (parent != null) {
                    // Stops ancestors such as scroll containers from taking over the drag until up
                    // or cancel releases it.
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                // x over the full width, clamped by setProgress; the listener still receives the
                // current progress even when it did not change.
                setProgress(motionEvent.getX() / getWidth());
                Function1<? super Float, Unit> downListener = this.listener;
                if (downListener != null) {
                    downListener.invoke(Float.valueOf(this.progress));
                    break;
                }
                break;
            // ACTION_UP and ACTION_CANCEL both end tracking the same way.
            case 1:
            case 3:
                if (this.hideProgressTextWhenIdle) {
                    setShowProgressText(false);
                }
                Function0<Unit> stopListener = this.onStopTrackingListener;
                if (stopListener != null) {
                    stopListener.invoke();
                }
                ViewParent parent2 = getParent();
                if (parent2 != null) {
                    parent2.requestDisallowInterceptTouchEvent(false);
                    break;
                }
                break;
            case 2:
                setProgress(motionEvent.getX() / getWidth());
                Function1<? super Float, Unit> moveListener = this.listener;
                if (moveListener != null) {
                    moveListener.invoke(Float.valueOf(this.progress));
                    break;
                }
                break;
        }
        // Every event is consumed while enabled so the view keeps receiving the gesture.
        return true;
    }

    public final void setHideProgressTextWhenIdle(boolean hide) {
        if (hide == this.hideProgressTextWhenIdle) {
            return;
        }
        this.hideProgressTextWhenIdle = hide;
        // Turning hiding on removes the label at once; it comes back only while a touch is in
        // progress.
        setShowProgressText(!hide);
    }

    public final void setListener(Function1<? super Float, Unit> listener) {
        this.listener = listener;
    }

    public final void setMode(int mode) {
        if (this.mode != mode) {
            this.mode = mode;
            invalidate();
        }
    }

    public final void setOnStopTrackingListener(Function0<Unit> onStopTrackingListener) {
        this.onStopTrackingListener = onStopTrackingListener;
    }

    public final void setProgress(float f) {
        // Out-of-range input is clamped, so 1.4 becomes 1.0; an unchanged value skips the redraw.
        float clamp = MathUtils.clamp(f, 0.0f, 1.0f);
        if (this.progress == clamp) {
            return;
        }
        this.progress = clamp;
        invalidate();
    }

    public final void setShowProgressText(boolean show) {
        if (show == this.showProgressText) {
            return;
        }
        this.showProgressText = show;
        invalidate();
    }
}
