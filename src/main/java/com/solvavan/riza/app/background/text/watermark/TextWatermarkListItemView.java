/*
 * An image view that, when selected, draws a diagonal gradient over its whole area and then draws
 * its content only inside a rounded rectangle inset from the edges, so the gradient shows as a
 * border around it. onSizeChanged builds the gradient shader and the rounded clip path for the
 * current size, and onDraw uses both only while the view is selected. When it is not selected, it
 * draws exactly as a plain image view.
 */
package com.solvavan.riza.app.background.text.watermark;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import unnamed.DimensionUtils2;

public final class TextWatermarkListItemView extends AppCompatImageView {

    /**
     * Pixel width of the gradient band on each side, converted from 2dp.
     */
    public final float inset;
    public final float cornerRadius;

    public final Paint paint;

    public final Path selectionPath = new Path();

    public TextWatermarkListItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.inset = DimensionUtils2.dpToPx(context, 2);
        this.cornerRadius = DimensionUtils2.dpToPxF(context, 3.5f);

        paint = new Paint();
        paint.setAntiAlias(true);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A zero-sized view has no area to fill, so the previous shader and path are kept.
        if (w <= 0 || h <= 0) {
            return;
        }

        // The gradient runs from the bottom-left corner (0,h) to the top-right corner (w,0). Its
        // end points depend on the size, so it must be rebuilt on every size change.
        this.paint.setShader(new LinearGradient(0f, h, w, 0f,
                Color.parseColor("#ddc5de"), Color.parseColor("#e7c2d2"),
                Shader.TileMode.CLAMP));
        this.selectionPath.reset();
        // Example: for w=100 and inset=4, the path spans x 4..96, leaving a 4 px band.
        this.selectionPath.addRoundRect(inset, inset, w - inset, h - inset,
                cornerRadius, cornerRadius, Path.Direction.CCW);
    }

    @Override
    public void onDraw(@Nullable Canvas canvas) {
        if (canvas == null) {
            return;
        }

        if (isSelected()) {
            // The whole view is filled with the gradient first, and the clipped drawing below
            // covers all of it except the inset band.
            canvas.drawRect(0f, 0f, getWidth(), getHeight(), paint);

            Path clip = this.selectionPath;
            // The clip is applied only between save and restoreToCount, in a finally block, so
            // later drawing on this canvas is not clipped even if drawing throws.
            int count = canvas.save();
            canvas.clipPath(clip);
            try {
                Drawable background = getBackground();
                // The gradient rectangle has painted over the background drawn before onDraw, so a
                // solid background color is repainted inside the rounded area.
                ColorDrawable colorDrawable = background instanceof ColorDrawable ? (ColorDrawable) background : null;
                if (colorDrawable != null) {
                    canvas.drawColor(colorDrawable.getColor());
                }
                super.onDraw(canvas);
            } finally {
                canvas.restoreToCount(count);
            }
        } else {
            super.onDraw(canvas);
        }
    }
}
