/*
 * Lets the user drag an image and turns its touch stream into translation, drag callbacks and
 * clicks. On ACTION_DOWN it builds a rotation matrix that undoes the parent's rotation about this
 * view's on-screen pivot. Every later point goes through toMappedPoint with that matrix, so drags
 * follow the view's own axes inside a rotated parent. Moves are scaled by the zoom from onGetZoom
 * and snapped to zero near the origin, while a separate raw sum keeps the unsnapped offset.
 * Callbacks report the start, progress and end of a drag, and a release near the down point counts
 * as a click.
 */
package com.solvavan.riza.app.background.views;

import kotlin.Pair;
import kotlin.Unit;
import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.appcompat.widget.AppCompatImageView;

import kotlin.jvm.functions.Function0;

import unnamed.DimensionUtils2;
import unnamed.MathUtils;

/**
 * 可拖动移动的ImageView
 */
public final class MoveImageView extends AppCompatImageView {
    /**
     * Pixels a finger must travel from the down point on either axis before a drag starts; also
     * the limit for treating a release as a click.
     */
    public final int touchSlop;

    public boolean enableMove = true;

    // 位移在此范围内时归零
    public final int deadZone;

    /**
     * Set once per gesture when the slop is first exceeded, so onStartMoving fires once; cleared
     * on each ACTION_DOWN.
     */
    public boolean hasMoved;

    /**
     * Down and last points are stored in mapped coordinates, not raw screen ones.
     */
    public float downX;
    public float downY;
    public float lastX;
    public float lastY;

    // 未经归零处理的累计位移
    private float rawTranslationX;
    private float rawTranslationY;

    /**
     * Set on each ACTION_DOWN and used by every later event of that gesture, so MOVE and UP depend
     * on a preceding DOWN.
     */
    public final Matrix matrix = new Matrix();
    /**
     * Scratch buffer for mapPoints; toMappedPoint copies its values into a new Pair, so callers
     * don't share the array.
     */
    public final float[] mappedPoint = {0f, 0f};

    @androidx.annotation.Nullable
    public Function0 onStartMoving;

    @androidx.annotation.Nullable
    public Function0 onFinishMoving;

    @androidx.annotation.Nullable
    public Function0 onMoving;

    @androidx.annotation.Nullable
    public Function0 onGetZoom;

    public MoveImageView(final Context context, AttributeSet attrs) {
        super(context, attrs);

        // 移动距离超过 touchSlop 才算开始移动，否则抬起时视为点击
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // 4dp, for example 12px at a density of 3.
        deadZone = (int) DimensionUtils2.dpToPx(context, 4);
    }

    /**
     * Maps a raw screen point through the current rotation matrix, so movement is expressed along
     * the view's own axes.
     */
    public final Pair toMappedPoint(float x, float y) {
        mappedPoint[0] = x;
        mappedPoint[1] = y;
        matrix.mapPoints(mappedPoint);
        return new Pair<>(mappedPoint[0], mappedPoint[1]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false here also rejects ACTION_DOWN, so no later events of that gesture
        // arrive.
        if (!enableMove) return false;

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                matrix.reset();
                // The view's screen position lets the pivot use the same raw coordinates as
                // getRawX and getRawY.
                int[] location = new int[2];
                getLocationOnScreen(location);
                // 以这个view的轴心为旋转节点，按父view旋转的反方向旋转，以便对触点进行矩阵变换
                matrix.setRotate(-((View) getParent()).getRotation(),
                        (location[0] + getPivotX()),
                        (location[1] + getPivotY()));

                hasMoved = false;

                Pair downPoint = toMappedPoint(event.getRawX(), event.getRawY());
                downX = ((Number) downPoint.getFirst()).floatValue();
                downY = ((Number) downPoint.getSecond()).floatValue();
                lastX = downX;
                lastY = downY;
                // Starts the raw sum from the current translation, so a new drag continues from
                // where the view sits.
                rawTranslationX = getTranslationX();
                rawTranslationY = getTranslationY();
                break;
            case MotionEvent.ACTION_MOVE:
                Pair pointF = toMappedPoint(event.getRawX(), event.getRawY());
                float mx = ((Number) pointF.getFirst()).floatValue();
                float my = ((Number) pointF.getSecond()).floatValue();

                // Without a zoom callback the factor is 1, so finger movement maps one to one.
                final var zoom = onGetZoom != null ? ((Number) onGetZoom.invoke()).floatValue() : 1.0f;

                // Dividing by zoom keeps the image under the finger when it is scaled: a 30px
                // finger move at zoom 2 adds 15 to the translation.
                rawTranslationX = (float) (rawTranslationX + (mx - lastX) / zoom);
                rawTranslationY = (float) (rawTranslationY + (my - lastY) / zoom);
                setTranslationX(rawTranslationX);
                setTranslationY(rawTranslationY);
                // Snaps to the origin while both axes are inside the dead zone; deadZone 12 at
                // zoom 2 gives a 6px threshold. The raw sum keeps accumulating, so moving back out
                // restores the full offset.
                if (Math.abs(getTranslationX()) <= deadZone / zoom &&
                        Math.abs(getTranslationY()) <= deadZone / zoom) {
                    setTranslationX(0.0f);
                    setTranslationY(0.0f);
                }

                lastX = mx;
                lastY = my;

                // Slop is measured from the down point, not the last move; every move event except
                // the one that first crosses the slop goes to onMoving.
                if (!hasMoved && (Math.abs(mx - downX) > touchSlop || Math.abs(my - downY) > touchSlop)) {
                    hasMoved = true;
                    if (onStartMoving != null) {
                        onStartMoving.invoke();
                    }
                } else {
                    if (onMoving != null) {
                        onMoving.invoke();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                Pair upPoint = toMappedPoint(event.getRawX(), event.getRawY());
                float upX = ((Number) upPoint.getFirst()).floatValue();
                float upY = ((Number) upPoint.getSecond()).floatValue();

                // Only the down and up points are compared here, not hasMoved, so a finger that
                // wanders and returns still clicks.
                if (MathUtils.distance(upX, upY, downX, downY) <= touchSlop) {
                    performClick();
                }

                // Runs after every release, whether it was a click or a drag.
                if (onFinishMoving != null) {
                    onFinishMoving.invoke();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (onFinishMoving != null) {
                    onFinishMoving.invoke();
                }
                break;
        }

        // Consuming every event while enabled keeps the rest of the gesture coming to this view.
        return true;
    }

    @Override
    public boolean performClick() {
        super.performClick();
        return true;
    }

    @androidx.annotation.Nullable
    public final Function0<Unit> getOnStartMoving() {
        return onStartMoving;
    }

    public final void setOnStartMoving(@androidx.annotation.Nullable Function0<Unit> listener) {
        onStartMoving = listener;
    }

    @androidx.annotation.Nullable
    public final Function0<Unit> getOnFinishMoving() {
        return onFinishMoving;
    }

    public final void setOnFinishMoving(@androidx.annotation.Nullable Function0<Unit> listener) {
        onFinishMoving = listener;
    }

    @androidx.annotation.Nullable
    public final Function0<Unit> getOnMoving() {
        return onMoving;
    }

    public final void setOnMoving(@androidx.annotation.Nullable Function0<Unit> listener) {
        onMoving = listener;
    }

    @androidx.annotation.Nullable
    public final Function0<Float> getOnGetZoom() {
        return onGetZoom;
    }

    public final void setOnGetZoom(@androidx.annotation.Nullable Function0<Float> listener) {
        onGetZoom = listener;
    }

    public final boolean getEnableMove() {
        return enableMove;
    }

    public final void setEnableMove(boolean enable) {
        enableMove = enable;
    }
}
