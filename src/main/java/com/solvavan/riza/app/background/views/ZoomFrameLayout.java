/*
 * Detects a two-finger pinch over its children and reports it through scale callbacks, and reports
 * single taps inside it through onClick. onInterceptTouchEvent sees every event bound for children
 * and uses it to spot taps. On a second pointer it hands the event to onTouchEvent, which starts
 * the pinch with a base scale from onStartScale; while zooming is set, it intercepts the rest of
 * the gesture. The callbacks are invoked without null checks, so they must be set before touches
 * arrive.
 */
package com.solvavan.riza.app.background.views;

import kotlin.Unit;
import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.constraintlayout.widget.ConstraintLayout;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import unnamed.GestureMath;

/**
 * 识别双指缩放手势的布局
 */
public class ZoomFrameLayout extends ConstraintLayout {

    public boolean enableZoom = true;
    public boolean zooming;

    /**
     * Finger span when the pinch began; each later span is divided by it.
     */
    public float startDistance;

    // 缩放操作中心
    public PointF zoomCenter = new PointF();
    /**
     * Scale returned by onStartScale at pinch start; each move multiplies this base by the span
     * ratio instead of compounding.
     */
    public float currentScale = 1.0f;

    /**
     * Raw screen position of the first finger, used only for tap detection.
     */
    public float downX;
    public float downY;

    public ZoomFrameLayout(final Context context, @androidx.annotation.Nullable final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent event) {
        if (event == null) {
            return super.onInterceptTouchEvent(null);
        }

        final float x = event.getRawX();
        final float y = event.getRawY();

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                break;
            case MotionEvent.ACTION_UP:
                // Counts as a click only when not zooming and the finger stayed within touch slop.
                final int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                // Each axis is checked on its own, so a finger that moves up to slop pixels on
                // both axes still counts as a tap.
                if (!zooming && Math.abs(x - downX) <= slop && Math.abs(y - downY) <= slop) {
                    getOnClick().invoke();
                }
                break;
        }

        // Tap detection above runs even when zoom is disabled.
        if (!enableZoom) return false;

        // Once a pinch is under way, intercepting sends the remaining events to onTouchEvent
        // instead of the children.
        if (zooming) return true;

        // On a second finger, onTouchEvent starts the pinch, and its true result makes this layout
        // intercept.
        return event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN ?
                onTouchEvent(event) :
                super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        if (event == null || !enableZoom) {
            return false;
        }

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // The startDistance guard avoids dividing by zero when both fingers started at one
                // point; a start scale of 1.5 with spans going from 200 to 300 gives 1.5 * 1.5 =
                // 2.25.
                if (event.getPointerCount() >= 2 && startDistance > 0.0f && zooming) {
                    float spacing = GestureMath.span(event);
                    getOnNewScale().invoke(currentScale * (spacing / startDistance));
                }
                break;
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() >= 2) {
                    zooming = true;
                    startDistance = GestureMath.span(event);
                    // Midpoint of the first two pointers, in this layout's coordinates.
                    zoomCenter.x = (event.getX(0) + event.getX(1)) / 2;
                    zoomCenter.y = (event.getY(0) + event.getY(1)) / 2;
                    currentScale = ((Number) getOnStartScale().invoke()).floatValue();
                    // Keeps ancestors, such as a scrolling parent, from taking over the pinch.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    break;
                }
                break;
            // ACTION_POINTER_UP falls to default, so zooming stays set until the last finger lifts
            // or the gesture is cancelled.
            case MotionEvent.ACTION_UP:
                zooming = false;
                // Called on every release that reaches here, even if no pinch had started.
                getOnScaleDone().invoke();
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            // Cancel ends any zoom in progress and hands interception back to the parent.
            case MotionEvent.ACTION_CANCEL:
                // Unlike ACTION_UP, cancel calls onScaleDone only if a pinch was active.
                if (zooming) {
                    zooming = false;
                    getOnScaleDone().invoke();
                }
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            default:
                break;
        }
        // Consumes every event while zoom is enabled.
        return true;
    }


    public final Function0<Unit> getOnClick() {
        return onClick;
    }

    public final void setOnClick(Function0<Unit> listener) {
        onClick = listener;
    }

    public final Function1<Float, Unit> getOnNewScale() {
        return onNewScale;
    }

    public final void setOnNewScale(Function1<? super Float, Unit> listener) {
        onNewScale = listener;
    }

    public final Function0<Float> getOnStartScale() {
        return onStartScale;
    }

    public final void setOnStartScale(Function0<Float> listener) {
        onStartScale = listener;
    }

    public final Function0<Unit> getOnScaleDone() {
        return onScaleDone;
    }

    public final void setOnScaleDone(Function0<Unit> listener) {
        onScaleDone = listener;
    }

    public final boolean getEnableZoom() {
        return enableZoom;
    }

    public final void setEnableZoom(boolean enable) {
        enableZoom = enable;
    }

    public Function0 onClick;

    public Function1 onNewScale;

    public Function0 onStartScale;

    public Function0 onScaleDone;
}
