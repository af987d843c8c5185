/*
 * Scoped helpers that change one Paint property, run a block, then put the property back, so
 * drawing code can borrow a shared paint. Most save the old value first; withShadowLayer clears
 * the shadow instead, and withBlendMode resets to no blend mode. Restoring happens only when the
 * block returns normally, so an exception from the block leaves the paint changed. The Function1
 * variants pass the same paint to the block.
 */
package unnamed;

import android.graphics.MaskFilter;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Xfermode;

import androidx.core.graphics.BlendModeCompat;
import androidx.core.graphics.PaintCompat;
import android.graphics.PathEffect;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public abstract class PaintScopes {

    /**
     * Alpha here is the 0 to 255 integer that Paint uses, unlike the float overload below.
     */
    public static final void withAlpha(Paint $this$withAlpha, int alpha, Function0 block) {
        int oldAlpha = $this$withAlpha.getAlpha();
        $this$withAlpha.setAlpha(alpha);
        block.invoke();
        $this$withAlpha.setAlpha(oldAlpha);
    }

    public static final void withShadowLayer(Paint $this$withShadowLayer, float radius, float dx, float dy, int color, Function0 block) {
        // Any shadow set before this call is lost, because clearShadowLayer removes the shadow
        // rather than restoring it.
        $this$withShadowLayer.setShadowLayer(radius, dx, dy, color);
        block.invoke();
        $this$withShadowLayer.clearShadowLayer();
    }

    // Fills in the default offsets of 0 for dx and dy where the mask bits are set
    public static void withShadowLayer$default(Paint paint, float radius, float dx, float dy, int color, Function0 block, int mask, Object marker) {
        // Mask 6 zeroes both offsets, mask 2 only dx and mask 4 only dy, whatever values were
        // passed in.
        if ((mask & 2) != 0) {
            dx = 0.0F;
        }

        if ((mask & 4) != 0) {
            dy = 0.0F;
        }

	withShadowLayer(paint, radius, dx, dy, color, block);
    }

    public static final void withStrokeWidth(Paint $this$withStrokeWidth, float width, Function0 block) {
        // Nested calls unwind in order: inside a width-2 scope, a width-5 scope restores 2, then
        // the outer scope restores the first width.
        float oldStrokeWidth = $this$withStrokeWidth.getStrokeWidth();
        $this$withStrokeWidth.setStrokeWidth(width);
        block.invoke();
        $this$withStrokeWidth.setStrokeWidth(oldStrokeWidth);
    }

    public static final void withStyle(Paint $this$withStyle, Paint.Style style, Function0 block) {
        Paint.Style oldStyle = $this$withStyle.getStyle();
        $this$withStyle.setStyle(style);
        block.invoke();
        $this$withStyle.setStyle(oldStyle);
    }

    public static final void withMaskFilter(Paint $this$withMaskFilter, MaskFilter filter, Function0 block) {
        // A null filter lets the block draw with no mask filter.
        MaskFilter oldFilter = $this$withMaskFilter.getMaskFilter();
        $this$withMaskFilter.setMaskFilter(filter);
        block.invoke();
        $this$withMaskFilter.setMaskFilter(oldFilter);
    }

    public static final void withPathEffect(Paint $this$withPathEffect, PathEffect effect, Function0 block) {
        PathEffect oldEffect = $this$withPathEffect.getPathEffect();
        $this$withPathEffect.setPathEffect(effect);
        block.invoke();
        $this$withPathEffect.setPathEffect(oldEffect);
    }

    // tools2: the makeup pen's paint scopes
    public static final void withBlendMode(Paint $this$withBlendMode, BlendModeCompat mode, Function0 block) {
        // The old blend mode can't be read back, so it is cleared afterwards (normal blending).
        PaintCompat.setBlendMode($this$withBlendMode, mode);
        block.invoke();
        PaintCompat.setBlendMode($this$withBlendMode, null);
    }

    public static final void withXfermode(Paint $this$withXfermode, Xfermode mode, Function0 block) {
        Xfermode oldMode = $this$withXfermode.getXfermode();
        $this$withXfermode.setXfermode(mode);
        block.invoke();
        $this$withXfermode.setXfermode(oldMode);
    }

    public static final void withColorFilter(Paint $this$withColorFilter, ColorFilter filter, Function0 block) {
        ColorFilter oldFilter = $this$withColorFilter.getColorFilter();
        $this$withColorFilter.setColorFilter(filter);
        block.invoke();
        $this$withColorFilter.setColorFilter(oldFilter);
    }

    // masked filter editor view: scopes that hand the paint to the block
    /** Draws block with the paint in color, then gives the paint its colour back. */
    public static final void withColor(Paint paint, int color, Function1<Paint, Unit> block) {
        int oldColor = paint.getColor();
        paint.setColor(color);
        // The block gets the paint itself, so changes it makes to other properties remain.
        // setColor also sets alpha from the colour, so restoring oldColor brings back the old
        // alpha too.
        block.invoke(paint);
        paint.setColor(oldColor);
    }

    /** alpha is a fraction, 0 to 1. */
    public static final void withAlpha(Paint paint, float alpha, Function1<Paint, Unit> block) {
        int oldAlpha = paint.getAlpha();
        // 0.5 becomes round(127.5) = 128.
        paint.setAlpha(Math.round(alpha * 255));
        block.invoke(paint);
        paint.setAlpha(oldAlpha);
    }
}
