/*
 * Draws an image item that, while selected, shows a gradient border around a rounded, inset copy
 * of its content. onSizeChanged builds the gradient shader and the rounded clip path from the
 * current size, and onDraw relies on both. onDraw fills the whole view with the gradient, clips to
 * the rounded rectangle, then draws the background color and the image. When
 * showSelectionEditDrawable is on, it also draws an overlay color and a centered drawable.
 * Unselected items draw as a plain ImageView.
 */
package com.solvavan.riza.app.background.views;

import kotlin.Lazy;
import kotlin.LazyKt;
import com.solvavan.riza.R;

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

import androidx.appcompat.widget.AppCompatImageView;

import unnamed.DimensionUtils2;
import unnamed.ResourceUtils;

/**
 * 选中时在图像外绘制渐变圆角边框的列表项
 */
public final class ListItemSelectionView extends AppCompatImageView {
    /**
     * Gap in pixels between the view edge and the clip path, and the gradient shows only in this
     * margin; for example, 2dp is 6px at a density of 3.
     */
    public final float inset;
    public final float cornerRadius;
    public final Paint paint;
    /**
     * Rebuilt on each size change and reused across frames, so onDraw allocates no path.
     */
    public final Path clipPath = new Path();

    public final int overlayColor = Color.parseColor("#80000000");

    @androidx.annotation.NonNull
    public final Lazy selectionDrawableLazy;

    public ListItemSelectionView(final Context context, AttributeSet attrs) {
        super(context, attrs);

        inset = DimensionUtils2.dpToPx(context, 2);
        cornerRadius = DimensionUtils2.dpToPx(context, 3.5f);

        final var p = new Paint();
        p.setAntiAlias(true);
        paint = p;

        selectionDrawableLazy = LazyKt.lazy(
                () -> ResourceUtils.getDrawable(context, R.drawable.h7));
    }

    @androidx.annotation.NonNull
    private Drawable getSelectionDrawable() {
        return (Drawable) selectionDrawableLazy.getValue();
    }

    /**
     * Read only while selected, and setting it does not call invalidate, so the change appears on
     * the next redraw.
     */
    public boolean showSelectionEditDrawable;

    public final boolean getShowSelectionEditDrawable() {
        return showSelectionEditDrawable;
    }

    public final void setShowSelectionEditDrawable(boolean show) {
        showSelectionEditDrawable = show;
    }

    @Override
    public void onDraw(@androidx.annotation.NonNull final Canvas canvas) {
        if (!isSelected()) {
            super.onDraw(canvas);
            return;
        }

        // The gradient covers what the view already drew as its background, and the clip below
        // keeps it visible only outside the rounded rectangle.
        canvas.drawRect(0.0f, 0.0f, getWidth(), getHeight(), paint);
        final Path mClipPath = clipPath;
        // Saved so the clip can be undone; restoreToCount in the finally block keeps the clip from
        // leaking into later drawing even if a draw step throws.
        final int save = canvas.save();
        canvas.clipPath(mClipPath);
        try {
            final Drawable background = getBackground();
            Object drawable = null;
            // Only a plain color background is repainted inside the clip; other background types
            // stay hidden under the gradient.
            if (background instanceof ColorDrawable) {
                drawable = background;
            }
            ColorDrawable it = (ColorDrawable) drawable;
            if (it != null) {
                canvas.drawColor(it.getColor());
            }
            super.onDraw(canvas);
            if (showSelectionEditDrawable) {
                canvas.drawColor(overlayColor);
                // Centers the drawable at its intrinsic size: on a 100px-wide canvas with a
                // 24px-wide drawable, left is 50 - 12 = 38 and right is 50 + 12 = 62.
                getSelectionDrawable().setBounds(
                        canvas.getWidth() / 2 - getSelectionDrawable().getIntrinsicWidth() / 2,
                        canvas.getHeight() / 2 - getSelectionDrawable().getIntrinsicHeight() / 2,
                        canvas.getWidth() / 2 + getSelectionDrawable().getIntrinsicWidth() / 2,
                        canvas.getHeight() / 2 + getSelectionDrawable().getIntrinsicHeight() / 2);
                getSelectionDrawable().draw(canvas);
            }
        } finally {
            canvas.restoreToCount(save);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Zero sizes are skipped, so the shader and path keep their previous values until a
        // positive size arrives.
        if (w > 0 && h > 0) {
            // The gradient runs from bottom-left to top-right and clamps beyond its ends.
            paint.setShader(new LinearGradient(0.0f, h, w, 0.0f,
                    Color.parseColor("#ddc5de"), Color.parseColor("#e7c2d2"),
                    Shader.TileMode.CLAMP));
            clipPath.reset();
            // With w = 100, h = 80 and an inset of 6, the rounded rectangle spans 6..94
            // horizontally and 6..74 vertically.
            clipPath.addRoundRect(inset, inset, w - inset, h - inset, cornerRadius, cornerRadius, Path.Direction.CCW);
        }
    }

    @androidx.annotation.NonNull
    public static Drawable createSelectionDrawable(Context ctx) {
        return ResourceUtils.getDrawable(ctx, R.drawable.h7);
    }
}
