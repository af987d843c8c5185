/*
 * Fills the view with a repeating watermark tile, made of an image with fitted text, that the user
 * can drag, pinch to scale, twist to rotate and double tap. loadWatermark fetches the image with
 * Glide and, once it is ready, stores the state and the drawable. onDraw then tiles rows outward
 * from the center, and each tile goes through drawRotatedWatermark, which turns the whole layer
 * about the view center, and then drawWatermark, which turns the tile about its own center and
 * draws the image and text. Tile width is baseSize times scale. A text size of 0 is shared state
 * that tells the next tile drawn to fit the text again.
 */
package com.solvavan.riza.app.background.text.watermark;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import unnamed.BackgroundSetting;
import unnamed.DimensionUtils2;
import unnamed.GestureMath;
import unnamed.TypefaceCache;
import unnamed.WatermarkState;

public final class TextWatermarkView extends View {


    /**
     * Null until Glide delivers the image, and set back to null on load failure. Drawing and touch
     * handling both need it.
     */
    public Drawable drawable;

    public WatermarkState watermark;

    public final TextPaint textPaint;

    public final Rect textBounds;

    /**
     * Whether the center row gets the stagger shift. Rows alternate from there, and dragging by a
     * whole row flips this flag.
     */
    public boolean staggered;

    public float layerRotation;

    /**
     * Pan offsets stored as fractions of the tile width and height. The modulo in the drag code
     * keeps them strictly between -1 and 1.
     */
    public float offsetX;

    public float offsetY;

    /**
     * Multiplier on baseSize. Pinching keeps it between 0.3 and 3, and every change triggers a new
     * text fit.
     */
    public float scale;

    /**
     * Tile width in pixels at scale 1, taken from 101dp.
     */
    public final float baseSize;

    public boolean enableTouchEvent;

    public Function1 onContentAlphaChanged;

    public Function0 onMoved;

    public Function0 onScaledOrRotated;

    public Function0 onDoubleClick;

    /**
     * Position of the previous touch event, used to turn each move into a pixel delta.
     */
    public float prevX;

    public float prevY;

    public boolean dragging;

    public boolean scaling;

    /**
     * These baselines are captured when a second finger lands, and pinch updates are computed
     * against them rather than accumulated per event.
     */
    public float startScale;

    public float startSpan;

    public float startAngle;

    public float startRotation;

    /**
     * Time of the last single tap in milliseconds. It is reset to 0 right after a double tap, so a
     * third quick tap starts a new pair.
     */
    public long lastTapTime;

    /**
     * Where the gesture began. On release it is compared against the touch slop to tell a tap from
     * a drag.
     */
    public float downX;

    public float downY;

    public final int touchSlop;

    /**
     * Static entry points that the anonymous Glide target uses to reach this view's state.
     */
    public static final void setDrawable(TextWatermarkView textWatermarkView, Drawable drawable) {
        textWatermarkView.drawable = drawable;
    }

    public static final void applyLayerRotation(TextWatermarkView textWatermarkView, float value) {
        textWatermarkView.setLayerRotation(value);
    }

    public static final void applyWatermark(TextWatermarkView textWatermarkView, WatermarkState watermark) {
        textWatermarkView.setWatermark(watermark);
    }

    // The height follows the drawable's aspect ratio
    private final int getDrawableHeight() {
        Drawable drawable = this.drawable;
        if (drawable == null) {
            throw new IllegalStateException("Required value was null.");
        } else {
            float ratio = (float) drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight();
            return (int) (this.baseSize / ratio * this.scale);
        }
    }

    private final int getDrawableWidth() {
        return (int) (this.baseSize * this.scale);
    }

    private final void setLayerRotation(float value) {
        this.layerRotation = value;
        this.invalidate();
    }

    /**
     * Applies only the parts of the new state that differ from the old one. A new font swaps the
     * typeface from the cache, and a new font or new text forces a refit. A new id resets scale to
     * 1, which also refits. The text color is applied on every change, defaulting to -16777216
     * (opaque black) when none is set. An alpha change is reported through onContentAlphaChanged
     * only when the new state is non-null.
     */
    private final void setWatermark(WatermarkState newWatermark) {
        if (!Intrinsics.areEqual(this.watermark, newWatermark)) {
            WatermarkState oldWatermark = this.watermark;
            this.watermark = newWatermark;
            boolean idChanged = !Intrinsics.areEqual(oldWatermark != null ? oldWatermark.getId() : null, newWatermark != null ? newWatermark.getId() : null);
            if (!Intrinsics.areEqual(oldWatermark != null ? oldWatermark.getFont() : null, newWatermark != null ? newWatermark.getFont() : null)) {
                this.textPaint.setTypeface((newWatermark != null ? newWatermark.getFont() : null) != null ? TypefaceCache.INSTANCE.getTypeface(newWatermark.getFont().getTypefaceFile()) : null);
                this.resetTextSize();
            }

            if (!Intrinsics.areEqual(oldWatermark != null ? oldWatermark.getText() : null, newWatermark != null ? newWatermark.getText() : null)) {
                this.resetTextSize();
            }

            this.textPaint.setColor(newWatermark != null && newWatermark.getTextColor() != null ? newWatermark.getTextColor().getColor() : -16777216);
            if (!Intrinsics.areEqual(oldWatermark != null ? Float.valueOf(oldWatermark.getAlpha()) : null, newWatermark != null ? Float.valueOf(newWatermark.getAlpha()) : null) && newWatermark != null) {
                Function1 callback = this.onContentAlphaChanged;
                if (callback != null) {
                    callback.invoke(newWatermark.getAlpha());
                }
            }

            if (idChanged) {
                this.setScale(1.0f);
            }
        }
    }

    /**
     * Draws one tile with its top-left corner at x, y: first the image stretched to the tile size,
     * then the text in the area that textRect marks as fractions of the tile. Both are turned by
     * the watermark's own rotation about the tile center, and restoreToCount keeps that rotation
     * off later tiles. It returns quietly when there is no drawable, but throws if a drawable is
     * present without a watermark.
     */
    public final void drawWatermark(Canvas canvas, int x, int y) {
        Drawable drawable = this.drawable;
        if (drawable == null) {
            return;
        } else {
            WatermarkState watermark = this.watermark;
            if (watermark == null) {
                throw new IllegalStateException("Required value was null.");
            } else {
                RectF textRect = watermark.getTextRect();
                String text = watermark.getText();
                drawable.setBounds(x, y, x + this.getDrawableWidth(), y + this.getDrawableHeight());
                // Alpha goes from the 0..1 range to 0..255, so 0.5 gives 128.
                drawable.setAlpha(MathKt.roundToInt(watermark.getAlpha() * 255.0f));
                float rotation = watermark.getRotation();
                float px = x + (float) this.getDrawableWidth() / 2.0F;
                float py = (float) y + (float) this.getDrawableHeight() / 2.0F;
                int saveId = canvas.save();
                canvas.rotate(rotation, px, py);
                try {
                    drawable.draw(canvas);
                } finally {
                    canvas.restoreToCount(saveId);
                }

                // A text size of 0 means it has to be fitted again: grow it to the largest size that fits its area
                if (this.textPaint.getTextSize() == 0.0F && text != null && !StringsKt.isBlank(text)) {
                    // textRect is relative to the tile, so a width of 0.8 on a 300px tile allows
                    // 240px of text.
                    float maxWidth = textRect.width() * (float) this.getDrawableWidth();
                    float maxHeight = textRect.height() * (float) this.getDrawableHeight();
                    // The size grows in 1px steps from 1. It stays at the last size whose bounds
                    // fit the area, and stays at 1 if size 1 already exceeds it. Since the result is
                    // nonzero, fitting runs once per reset and every tile shares it.
                    this.textPaint.setTextSize(1.0F);

                    this.textPaint.getTextBounds(text, 0, text.length(), this.textBounds);

                    while (this.textBounds.width() <= maxWidth && this.textBounds.height() <= maxHeight) {
                        Paint paint = this.textPaint;
                        paint.setTextSize(paint.getTextSize() + 1.0F);
                        this.textPaint.getTextBounds(text, 0, text.length(), this.textBounds);
                    }

                    // Measuring again after stepping back keeps textBounds in line with the final
                    // size, because the drawText position below reads it.
                    if (this.textPaint.getTextSize() > 1.0F) {
                        this.textPaint.setTextSize(this.textPaint.getTextSize() - 1.0F);
                        this.textPaint.getTextBounds(text, 0, text.length(), this.textBounds);
                    }
                }

                if (text != null && !StringsKt.isBlank(text)) {
                    rotation = watermark.getRotation();
                    px = x + (float) this.getDrawableWidth() / 2.0F;
                    py = (float) y + (float) this.getDrawableHeight() / 2.0F;
                    saveId = canvas.save();
                    canvas.rotate(rotation, px, py);
                    try {
                        // Set on every draw, because setColor in setWatermark also replaces the
                        // paint's alpha.
                        this.textPaint.setAlpha(MathKt.roundToInt(watermark.getAlpha() * 255.0F));
                        // Centers the text horizontally in its area. Vertically, the baseline sits
                        // at the area top plus the text height plus half the spare height, with
                        // the spare part never below zero. For example, a 150px tall tile with top
                        // 0.2, height 0.4 and text 40px tall puts the baseline at y + 30 + 40 + 10
                        // = y + 80.
                        canvas.drawText(text, (float) x + textRect.left * (float) this.getDrawableWidth() + textRect.width() * (float) this.getDrawableWidth() / 2.0F - (float) this.textBounds.width() / 2.0F, (float) y + textRect.top * (float) this.getDrawableHeight() + (float) this.textBounds.height() + RangesKt.coerceAtLeast((textRect.height() * (float) this.getDrawableHeight() - (float) this.textBounds.height()) / 2.0F, 0.0F), this.textPaint);
                    } finally {
                        canvas.restoreToCount(saveId);
                    }

                }
            }
        }
    }

    /**
     * Applies the layer rotation about the view center, so all tiles turn together as one sheet
     * before each tile's own rotation.
     */
    public final void drawRotatedWatermark(Canvas canvas, int x, int y) {
        float rotation = this.layerRotation;
        float px = (float) this.getWidth() / 2.0F;
        float py = (float) this.getHeight() / 2.0F;
        int saveId = canvas.save();
        canvas.rotate(rotation, px, py);
        try {
            this.drawWatermark(canvas, x, y);
        } finally {
            canvas.restoreToCount(saveId);
        }
    }

    /**
     * 0 is the marker that drawWatermark checks to fit the text again on the next draw.
     */
    public final void resetTextSize() {
        this.textPaint.setTextSize(0.0F);
    }


    /**
     * If the new watermark has the same id as the one shown and a drawable is already loaded, the
     * state is updated in place without reloading the image. Otherwise Glide loads the image at
     * its original size (Integer.MIN_VALUE), and the target applies the state and drawable and
     * resets the layer rotation, leaving the pan offsets as they were. Passing null clears
     * everything and returns offsets, rotation and scale to their defaults.
     */
    public final void loadWatermark(WatermarkState watermark) {
        if (watermark != null) {
            if (this.drawable != null) {
                WatermarkState current = this.watermark;
                if (current != null && watermark.getId() == current.getId()) {
                    this.setWatermark(watermark);
                    this.invalidate();
                    return;
                }
            }

            RequestBuilder request = com.bumptech.glide.Glide.with(this).load(watermark.getImage()).override(Integer.MIN_VALUE);
            CustomViewTarget target = new CustomViewTarget(this) {

                @Override
                public void onResourceReady(Object resource, Transition transition) {
                    onDrawableReady((Drawable) resource, transition);
                }

                @Override
                public void onResourceCleared(Drawable placeholder) {
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    // Dropping the drawable makes getHasWatermark false, so nothing is drawn and
                    // touches are ignored.
                    TextWatermarkView.setDrawable(TextWatermarkView.this, null);

                }

                // The state is applied before the drawable is stored, and both assignments happen
                // before the invalidate, so the next draw sees them together.
                public void onDrawableReady(Drawable drawable, Transition transition) {
                    TextWatermarkView.applyWatermark(TextWatermarkView.this, watermark);
                    TextWatermarkView.setDrawable(TextWatermarkView.this, drawable);
                    TextWatermarkView.applyLayerRotation(TextWatermarkView.this, 0.0F);
                    TextWatermarkView.this.invalidate();
                }

            };
            request.into(target);
        } else {
            this.setWatermark(null);
            this.drawable = null;
            this.setLayerRotation(0.0F);
            this.offsetX = 0.0F;
            this.offsetY = 0.0F;
            this.setScale(1.0F);
            this.invalidate();
        }

    }

    public final boolean getEnableTouchEvent() {
        return this.enableTouchEvent;
    }

    /**
     * Both the state and the loaded image are required. onDraw, onTouchEvent and getState all
     * check this first.
     */
    public final boolean getHasWatermark() {
        return this.watermark != null && this.drawable != null;
    }

    public final Function1<Float, Unit> getOnContentAlphaChanged() {
        return this.onContentAlphaChanged;
    }

    public final Function0<Unit> getOnDoubleClick() {
        return this.onDoubleClick;
    }

    public final Function0<Unit> getOnMoved() {
        return this.onMoved;
    }

    public final Function0<Unit> getOnScaledOrRotated() {
        return this.onScaledOrRotated;
    }

    public final float getScale() {
        return this.scale;
    }

    /**
     * Returns null when nothing is loaded or the view has not been laid out yet. Scale is stored
     * relative to the view width, so a 303px tile in a 1080px view is saved as about 0.28.
     */
    public final BackgroundSetting.TextWatermark getState() {
        if (!this.getHasWatermark()) {
            return null;
        } else {
            int width = this.getWidth();
            if (width <= 0) {
                return null;
            } else {
                WatermarkState watermark = this.watermark;

                if (watermark == null) {
                    throw new IllegalStateException("Required value was null.");
                } else {
                    float scaleInCanvas = (float) this.getDrawableWidth() / (float) width;
                    float offsetX = this.offsetX;
                    float offsetY = this.offsetY;
                    boolean staggered = this.staggered;
                    float layerRotation = this.layerRotation;
                    BackgroundSetting.TextWatermark state = new BackgroundSetting.TextWatermark(watermark, scaleInCanvas, offsetX, offsetY, staggered, layerRotation);
                    return state;
                }
            }
        }
    }

    public final WatermarkState getWatermark() {
        return this.watermark;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.getHasWatermark()) {
            WatermarkState watermark = this.watermark;
            if (watermark == null) {
                throw new IllegalStateException("Required value was null.");
            }

            int width = this.getWidth();
            int height = this.getHeight();
            int dw = this.getDrawableWidth();
            int dh = this.getDrawableHeight();
            // Places one tile at the center of the view, before the pan offset is added.
            int startX = width / 2 - dw / 2;
            int startY = height / 2 - dh / 2;
            // Converts the fractional offsets to pixels, so 0.5 on a 300px tile gives 150.
            int offsetX = MathKt.roundToInt(this.offsetX * (float) dw);
            int offsetY = MathKt.roundToInt(this.offsetY * (float) dh);
            int y = startY + offsetY;
            boolean rowStaggered = this.staggered;
            // Extra margin so the rotated layer still covers the corners of the view
            int padding = MathKt.roundToInt((float) Math.sqrt((float) Math.pow((float) width, (double) 2.0F) + (float) Math.pow((float) height, (double) 2.0F)) / 2.0F - Math.min(width, height) / 2.0F);

            // Tile the rows from the center upwards, then downwards, flipping the stagger on every row
            for (; y >= -this.getDrawableHeight() - padding; rowStaggered = !rowStaggered) {
                // In a 1080x1920 view the padding is half of the 2203px diagonal minus 540, about
                // 561. With a 303px tile startX is 389, so x = 86 - 606 - (1 + 1) * 303 = -1126,
                // well left of -561. Columns then advance until they pass 1080 + 561.
                int x = startX % this.getDrawableWidth() - 2 * this.getDrawableWidth() - (padding / this.getDrawableWidth() + 1) * this.getDrawableWidth() + offsetX;
                // Staggered rows shift right by staggerOffset times the tile width.
                int xi = rowStaggered ? (int) ((float) this.getDrawableWidth() * watermark.getStaggerOffset()) : 0;

                for (int column = x + xi; column <= width + padding; column += this.getDrawableWidth()) {
                    this.drawRotatedWatermark(canvas, column, y);
                }

                // Each row moves y up by one tile, until a row lies fully above -padding.
                y -= this.getDrawableHeight();
            }

            // Rows below the center start one tile lower. rowStaggered restarts from staggered and
            // is flipped before the first row is drawn, so the row just below the center is the
            // opposite of the center row, matching the alternation above it.
            int rowY = startY + this.getDrawableHeight() + offsetY;
            rowStaggered = this.staggered;

            while (true) {
                rowStaggered = !rowStaggered;
                if (rowY > height + padding) {
                    return;
                }

                int x = startX % this.getDrawableWidth() - 2 * this.getDrawableWidth() - (padding / this.getDrawableWidth() + 1) * this.getDrawableWidth() + offsetX;
                int xi = rowStaggered ? (int) ((float) this.getDrawableWidth() * watermark.getStaggerOffset()) : 0;

                for (int column = x + xi; column <= width + padding; column += this.getDrawableWidth()) {
                    this.drawRotatedWatermark(canvas, column, rowY);
                }

                rowY += this.getDrawableHeight();
            }
        }
    }

    /**
     * Returns true so the click counts as handled once super has run its click handling.
     */
    @Override
    public boolean performClick() {
        super.performClick();
        return true;
    }

    /**
     * Handles nothing unless a watermark is loaded and touch is enabled. Returning false in those
     * cases lets the events go elsewhere.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event == null) {
            return false;
        } else if (!this.getHasWatermark()) {
            return false;
        } else if (!this.enableTouchEvent) {
            return false;
        } else {
            float eventX = event.getX();
            float eventY = event.getY();

            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    this.downX = eventX;
                    this.downY = eventY;
                    this.dragging = true;
                    ViewParent parent = this.getParent();
                    if (parent != null) {
                        // Stops a scrolling parent from intercepting the drag. This is released
                        // again on up and on cancel.
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    // Only the first extra finger starts a pinch. Dragging stops, so the move
                    // branch switches to scaling and rotating.
                    if (event.getPointerCount() > 1 && !this.scaling) {
                        this.scaling = true;
                        this.startScale = this.scale;
                        this.startSpan = GestureMath.span(event);
                        this.startRotation = this.layerRotation;
                        this.startAngle = GestureMath.angle(event);
                        this.dragging = false;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    this.dragging = false;
                    this.scaling = false;
                    // A release within touch slop of the down point counts as a tap, and two taps
                    // within the double-tap timeout fire onDoubleClick.
                    if (GestureMath.distance(this.downX, this.downY, eventX, eventY) <= (float) this.touchSlop) {
                        this.performClick();
                        long now = System.currentTimeMillis();
                        if (now - this.lastTapTime > (long) ViewConfiguration.getDoubleTapTimeout()) {
                            this.lastTapTime = now;
                        } else {
                            this.lastTapTime = 0L;
                            Function0 doubleClick = this.onDoubleClick;
                            if (doubleClick != null) {
                                doubleClick.invoke();
                            }
                        }
                    }

                    ViewParent upParent = this.getParent();
                    if (upParent != null) {
                        upParent.requestDisallowInterceptTouchEvent(false);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (this.dragging && event.getPointerCount() == 1) {
                        // Adds the move delta, truncated to whole pixels, to the pixel offset and
                        // wraps it by the tile size. For example, 270px plus 50 on a 300px tile
                        // gives 20, stored as about 0.067. Java's remainder keeps the sign, so a
                        // leftward wrap stays negative.
                        this.offsetX = ((float) this.getDrawableWidth() * this.offsetX + (float) ((int) (eventX - this.prevX))) % (float) this.getDrawableWidth() / (float) this.getDrawableWidth();
                        float y = (float) this.getDrawableHeight() * this.offsetY + (float) ((int) (eventY - this.prevY));
                        this.offsetY = y % (float) this.getDrawableHeight() / (float) getDrawableHeight();
                        // Moving by a whole row shifts which rows are staggered
                        if (Math.abs(y) >= (float) this.getDrawableHeight()) {
                            this.staggered = !this.staggered;
                        }

                        this.invalidate();
                        Function0 callback = this.onMoved;
                        if (callback != null) {
                            callback.invoke();
                        }
                    } else if (this.scaling && event.getPointerCount() > 1) {
                        // Scale follows the change in finger span since the start: starting at 1
                        // with the span growing from 200 to 300 gives 1.5, before clamping.
                        // Rotation is the starting layer rotation plus startAngle minus the
                        // current finger angle.
                        this.setScale(RangesKt.coerceIn(this.startScale * GestureMath.span(event) / this.startSpan, 0.3F, 3.0F));
                        this.setLayerRotation(this.startAngle - GestureMath.angle(event) + this.startRotation);
                        // onMoved fires for pinches too, followed by onScaledOrRotated.
                        Function0 callback = this.onMoved;
                        if (callback != null) {
                            callback.invoke();
                        }

                        callback = this.onScaledOrRotated;
                        if (callback != null) {
                            callback.invoke();
                        }
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    this.dragging = false;
                    this.scaling = false;
                    ViewParent cancelParent = this.getParent();
                    if (cancelParent != null) {
                        cancelParent.requestDisallowInterceptTouchEvent(false);
                    }
            }

            // Every event, including down, updates the previous position, so the first move
            // measures from the down point.
            this.prevX = eventX;
            this.prevY = eventY;
            return true;
        }
    }

    public final void setEnableTouchEvent(boolean value) {
        this.enableTouchEvent = value;
    }

    public final void setOnContentAlphaChanged(Function1<? super Float, Unit> value) {
        this.onContentAlphaChanged = value;
    }

    public final void setOnDoubleClick(Function0<Unit> value) {
        this.onDoubleClick = value;
    }

    public final void setOnMoved(Function0<Unit> value) {
        this.onMoved = value;
    }

    public final void setOnScaledOrRotated(Function0<Unit> value) {
        this.onScaledOrRotated = value;
    }

    /**
     * A new scale changes the tile size, so the text is fitted again on the next draw.
     */
    public final void setScale(float value) {
        this.scale = value;
        this.resetTextSize();
        this.invalidate();
    }

    public TextWatermarkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.textPaint = new TextPaint();
        this.textBounds = new Rect();
        this.scale = 1.0F;
        // Starting at text size 0 makes the first draw fit the text.
        this.baseSize = (float) DimensionUtils2.dpToPx(context, 101);
        TextPaint paint = this.textPaint;
        paint.setAntiAlias(true);
        paint.setTextSize(0.0F);
        this.startScale = this.scale;
        ViewConfiguration configuration = ViewConfiguration.get(context);
        // The touch slop is scaled for screen density and separates taps from drags on release.
        this.touchSlop = configuration.getScaledTouchSlop();
    }

}
