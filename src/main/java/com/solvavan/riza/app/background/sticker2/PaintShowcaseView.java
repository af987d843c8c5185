/*
 * Previews a brush as a filled circle whose diameter is the fill paint's stroke width, with an
 * optional outline from the stroke paint at the same radius. The circle sits at showX and showY,
 * or at the view's center on any axis left at -1. Changing the diameter or the position through
 * the setters invalidates the view, but changes made directly to the public paints need their own
 * invalidate.
 */
package com.solvavan.riza.app.background.sticker2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import unnamed.DimensionUtils2;

public final class PaintShowcaseView extends View {
    public PaintShowcaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Paint fill = new Paint();
        fill.setAntiAlias(true);
        // Color 0 is fully transparent, so the fill shows nothing until a caller recolors
        // fillPaint.
        fill.setColor(0);
        fill.setStyle(Paint.Style.FILL);
        this.fillPaint = fill;
        Paint stroke = new Paint();
        stroke.setAntiAlias(true);
        // -1 is opaque white as an ARGB int.
        stroke.setColor(-1);
        stroke.setStyle(Paint.Style.STROKE);
        stroke.setStrokeWidth(DimensionUtils2.dpToPxExact(context, 1.5f));
        this.strokePaint = stroke;
        this.path = new Path();
        this.showX = -1.0f;
        this.showY = -1.0f;
    }

    public final Paint fillPaint;
    public final Paint strokePaint;
    public final Path path;

    public float showX;
    public float showY;

    // The fill paint's stroke width is used as the diameter of the preview circle
    public final void setFillStrokeWidth(float width) {
        this.fillPaint.setStrokeWidth(width);
        this.invalidate();
    }

    public final float getShowX() {
        return this.showX;
    }

    public final float getShowY() {
        return this.showY;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.path.reset();
        // -1 means the circle is centered in the view
        float cx = this.showX == -1.0f ? this.getWidth() / 2f : this.showX;
        float cy = this.showY == -1.0f ? this.getHeight() / 2f : this.showY;
        // For example, a stroke width of 40 gives a radius of 20, which is a circle 40px across.
        float r = this.fillPaint.getStrokeWidth() / 2f;
        canvas.drawCircle(cx, cy, r, this.fillPaint);
        // Android draws a stroke width of 0 as a one-pixel hairline, so this check lets a width of
        // 0 hide the outline entirely.
        if (this.strokePaint.getStrokeWidth() > 0.0f) {
            canvas.drawCircle(cx, cy, r, this.strokePaint);
        }
    }

    public final void setShowX(float value) {
        // Invalidates only when the value actually changes, and likewise for setShowY.
        if (value == this.showX) {
            return;
        } else {
            this.showX = value;
            this.invalidate();
        }
    }

    public final void setShowY(float value) {
        if (value == this.showY) {
            return;
        } else {
            this.showY = value;
            this.invalidate();
        }
    }
}
