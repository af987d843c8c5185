/*
 * Draws a white, anti-aliased circle outline whose center, radius and zoom come in through
 * setters, and each setter triggers a redraw only when its value changes. Nothing is drawn until
 * all four values have been set, because they all start as NaN. At draw time both the radius and
 * the 2dp base stroke width are divided by the zoom, so a zoom of 2 halves them. The circle itself
 * is drawn by drawThumb inside the stroke-width scope that onDraw opens.
 */
package com.solvavan.riza.app.background.shaderpaint;

import kotlin.Unit;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.ColorKt;

import unnamed.PaintScopes;
import unnamed.DimensionUtils2;

public final class ShaderPaintThumbView extends View {
    /**
     * Base stroke width in pixels for 2dp. onDraw never writes it back, so each frame divides the
     * unscaled value by the current zoom.
     */
    public final float strokeWidth;
    public final Paint paint;
    public float centerX;
    public float centerY;
    public float radius;
    public float zoom;

    public ShaderPaintThumbView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.strokeWidth = DimensionUtils2.dpToPx(context, 2);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(android.graphics.Color.WHITE);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        this.paint = paint;
        // NaN is the "not set yet" marker that onDraw checks, so a freshly inflated view stays
        // blank.
        centerX = Float.NaN;
        centerY = Float.NaN;
        radius = Float.NaN;
        zoom = Float.NaN;
    }


    /**
     * The radius is divided by zoom in the same way as the stroke, so a radius of 40 at zoom 2
     * draws a circle of radius 20. It returns Unit so it can serve as the body of the lambda that
     * onDraw passes to withStrokeWidth.
     */
    public static Unit drawThumb(Canvas onDraw, ShaderPaintThumbView shaderPaintThumbView) {
        onDraw.drawCircle(shaderPaintThumbView.centerX, shaderPaintThumbView.centerY,
                shaderPaintThumbView.radius / shaderPaintThumbView.zoom, shaderPaintThumbView.paint);
        return Unit.INSTANCE;
    }

    public final float getCenterX() {
        return this.centerX;
    }

    public final float getCenterY() {
        return this.centerY;
    }

    public final float getRadius() {
        return this.radius;
    }

    public final float getZoom() {
        return this.zoom;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (Float.isNaN(centerX) || Float.isNaN(centerY) || Float.isNaN(radius)
                || Float.isNaN(zoom)) return;

        // The stroke is divided by the zoom so it keeps the same on-screen width
        PaintScopes.withStrokeWidth(paint, strokeWidth / zoom, () -> drawThumb(canvas, this));
    }

    public final void setCenterX(float value) {
        // Float == is false for NaN, so assigning NaN always stores the value and invalidates,
        // while assigning an equal value skips the redraw.
        if (value == this.centerX) {
            return;
        } else {
            this.centerX = value;
            this.invalidate();
        }
    }

    public final void setCenterY(float value) {
        if (value == this.centerY) {
            return;
        } else {
            this.centerY = value;
            this.invalidate();
        }
    }

    public final void setRadius(float value) {
        if (value == this.radius) {
            return;
        } else {
            this.radius = value;
            this.invalidate();
        }
    }

    public final void setZoom(float value) {
        if (value == this.zoom) {
            return;
        } else {
            this.zoom = value;
            this.invalidate();
        }
    }


}
