/*
 * Draws a sticker made of a background drawable with auto-fitted, styled text on top. layoutText
 * fits the text into textBounds, shrinking it in 2-pixel steps down to minTextSize and adding an
 * ellipsis if it still overflows. It then builds the StaticLayout and gradient shader that draw
 * uses. draw applies the sticker matrix and paints in layers: the drawable, an optional background
 * highlight, an optional second copy of the text in clipBounds, then the shadow, outline and fill
 * of the main text. The run* helpers change one property of the single shared TextPaint around a
 * drawing callback and then restore it, which lets these passes nest.
 */
package unnamed;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.core.graphics.BlendModeCompat;
import androidx.core.graphics.PaintCompat;

import java.util.ArrayList;
import java.util.List;

public class StyledTextDrawable extends Sticker {
    /**
     * Progress value handed to StickerAnimations.apply on every draw.
     */
    public float animationProgress;
    /**
     * Opacity from 0 to 255, applied to the drawable, the paint and every per-character, stroke or
     * fill color.
     */
    public int alpha = 255;
    /**
     * Backing image. Its intrinsic size defines the coordinate space of drawBounds, textBounds and
     * clipBounds.
     */
    public Drawable drawable;
    public final Rect drawBounds;
    public GradientDrawable.Orientation gradientOrientation;
    public float[] gradientPositions;
    public int[] gradientColors;
    public int backgroundColor;
    /**
     * BackgroundColorSpan made by setBackgroundColor. It is attached to the whole text only while
     * runWithSpan runs.
     */
    public Object backgroundSpan;
    /**
     * Starting size, in pixels, for the shrink loop in layoutText.
     */
    public float maxTextSize;
    /**
     * Floor for the shrink loop; text that is still too tall at this size gets an ellipsis.
     */
    public float minTextSize;
    public final TextPaint paint;
    /**
     * Optional second text area. When it is non-null, draw repeats the text there using textColor,
     * strokeColor and strokeWidth.
     */
    public Rect clipBounds;
    /**
     * Built by layoutText. draw and createGradientShader dereference it, so layoutText must run
     * before the first draw.
     */
    public StaticLayout layout;
    /**
     * Text as given to setText. layoutText always starts again from this value.
     */
    public CharSequence displayText;
    /**
     * Text that is actually laid out: displayText, possibly cut with an ellipsis, which layoutText
     * wraps in a SpannableString.
     */
    public CharSequence text;
    public final Context context;
    /**
     * When set, this draws the main text layout in place of a plain layout.draw.
     */
    public TextShadowRenderer textEffect;
    public TextStyleSpec textStyle;

    public StaticLayout.Alignment alignment;
    public int[] spanColors;
    /**
     * Cache of ForegroundColorSpans reused by index across draws. A cached span keeps the color it
     * was created with, so setAlpha and setSpanColors drop the cache to force new colors.
     */
    public List colorSpans;
    public Camera camera;
    /**
     * Outline width for the main text; 0 means 1.5% of the drawable's intrinsic width.
     */
    public float outlineWidth;
    /**
     * Copy of the sticker matrix taken at the start of draw and written back at its end.
     */
    public final Matrix transform;
    public Matrix matrixCache;
    public int outlineColor;
    public int shadowColor;
    /**
     * These are used only in the clipBounds pass: strokeColor 0 skips the stroke there, and
     * textColor 0 falls back to the paint color.
     */
    public int strokeColor;
    public int strokeWidth;
    public int textColor;
    public float lineSpacingAdd;
    public float lineSpacingMultiplier;
    /**
     * Area, in drawable coordinates, where text is laid out. Its width is the layout width, and
     * its height is both the fit limit and the box used for vertical centering.
     */
    public final Rect textBounds;

    public StyledTextDrawable(Context context) {
        this(context, null);
    }

    public StyledTextDrawable(Context context, Drawable drawable) {
        this.textStyle = new TextStyleSpec();
        this.backgroundColor = 0;
        this.outlineColor = 0;
        this.shadowColor = 0;
        this.textColor = 0;
        this.strokeColor = 0;
        this.strokeWidth = 0;
        this.transform = new Matrix();
        this.lineSpacingMultiplier = 1.0f;
        this.lineSpacingAdd = 0.0f;
        this.textEffect = null;
        this.context = context;
        this.drawable = drawable;
        // The fallback drawable must be in place before the bounds below are built, since
        // getIntrinsicWidth and getIntrinsicHeight read this.drawable.
        if (drawable == null) {
            this.drawable = ContextCompat.getDrawable(context, TextLayerDefaults.DEFAULT_DRAWABLE);
        }
        this.paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        this.paint.setFilterBitmap(true);
        this.paint.setDither(true);
        this.drawBounds = new Rect(0, 0, getIntrinsicWidth(), getIntrinsicHeight());
        this.textBounds = new Rect(0, 0, getIntrinsicWidth(), getIntrinsicHeight());
        // Sizes follow the user's font scale: with scaledDensity 2.0, the minimum is 12 px and the
        // maximum is 64 px.
        this.minTextSize = dpToScaledPx(6.0f);
        this.maxTextSize = dpToScaledPx(32.0f);
        this.alignment = StaticLayout.Alignment.ALIGN_CENTER;
        // The paint starts at the largest size, and layoutText shrinks it when needed.
        this.paint.setTextSize(this.maxTextSize);
        this.paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public int getAlpha() {
        return this.alpha;
    }

    public CharSequence getDisplayText() {
        return this.displayText;
    }

    @Override
    public Drawable getDrawable() {
        return this.drawable;
    }

    public float getOutlineWidth() {
        return this.outlineWidth;
    }

    @Override
    public int getIntrinsicHeight() {
        return this.drawable.getIntrinsicHeight();
    }

    @Override
    public int getIntrinsicWidth() {
        return this.drawable.getIntrinsicWidth();
    }

    public void setAnimationProgress(float progress) {
        this.animationProgress = progress;
    }

    @Override
    public void setBlendMode(BlendModeCompat blendModeCompat) {
        // The layout is rebuilt so that layoutText pushes the new blend mode onto the paint.
        super.setBlendMode(blendModeCompat);
        layoutText();
    }

    public StyledTextDrawable setShadowColor(int color) {
        this.shadowColor = color;
        return this;
    }

    public StyledTextDrawable setText(CharSequence charSequence) {
        // Both text fields are reset, but nothing is laid out until layoutText runs.
        this.text = charSequence;
        this.displayText = charSequence;
        return this;
    }

    public StyledTextDrawable setAlignment(StaticLayout.Alignment alignment) {
        this.alignment = alignment;
        return this;
    }

    public StyledTextDrawable setTextColor(int color) {
        // Paint.setColor also replaces the paint's alpha with the color's own alpha, overriding an
        // earlier setAlpha.
        this.paint.setColor(color);
        return this;
    }

    public void setTextStyle(TextStyleSpec textStyleSpec, Typeface typeface) {
        this.textStyle = textStyleSpec;
        this.paint.setTypeface(typeface);
    }

    /**
     * Sets or clears Paint.UNDERLINE_TEXT_FLAG alone; the paint's other flags stay.
     */
    public StyledTextDrawable setUnderline(boolean underline) {
        if (underline) {
            this.paint.setFlags(this.paint.getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        } else {
            this.paint.setFlags(this.paint.getFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
        }
        return this;
    }

    @Override
    public void draw(Canvas canvas) {
        // The matrix is copied into transform first, and the last line writes it back, undoing any
        // change made to it during this draw.
        Matrix matrix = getMatrix();
        this.transform.set(matrix);
        StickerAnimations.apply(this, this.animationProgress);
        // Pass 1 draws the drawable, sized to drawBounds, at the current alpha.
        canvas.save();
        canvas.concat(matrix);
        Drawable drawable = this.drawable;
        if (drawable != null) {
            drawable.setBounds(this.drawBounds);
            this.drawable.setAlpha(this.alpha);
            this.drawable.draw(canvas);
        }
        canvas.restore();
        canvas.save();
        canvas.concat(matrix);
        Rect textBounds = this.textBounds;
        // Text is centered vertically in textBounds: with top 20, height 100 and layout height 40,
        // the y offset is 20 + 50 - 20 = 50.
        canvas.translate(textBounds.left, textBounds.top + textBounds.height() / 2.0f - this.layout.getHeight() / 2.0f);
        if (this.backgroundColor != 0) {
            // With paint color 0 the glyphs are transparent, so only the whole-text
            // BackgroundColorSpan highlight is painted.
            runWithColor(0, () -> drawBackgroundLayer(canvas));
        }
        canvas.restore();
        // A second copy goes into clipBounds, drawn in this order: highlight, shadow, colored
        // stroke, then fill in textColor or the paint color with alpha applied.
        if (this.clipBounds != null) {
            canvas.save();
            canvas.concat(matrix);
            Rect clipBounds = this.clipBounds;
            canvas.translate(clipBounds.left, clipBounds.top + clipBounds.height() / 2.0f - this.layout.getHeight() / 2.0f);
            if (this.backgroundColor != 0) {
                runWithColor(0, () -> drawSpannedLayout(canvas));
            }
            int shadowColor = this.shadowColor;
            if (shadowColor != 0) {
                runWithShadow(shadowColor, () -> drawShadowLayer(canvas));
            }
            if (this.strokeColor != 0) {
                runWithStroke(() -> drawColoredStroke(canvas));
            }
            int textColor = this.textColor;
            int color = textColor == 0 ? this.paint.getColor() : textColor;
            runWithColor(ColorUtils.setAlphaComponent(color, this.alpha), () -> drawBasicLayout(canvas));
            canvas.restore();
        }
        // Final pass for the main text: shadow, then the optional outline, then the fill with
        // per-character colors or the text effect.
        canvas.save();
        canvas.concat(matrix);
        Rect bounds = this.textBounds;
        canvas.translate(bounds.left, bounds.top + bounds.height() / 2.0f - this.layout.getHeight() / 2.0f);
        int shadowColor = this.shadowColor;
        if (shadowColor != 0) {
            runWithShadow(shadowColor, () -> drawShadowedText(canvas));
        }
        if (this.outlineColor != 0) {
            runWithStroke(() -> drawBackground(canvas));
        }
        runWithColorSpans(() -> drawText(canvas));
        canvas.restore();
        matrix.set(this.transform);
    }

    public final void drawBackgroundLayer(Canvas canvas) {
        runWithSpan(() -> drawPlainLayout(canvas));
    }

    /**
     * Chain for the main outline: the outline color with alpha, then the stroke width through
     * drawOutline, all inside the STROKE style set by the caller.
     */
    public final void drawBackground(Canvas canvas) {
        runWithColor(ColorUtils.setAlphaComponent(this.outlineColor, this.alpha), () -> drawOutline(canvas));
    }

    public final void drawBasicLayout(Canvas canvas) {
        this.layout.draw(canvas);
    }

    /**
     * Chain for the clip-area stroke: strokeColor with alpha, then strokeWidth, all inside the
     * STROKE style set by draw.
     */
    public final void drawColoredStroke(Canvas canvas) {
        runWithColor(ColorUtils.setAlphaComponent(this.strokeColor, this.alpha), () -> drawOutlineLayer(canvas));
    }

    public final void drawOutlineLayer(Canvas canvas) {
        runWithStrokeWidth(this.strokeWidth, () -> drawStrokeLayer(canvas));
    }

    public final void drawOutline(Canvas canvas) {
        float strokeWidth = this.outlineWidth;
        // An outline width of 0 falls back to 1.5% of the intrinsic width, so a drawable 400 px
        // wide gives 6 px.
        if (strokeWidth == 0.0f) {
            strokeWidth = getIntrinsicWidth() * 0.015f;
        }
        runWithStrokeWidth(strokeWidth, () -> drawStrokedLayout(canvas));
    }

    public final void drawPlainLayout(Canvas canvas) {
        this.layout.draw(canvas);
    }

    public final void drawShadowLayer(Canvas canvas) {
        // Each draw composites the zero-offset shadow again, so four passes stack it darker around
        // the glyphs.
        this.layout.draw(canvas);
        this.layout.draw(canvas);
        this.layout.draw(canvas);
        this.layout.draw(canvas);
    }

    public final void drawShadowedText(Canvas canvas) {
        this.layout.draw(canvas);
        this.layout.draw(canvas);
        this.layout.draw(canvas);
        this.layout.draw(canvas);
    }

    public final void drawSpannedLayout(Canvas canvas) {
        runWithSpan(() -> drawLayout(canvas));
    }

    public final void drawStrokeLayer(Canvas canvas) {
        this.layout.draw(canvas);
    }

    public final void drawStrokedLayout(Canvas canvas) {
        this.layout.draw(canvas);
    }

    public final void drawText(Canvas canvas) {
        TextShadowRenderer textShadowRenderer = this.textEffect;
        if (textShadowRenderer != null) {
            textShadowRenderer.drawLayout(canvas, this.layout);
        } else {
            this.layout.draw(canvas);
        }
    }

    public final void drawLayout(Canvas canvas) {
        this.layout.draw(canvas);
    }

    /**
     * scaledDensity includes the user's font scale, unlike density.
     */
    public final float dpToScaledPx(float value) {
        return value * this.context.getResources().getDisplayMetrics().scaledDensity;
    }

    public final LinearGradient createGradientShader() {
        // The result is null unless colors, positions and orientation are all set, so setShader in
        // layoutText clears any earlier gradient.
        if (this.gradientColors != null && this.gradientPositions != null && this.gradientOrientation != null) {
            // The gradient spans the layout width, and vertically from the top of the first line
            // to the bottom of the last line.
            int width = this.layout.getWidth();
            int lineTop = this.layout.getLineTop(0);
            int lineBottom = this.layout.getLineBottom(this.layout.getLineCount() - 1);
            if (width >= 0 && lineBottom >= lineTop) {
                // Each orientation picks a start and end point. Horizontal ones keep y at lineTop,
                // and diagonal ones run corner to corner, so TL_BR goes from (0, lineTop) to
                // (width, lineBottom).
                switch (this.gradientOrientation) {
                    case TOP_BOTTOM: {
                        return new LinearGradient(0.0f, lineTop, 0.0f, lineBottom, this.gradientColors, this.gradientPositions, Shader.TileMode.CLAMP);
                    }
                    case BOTTOM_TOP: {
                        return new LinearGradient(0.0f, lineBottom, 0.0f, lineTop, this.gradientColors, this.gradientPositions, Shader.TileMode.CLAMP);
                    }
                    case LEFT_RIGHT: {
                        float top = lineTop;
                        return new LinearGradient(0.0f, top, width, top, this.gradientColors, this.gradientPositions, Shader.TileMode.CLAMP);
                    }
                    case RIGHT_LEFT: {
                        float top = lineTop;
                        return new LinearGradient(width, top, 0.0f, top, this.gradientColors, this.gradientPositions, Shader.TileMode.CLAMP);
                    }
                    case TL_BR: {
                        return new LinearGradient(0.0f, lineTop, width, lineBottom, this.gradientColors, this.gradientPositions, Shader.TileMode.CLAMP);
                    }
                    case TR_BL: {
                        return new LinearGradient(width, lineTop, 0.0f, lineBottom, this.gradientColors, this.gradientPositions, Shader.TileMode.CLAMP);
                    }
                    case BL_TR: {
                        return new LinearGradient(0.0f, lineBottom, width, lineTop, this.gradientColors, this.gradientPositions, Shader.TileMode.CLAMP);
                    }
                    case BR_TL: {
                        return new LinearGradient(width, lineBottom, 0.0f, lineTop, this.gradientColors, this.gradientPositions, Shader.TileMode.CLAMP);
                    }
                }
                // All eight GradientDrawable.Orientation constants are handled above, so this line
                // is reached only for a constant the switch does not know.
                throw new IncompatibleClassChangeError();
            }
        }
        return null;
    }

    public final int measureTextHeight(CharSequence charSequence, int width, float textSize) {
        // This sets the paint's text size as a side effect, and layoutText sets the final size
        // afterwards. Alignment does not change height, so ALIGN_NORMAL is used.
        this.paint.setTextSize(textSize);
        StaticLayout staticLayout = new StaticLayout(charSequence, this.paint, width, StaticLayout.Alignment.ALIGN_NORMAL, this.lineSpacingMultiplier, this.lineSpacingAdd, true);
        return staticLayout.getHeight();
    }

    /**
     * The paint color is set for the callback and the previous color restored afterwards.
     * runWithStroke and runWithStrokeWidth follow the same save, set, run, restore pattern, which
     * lets passes nest.
     */
    public final void runWithColor(int color, Runnable runnable) {
        int previousColor = this.paint.getColor();
        this.paint.setColor(color);
        runnable.run();
        this.paint.setColor(previousColor);
    }

    public final void runWithColorSpans(Runnable runnable) {
        // Without span colors, the callback runs on the text unchanged.
        if (this.spanColors != null && this.spanColors.length != 0) {
            SpannableString spannableString = (SpannableString) this.text;
            int length = spannableString.length();
            if (this.colorSpans == null) {
                this.colorSpans = new ArrayList();
            }
            int colorCount = this.spanColors.length;
            int spanIndex = 0;
            int end;
            // There is one span per code point, so a surrogate pair gets a single span. Colors
            // cycle through spanColors, so [red, blue] on "abc" gives red, blue, red.
            for (int start = 0; start < length; start = end) {
                int charCount = Character.charCount(Character.codePointAt(this.text, start));
                int color = ColorUtils.setAlphaComponent(this.spanColors[spanIndex % colorCount], this.alpha);
                ForegroundColorSpan foregroundColorSpan;
                // Spans cached from an earlier draw are reused by index and keep their first
                // color. New spans are created with the current color and alpha.
                if (spanIndex < this.colorSpans.size()) {
                    foregroundColorSpan = (ForegroundColorSpan) this.colorSpans.get(spanIndex);
                } else {
                    foregroundColorSpan = new ForegroundColorSpan(color);
                    this.colorSpans.add(foregroundColorSpan);
                }
                spanIndex++;
                end = charCount + start;
                // The layout draws from this same
                // SpannableString, so the spans show in the pass below.
                spannableString.setSpan(foregroundColorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            runnable.run();
            // Spans are removed after drawing, so the stored text does not keep them between
            // draws.
            for (ForegroundColorSpan span : (List<ForegroundColorSpan>) this.colorSpans) {
                spannableString.removeSpan(span);
            }
            return;
        }
        runnable.run();
    }

    public final void runWithShadow(int color, Runnable runnable) {
        // The blur radius scales with screen density: 3.0 gives 8 px and 2.0 gives about 5.3 px.
        // Offsets are zero, so the shadow surrounds the glyphs, and the color comes from the
        // shadowColor field.
        float scale = this.context.getResources().getDisplayMetrics().density / 3.0f;
        this.paint.setShadowLayer(scale * 8.0f, 0.0f, 0.0f, this.shadowColor);
        runnable.run();
        this.paint.clearShadowLayer();
    }

    public final void runWithSpan(Runnable runnable) {
        if (this.backgroundSpan == null) {
            runnable.run();
        } else {
            // The cast relies on layoutText having wrapped text in a SpannableString. The
            // highlight covers the whole text only while the callback runs.
            SpannableString spannableString = (SpannableString) this.text;
            spannableString.setSpan(this.backgroundSpan, 0, spannableString.length(), 33);
            runnable.run();
            spannableString.removeSpan(this.backgroundSpan);
        }
    }

    public final void runWithStroke(Runnable runnable) {
        Paint.Style style = this.paint.getStyle();
        this.paint.setStyle(Paint.Style.STROKE);
        runnable.run();
        this.paint.setStyle(style);
    }

    public final void runWithStrokeWidth(float width, Runnable runnable) {
        float previousWidth = this.paint.getStrokeWidth();
        this.paint.setStrokeWidth(width);
        runnable.run();
        this.paint.setStrokeWidth(previousWidth);
    }

    public void clearClipBounds() {
        this.clipBounds = null;
    }

    @Override
    public StyledTextDrawable setAlpha(int alpha) {
        this.alpha = alpha;
        this.paint.setAlpha(alpha);
        // Cached color spans carry the old alpha, so they are dropped and rebuilt on the next
        // draw.
        if (this.colorSpans != null) {
            this.colorSpans = null;
        }
        return this;
    }

    public StyledTextDrawable setBackgroundColor(int color) {
        this.backgroundColor = color;
        // A new span is made on each call. With color 0 the span remains, but draw skips the
        // highlight passes.
        this.backgroundSpan = new BackgroundColorSpan(color);
        return this;
    }

    public void setClipBounds(RectF rectF, Integer textColor, Integer strokeColor, int strokeWidth) {
        int intrinsicWidth = this.drawable.getIntrinsicWidth();
        int intrinsicHeight = this.drawable.getIntrinsicHeight();
        // The rect holds fractions of the drawable's intrinsic size, truncated to ints: 400x200
        // with (0.1, 0.2, 0.9, 0.8) gives Rect(40, 40, 360, 160).
        this.clipBounds = new Rect((int) ((float) intrinsicWidth * rectF.left), (int) ((float) intrinsicHeight * rectF.top), (int) ((float) intrinsicWidth * rectF.right), (int) ((float) intrinsicHeight * rectF.bottom));
        Integer defaultValue = 0;
        // Null colors become 0, which skips the clip-area stroke and makes the fill use the paint
        // color.
        this.textColor = (Integer) NullableValues.orDefault(textColor, defaultValue);
        this.strokeColor = (Integer) NullableValues.orDefault(strokeColor, defaultValue);
        this.strokeWidth = strokeWidth;
    }

    public void setGradient(int[] colors, float[] positions, GradientDrawable.Orientation orientation) {
        // The values are only stored here; the shader is built on the next layoutText.
        this.gradientColors = colors;
        this.gradientPositions = positions;
        this.gradientOrientation = orientation;
    }

    public StyledTextDrawable setOutline(int color, float width) {
        this.outlineColor = color;
        this.outlineWidth = width;
        return this;
    }

    public void setSpanColors(int[] colors) {
        this.spanColors = colors;
        // Cached spans are dropped so the next draw builds them with the new colors.
        if (this.colorSpans != null) {
            this.colorSpans = null;
        }
    }

    public StyledTextDrawable setDrawable(Drawable drawable) {
        this.drawable = drawable;
        // Both bounds reset to the new drawable's full size, so any custom text area is lost; call
        // layoutText afterwards.
        this.drawBounds.set(0, 0, this.getIntrinsicWidth(), this.getIntrinsicHeight());
        this.textBounds.set(0, 0, this.getIntrinsicWidth(), this.getIntrinsicHeight());
        return this;
    }

    public StyledTextDrawable setDrawableWithBounds(Drawable drawable, Rect rect) {
        this.drawable = drawable;
        // BitmapDrawable paints get anti-aliasing, filtering and dithering for smoother scaling.
        if (drawable instanceof BitmapDrawable) {
            Paint paint = ((BitmapDrawable) drawable).getPaint();
            paint.setAntiAlias(true);
            paint.setFilterBitmap(true);
            paint.setDither(true);
        }
        this.drawBounds.set(0, 0, this.getIntrinsicWidth(), this.getIntrinsicHeight());
        // A null rect means the text fills the whole drawable. Otherwise the rect's values are
        // copied into textBounds.
        if (rect == null) {
            this.textBounds.set(0, 0, this.getIntrinsicWidth(), this.getIntrinsicHeight());
        } else {
            this.textBounds.set(rect.left, rect.top, rect.right, rect.bottom);
        }
        return this;
    }

    public StyledTextDrawable setDrawableWithRelativeBounds(Drawable drawable, RectF rectF) {
        int intrinsicWidth = drawable.getIntrinsicWidth();
        int intrinsicHeight = drawable.getIntrinsicHeight();
        // Fractions become pixels the same way as in setClipBounds, using the new drawable's
        // intrinsic size.
        Rect rect = new Rect((int) ((float) intrinsicWidth * rectF.left), (int) ((float) intrinsicHeight * rectF.top), (int) ((float) intrinsicWidth * rectF.right), (int) ((float) intrinsicHeight * rectF.bottom));
        this.setDrawableWithBounds(drawable, rect);
        return this;
    }

    public StyledTextDrawable setTextSize(float size) {
        this.paint.setTextSize(size);
        // maxTextSize takes the value the paint actually stored.
        this.maxTextSize = this.paint.getTextSize();
        return this;
    }

    public StyledTextDrawable setMinTextSize(float size) {
        this.minTextSize = size;
        return this;
    }

    public StyledTextDrawable layoutText() {
        int height = this.textBounds.height();
        int width = this.textBounds.width();
        CharSequence charSequence = this.displayText;
        // Layout is skipped when there is no text or the text area is empty, and the existing
        // layout stays.
        if (charSequence == null || charSequence.length() < 0 || height <= 0 || width <= 0) {
            return this;
        }
        // Work starts again from the original text, dropping any earlier ellipsized version.
        this.text = charSequence;
        float textSize = this.maxTextSize;
        if (textSize <= 0.0f) {
            return this;
        }
        // Shrink the text in steps of 2 until it fits or the minimum size is reached
        int measuredHeight;
        // Example with max 64 and min 12: sizes go 64, 62, 60 and so on until the height fits. A
        // step from 13 is clamped to 12, so the loop can end exactly at minTextSize. If max starts
        // below min, the loop stops at once and no ellipsis is added.
        for (measuredHeight = this.measureTextHeight(charSequence, width, textSize); measuredHeight > height; measuredHeight = this.measureTextHeight(charSequence, width, textSize)) {
            float minSize = this.minTextSize;
            if (!(textSize > minSize)) {
                break;
            }
            textSize = Math.max(textSize - 2.0f, minSize);
        }
        // Still too tall at the minimum size: cut the text and append an ellipsis
        if (textSize == this.minTextSize && measuredHeight > height) {
            TextPaint textPaint = new TextPaint(this.paint);
            textPaint.setTextSize(textSize);
            // The text is measured without include padding, on a copy of the paint, so the shared
            // paint is left untouched.
            StaticLayout staticLayout = new StaticLayout(charSequence, textPaint, width, StaticLayout.Alignment.ALIGN_NORMAL, this.lineSpacingMultiplier, this.lineSpacingAdd, false);
            int lineCount = staticLayout.getLineCount();
            if (lineCount > 0) {
                int line = staticLayout.getLineForVertical(height) - 1;
                if (line >= 0) {
                    int lineStart = staticLayout.getLineStart(line);
                    int lineEnd = staticLayout.getLineEnd(line);
                    float lineWidth = staticLayout.getLineWidth(line);
                    float ellipsisWidth = textPaint.measureText("\u2026");
                    // One char at a time is dropped from the end of the last kept line until that
                    // line plus the ellipsis fits the width.
                    while ((float) width < lineWidth + ellipsisWidth) {
                        --lineEnd;
                        lineWidth = textPaint.measureText(charSequence.subSequence(lineStart, lineEnd).toString());
                    }
                    // String concatenation gives a plain String, which the next step wraps again.
                    this.text = charSequence.subSequence(0, lineEnd) + "\u2026";
                }
            }
        }
        // runWithSpan and runWithColorSpans cast text to SpannableString, so it must be one before
        // draw.
        if (!(this.text instanceof SpannableString)) {
            this.text = new SpannableString(this.text);
        }
        this.paint.setTextSize(textSize);
        // The paint takes the blend mode held by the Sticker base.
        PaintCompat.setBlendMode(this.paint, this.getBlendMode2());
        // The layout is built with include padding, matching measureTextHeight, at the chosen size
        // and alignment.
        this.layout = new StaticLayout(this.text, this.paint, this.textBounds.width(), this.alignment, this.lineSpacingMultiplier, this.lineSpacingAdd, true);
        // The gradient needs the new layout's size, so it is created after the layout.
        this.paint.setShader(this.createGradientShader());
        return this;
    }
}
