/*
 * Lets the user drag this image view with one finger, moving it by the change in screen
 * coordinates between touch events. The view jumps back to position 0,0 when a move lands within a
 * few dp of it. A press that ends close to where it began counts as a click. The start and finish
 * callbacks fire around each gesture.
 */
package com.solvavan.riza.app.background;

import kotlin.Unit;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.appcompat.widget.AppCompatImageView;
import kotlin.jvm.functions.Function0;
import unnamed.DimensionUtils2;

public final class ZoomMoveImageView extends AppCompatImageView {
    public Function0<Unit> onFinishMoving;
    public Function0<Unit> onStartMoving;
    public boolean dragging;
    /**
     * The last screen position already applied to the view. Each move shifts the view by the
     * distance from this point.
     */
    public float lastRawX;
    public float lastRawY;
    /**
     * Where the press began. Only used to tell a tap from a drag on release.
     */
    public float downRawX;
    public float downRawY;
    public final int touchSlop;
    public final int snapThreshold;

    public ZoomMoveImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
        touchSlop = viewConfiguration.getScaledTouchSlop();
        // The snap distance in pixels, scaled from 4dp, so it covers the same physical distance on
        // any screen density.
        snapThreshold = (int) DimensionUtils2.dpToPx(context, 4);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With more than one finger down, dragging stops and the base class handles the event.
        if (ev.getPointerCount() != 1) {
            dragging = false;
            return super.onTouchEvent(ev);
        }

        float rawX = ev.getRawX();
        float rawY = ev.getRawY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                dragging = true;
                if (onStartMoving != null) {
                    onStartMoving.invoke();
                }

                // Both references start at the press point, so the first move shifts the view by
                // the finger's full travel since the press.
                lastRawX = downRawX = rawX;
                lastRawY = downRawY = rawY;
                break;
            }
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP: {
                dragging = false;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (!dragging) {
                    return super.onTouchEvent(ev);
                }

                // Raw screen coordinates are used because event-local coordinates would shift as
                // the view itself moves.
                float newX = getX() + rawX - lastRawX;
                float newY = getY() + rawY - lastRawY;
                setX(newX);
                setY(newY);
                lastRawX = rawX;
                lastRawY = rawY;
                // Snap back to the origin when the view is close to it
                if (Math.abs(newX) <= snapThreshold && Math.abs(newY) <= snapThreshold) {
                    setX(0);
                    setY(0);
                    // The reference keeps the unsnapped position, so the next move continues from it.
                    lastRawX = rawX - newX;
                    lastRawY = rawY - newY;
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                dragging = false;
                if (onFinishMoving != null) {
                    onFinishMoving.invoke();
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                dragging = false;
                float deltaX = Math.abs(rawX - downRawX);
                float deltaY = Math.abs(rawY - downRawY);
                // The tap test compares against the press point, so a drag that ends near its
                // start still clicks.
                if (deltaX <= touchSlop && deltaY <= touchSlop) {
                    performClick();
                }
                if (onFinishMoving != null) {
                    onFinishMoving.invoke();
                }
                break;
            }
        }
        // Returning true keeps single-finger events flowing to this view for the whole gesture.
        return true;
    }

    public final Function0<Unit> getOnFinishMoving() {
        return onFinishMoving;
    }

    public final void setOnFinishMoving(Function0<Unit> onFinishMoving) {
        this.onFinishMoving = onFinishMoving;
    }

    public final Function0<Unit> getOnStartMoving() {
        return onStartMoving;
    }

    public final void setOnStartMoving(Function0<Unit> onStartMoving) {
        this.onStartMoving = onStartMoving;
    }
}
