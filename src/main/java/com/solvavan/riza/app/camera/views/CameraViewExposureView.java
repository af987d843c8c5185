/*
 * A vertical drag control that draws a thumb drawable at a point along a fixed-length vertical
 * track and turns finger drags into a float value. onMeasure sizes the view exactly to the padding
 * plus the thumb plus the track. onDraw places the thumb from value, and while showTrack is set it
 * also draws white line segments above and below the thumb. onTouchEvent claims a gesture only
 * when ACTION_DOWN lands near the thumb, updates value and calls onValueChanged on each move, and
 * hands touch interception back to the parent on up or cancel. The setters redraw only when the
 * stored value actually changes.
 */
package com.solvavan.riza.app.camera.views;

import kotlin.Unit;
import kotlin.ranges.RangesKt;
import com.solvavan.riza.R;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import java.util.Objects;

import kotlin.jvm.functions.Function1;

import unnamed.DimensionUtils2;
import unnamed.ResourceUtils;

public final class CameraViewExposureView extends View {

    public final Paint paint;

    public final Drawable thumb;

    /**
     * Thumb position along the track: onDraw puts 0 at the top end and 1 at the bottom end, and
     * values set by dragging stay within 0 to 1.
     */
    public float value;

    public boolean showTrack = false;

    /**
     * Pixels per dp, used to scale the 2 dp line gap and the 12 dp touch slop at draw and touch
     * time.
     */
    public final float density;

    /**
     * Track length of 102 dp in pixels; at density 2 it is 204 px.
     */
    public final float trackLength;

    public Function1 onValueChanged;

    public CameraViewExposureView(Context context, AttributeSet attrs) {
        super(context, attrs);

        thumb = ResourceUtils.getDrawable(context, R.drawable.exposure_thumb);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(DimensionUtils2.dpToPx(context, 1.5f));
        paint.setStrokeCap(Paint.Cap.ROUND);

        density = DimensionUtils2.dpToPxFloat(context, 1);
        // The track length is part of the measured height, so the view's height never changes with
        // value.
        trackLength = 30.0f * density + 72.0f * density;
    }

    public final float getCalculatedWidth() {
        return getPaddingStart() + thumb.getIntrinsicWidth() + getPaddingEnd();
    }

    public final float getCalculatedHeight() {
        return getPaddingTop() + thumb.getIntrinsicHeight() + trackLength + getPaddingBottom();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both dimensions are forced to EXACTLY, so the parent's width and height specs are
        // ignored.
        super.onMeasure(
                MeasureSpec.makeMeasureSpec((int) getCalculatedWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec((int) getCalculatedHeight(), MeasureSpec.EXACTLY)
        );
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        final float cx = getWidth() / 2.0f;
        // The track ends sit half a thumb inside the top and bottom padding, so the thumb centre
        // never leaves the view at value 0 or 1.
        final float paddingTop = getPaddingTop() + (thumb.getIntrinsicHeight() / 2.0f);
        final float paddingBottom = getHeight() - getPaddingBottom() - (thumb.getIntrinsicHeight() / 2.0f);
        // With paddingTop 0, a 40 px thumb, a 204 px track and value 0.5, cy = 20 + 102 = 122.
        final float cy = paddingTop + (trackLength * value);

        final float t = cy - thumb.getIntrinsicHeight() / 2.0f;
        final float b = cy + thumb.getIntrinsicHeight() / 2.0f;

        thumb.setBounds(
                (int) (cx - thumb.getIntrinsicWidth() / 2),
                (int) t,
                (int) (cx + thumb.getIntrinsicWidth() / 2),
                (int) b
        );
        thumb.draw(canvas);

        // A segment is drawn only when at least 2 dp of track remains between the thumb edge and
        // the track end, so a thumb resting at an end draws no stub.
        if (showTrack && t - 2.0f * density > paddingTop) {
            canvas.drawLine(cx, paddingTop, cx, t - 2.0f * density, paint);
        }
        if (showTrack && b + 2.0f * density < paddingBottom) {
            canvas.drawLine(cx, b + 2.0f * density, cx, paddingBottom, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);

        if (Objects.isNull(event)) return false;

        float x = event.getX();
        float y = event.getY();

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE: {
                // The drag range extends one track length beyond each end of the track
                final float paddingTop = getPaddingTop() + thumb.getIntrinsicHeight() / 2.0f;
                // Because the measured height is padding + thumb + trackLength, paddingBottom here
                // is exactly trackLength below paddingTop, unless the view is laid out at some
                // other height.
                final float paddingBottom = getHeight() - getPaddingBottom() - thumb.getIntrinsicHeight() / 2.0f;
                final float top = paddingTop - trackLength;
                final float bottom = paddingBottom + trackLength;
                setShowTrack(true);
                // The drag range is 3 × trackLength long, so the thumb moves one third as far as
                // the finger. Example with a 204 px track and a 20 px top offset: top = −184. A
                // finger at y = 20 gives (20 + 184) / 612 = 1/3, and the thumb is drawn 68 px down
                // the track.
                setValue((RangesKt.coerceIn(y, top, bottom) - top) / (trackLength * 3.0f));
                if (onValueChanged != null) {
                    onValueChanged.invoke(value);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                final ViewParent parent = getParent();
                // Releasing the disallow flag lets the parent intercept gestures again once the
                // drag ends.
                if (parent != null) parent.requestDisallowInterceptTouchEvent(false);
                return false;
            }
            case MotionEvent.ACTION_DOWN: {
                // Only start a drag when the touch lands on the thumb, with some extra slop around it
                final float thumbHeight = thumb.getIntrinsicHeight();
                final float cx = getWidth() / 2.0f;
                final float cy = getPaddingTop() + (thumbHeight / 2.0f) + (trackLength * value);

                // The hit box is a square of thumb height plus 12 dp slop on each side. The thumb
                // height is used horizontally as well, so a wide thumb has a narrower hit area
                // than it looks.
                if ((x > cx + (thumbHeight / 2.0f) + 12.0f * density) ||
                        (x < cx - (thumbHeight / 2.0f) - 12.0f * density) ||
                        (y > cy + (thumbHeight / 2.0f) + 12.0f * density) ||
                        (y < cy - (thumbHeight / 2.0f) - 12.0f * density)) {
                    final ViewParent parent = getParent();
                    if (parent != null) parent.requestDisallowInterceptTouchEvent(false);
                    return false;
                }
                final ViewParent parent = getParent();
                // Claiming the gesture here keeps the parent from stealing the following
                // ACTION_MOVE events, for example by scrolling.
                if (parent != null) parent.requestDisallowInterceptTouchEvent(true);
                return true;
            }
            default:
                // Pointer-down and any other actions are not consumed.
                return false;
        }
    }

    public final void setShowTrack(boolean showTrack) {
        // Skipping equal values avoids redrawing on every move event once the track is already
        // visible.
        if (this.showTrack == showTrack) return;
        this.showTrack = showTrack;
        invalidate();
    }

    public final void setValue(float value) {
        if (this.value == value) return;
        this.value = value;
        invalidate();
    }

    public final void setOnValueChanged(Function1<? super Float, Unit> onValueChanged) {
        this.onValueChanged = onValueChanged;
    }

    public final float getValue() {
        return value;
    }

    public final boolean getShowTrack() {
        return showTrack;
    }

    public final Function1<Float, Unit> getOnValueChanged() {
        return onValueChanged;
    }
}
