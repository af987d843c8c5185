/*
 * Handles touches over a camera preview and turns them into taps, double taps, horizontal swipes
 * and two-finger zoom, passing each to whichever optional controller is set. onInterceptTouchEvent
 * records the down position, picks the pinch mode when a second finger lands, scales the view
 * finder directly on moves, and classifies each lift as a tap or double tap. It then feeds every
 * event to a ScaleGestureDetector, which zooms in mode 0, and a GestureDetector, which reports
 * flings as swipes. It returns the parent's result, so child views keep receiving events.
 */
package com.solvavan.riza.app.camera.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewConfiguration;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import unnamed.GestureMath;
import unnamed.SwipeController;
import unnamed.TapController;
import unnamed.ViewFinderController;

// Processing various gestures in a camera preview
public final class CameraGestureLayout extends ConstraintLayout {
    /**
     * Thresholds read once from the system ViewConfiguration: touchSlop in pixels bounds how far a
     * finger may drift for a tap, minFlingVelocity in pixels per second gates swipes, and
     * doubleTapTimeout in milliseconds is the longest gap between two lifts that still counts as a
     * double tap.
     */
    public final int touchSlop;
    public final int minFlingVelocity;
    public final int doubleTapTimeout;

    public final ScaleGestureDetector scaleDetector;
    public final GestureDetector gestureDetector;

    /**
     * isTracking, downX and downY describe the current single-finger touch; a second finger clears
     * isTracking, so lifting after a pinch is not read as a tap. lastTapTime holds the wall-clock
     * time of the last tap, or 0 when none is pending.
     */
    public boolean isTracking = false;
    public float downX = 0.0f;
    public float downY = 0.0f;
    public long lastTapTime = 0;

    /**
     * -1 until a second finger lands, then 1 for a view-finder scale gesture or 0 for a camera
     * zoom; startSpan and baseZoom are the values captured at that moment.
     */
    public int gestureMode = -1;
    public float startSpan = 0.0f;
    public float baseZoom = 0.0f;

    public @Nullable SwipeController swipeController = null;
    public @Nullable TapController tapController = null;
    public @Nullable ViewFinderController viewFinderController = null;
    public @Nullable ViewFinderZoomController zoomController = null;

    public final @Nullable SwipeController getSwipeController() {
        return this.swipeController;
    }

    public final @Nullable TapController getTapController() {
        return this.tapController;
    }

    public final @Nullable ViewFinderController getViewFinderController() {
        return this.viewFinderController;
    }

    public final @Nullable ViewFinderZoomController getZoomController() {
        return this.zoomController;
    }

    public final void setSwipeController(@Nullable SwipeController swipeController) {
        this.swipeController = swipeController;
    }

    public final void setTapController(@Nullable TapController tapController) {
        this.tapController = tapController;
    }

    public final void setViewFinderController(@Nullable ViewFinderController viewFinderController) {
        this.viewFinderController = viewFinderController;
    }

    public final void setZoomController(@Nullable ViewFinderZoomController zoomController) {
        this.zoomController = zoomController;
    }

    public CameraGestureLayout(@Nullable Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        this.minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
        this.doubleTapTimeout = ViewConfiguration.getDoubleTapTimeout();

        // Pinch zoom detection
        var scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // A pinch that started without a view-finder controller zooms the camera by the
                // change of span since the last event.
                if (gestureMode == 0 && zoomController != null) {
                    // Example: zoom 1.0 and a scale factor of 1.1 give 1.1; a factor below 1
                    // lowers the zoom.
                    zoomController.setZoom(zoomController.getZoom() + detector.getScaleFactor() - 1f);
                }
                return true;
            }
        });
        // Quick scale is off, so a double tap followed by a drag is not taken as a pinch and the
        // double tap is left to the ACTION_UP handling.
        scaleDetector.setQuickScaleEnabled(false);
        this.scaleDetector = scaleDetector;

        var gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(@Nullable MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Only a fling faster sideways than up or down counts as a swipe.
                if (swipeController != null && Math.abs(velocityX) >= minFlingVelocity && Math.abs(velocityX) > Math.abs(velocityY)) {
                    // A negative velocityX means a leftward fling: velocityX -1500 and velocityY
                    // 300 with a minimum of 50 call onSwipe(true).
                    swipeController.onSwipe(velocityX < 0);
                    return true;
                }
                return false;
            }
        });
        // With long press off, a touch held still before flinging is still delivered to onFling.
        gestureDetector.setIsLongpressEnabled(false);
        this.gestureDetector = gestureDetector;
    }

    @Override
    public final boolean onInterceptTouchEvent(@Nullable MotionEvent e) {
        if (e == null) {
            return super.onInterceptTouchEvent(null);
        }

        float x = e.getX();
        float y = e.getY();

        int action = e.getActionMasked();
        switch (action) {
            // Start tracking touch event
            case MotionEvent.ACTION_DOWN:
                this.downX = x;
                this.downY = y;
                this.isTracking = true;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Remember the starting values of a two-finger gesture
                if (this.viewFinderController != null) {
                    // The view-finder controller takes precedence when both are set; with neither
                    // set, gestureMode keeps its previous value.
                    this.gestureMode = 1;
                    this.baseZoom = this.viewFinderController.getScale();
                    this.startSpan = GestureMath.pointerSpan(e);
                } else if (this.zoomController != null) {
                    this.gestureMode = 0;
                    this.baseZoom = this.zoomController.getZoom();
                }
                this.isTracking = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (this.gestureMode == 1) {
                    if (e.getPointerCount() >= 2) {
                        float span = GestureMath.pointerSpan(e);
                        var viewFinderController = this.viewFinderController;
                        if (viewFinderController != null) {
                            // The scale grows in proportion to the finger spread: baseZoom 1.5,
                            // startSpan 200 and span 300 give 1.5 * 300 / 200 = 2.25.
                            viewFinderController.setScale((span * this.baseZoom) / this.startSpan);
                        }
                    }
                }
                break;
            // End tracking and tap or double tap
            case MotionEvent.ACTION_UP:
                long now = System.currentTimeMillis();
                // Within the timeout of the previous tap, this lift is a double tap wherever it
                // lands; resetting lastTapTime to 0 stops a third quick lift from counting again.
                if (now - this.lastTapTime <= this.doubleTapTimeout) {
                    this.lastTapTime = 0;
                    if (this.zoomController != null) {
                        this.zoomController.onDoubleTap();
                    }
                } else {
                    float d = GestureMath.distance(this.downX, this.downY, x, y);
                    // A lift counts as a tap only when the touch began with a single finger and
                    // ended within touchSlop of where it went down; its time is kept so the next
                    // lift can be matched as a double tap.
                    if (this.isTracking && d <= this.touchSlop) {
                        this.lastTapTime = now;
                        if (this.tapController != null) {
                            this.tapController.onTap(x, y);
                        }
                    }
                }
                break;
        }

        // The detectors see each event after the state above has been updated, so onScale reads
        // the gestureMode chosen on the same pointer-down.
        this.scaleDetector.onTouchEvent(e);
        this.gestureDetector.onTouchEvent(e);
        return super.onInterceptTouchEvent(e);
    }

    /**
     * Zooms the camera: pinches set the zoom, double taps reach onDoubleTap.
     */
    public interface ViewFinderZoomController {
        /**
         * Read when a pinch starts and again on each scale step.
         */
        float getZoom();

        void setZoom(float zoom);

        /**
         * Double taps do nothing unless the controller handles them.
         */
        default void onDoubleTap() {
        }
    }
}
