/*
 * A touch-driven painting view that draws a content bitmap fitted inside the padded area. Each
 * finger stroke is recorded as a Movement carrying its own path, width, color, alpha, blur and
 * erase flag. On every onDraw the movements up to movementIndex are replayed into an offscreen
 * layer, which is then blended over the content with the current blend mode. movementIndex is the
 * undo/redo cursor: undo and redo only move it, a new stroke drops everything past it, and
 * historyListeners run on each change. A blend mode set through setBlendMode waits for the next
 * non-erasing touch-down, which first flattens the layer into currentBitmap and clears the
 * history. Nothing is drawn until onSizeChanged has allocated the layer.
 */
package com.solvavan.riza.app.background.blendpaint;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.core.graphics.BlendModeCompat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function2;

import kotlin.collections.CollectionsKt;
import unnamed.PaintScopes;
import unnamed.ColorBlend;
import unnamed.DimensionUtils2;
import unnamed.MathUtils;

public final class BlendPaintView extends View {

    /**
     * Xfermode for eraser strokes. CLEAR wipes pixels in the paint layer only, so earlier strokes
     * vanish and the content beneath shows again.
     */
    public final PorterDuffXfermode eraseMode;
    /**
     * Run on every change of movementIndex: a new stroke, undo, redo, reset, flatten, and a stroke
     * dropped on cancel or by a second finger.
     */
    public final List<Runnable> historyListeners;
    /**
     * Run on each ACTION_UP, taps included.
     */
    public final List<Runnable> strokeListeners;
    /**
     * Reused by onDraw to map currentBitmap into the fitted rectangle, and reset every frame.
     */
    public final Matrix matrix;

    public final Paint bitmapPaint;
    public final Paint strokePaint;

    public final Paint cursorPaint;


    /**
     * Recorded strokes in order. Entries after movementIndex are undone ones, kept for redo until
     * the next touch-down drops them.
     */
    public final List<Movement> movements;

    public final int touchSlop;

    /**
     * View-sized offscreen layer in view coordinates. It is cleared and repainted from movements
     * on every onDraw, so its content is whatever the last frame rendered.
     */
    public Bitmap paintBitmap;

    public Canvas paintCanvas;

    /**
     * The photo as set. currentBitmap starts as the same object and is replaced by each flatten,
     * while contentBitmap stays for reset and for the compare view.
     */
    public Bitmap contentBitmap;
    public Bitmap currentBitmap;

    /**
     * Previous touch point, which becomes the control point of the next quadratic segment.
     */
    public float lastTouchX;
    public float lastTouchY;

    /**
     * Touch-down point for the click and slop tests; it is NaN once a second finger has discarded
     * the stroke.
     */
    public float downX;
    public float downY;

    /**
     * NaN hides the cursor ring.
     */
    public float cursorX = Float.NaN;
    public float cursorY = Float.NaN;

    /**
     * Index of the last visible movement, or -1 when none is visible.
     */
    public int movementIndex = -1;

    public Function2 onTouch;

    public boolean erasing;
    public float strokeWidth;
    /**
     * Divisor applied to the brush width at touch-down, and to the cursor size and the slop. With
     * a scale of 2, a 24 px brush is recorded as 12 px.
     */
    public float strokeScale;
    public BlendModeCompat blendMode;
    // Pending blend mode change, flatten current on begin stroke
    public BlendModeCompat pendingBlendMode;
    public int color;
    public float colorAlpha;
    public float colorBlur;
    public boolean showOriginal;

    public final List<Runnable> getHistoryListeners() {
        return historyListeners;
    }

    public final List<Runnable> getStrokeListeners() {
        return strokeListeners;
    }

    public final boolean getCanUndo() {
        return movementIndex >= 0;
    }

    public final boolean getCanRedo() {
        // With three movements and an index of 1, lastIndex is 2, so redo is possible. An empty
        // list has lastIndex -1, so redo is then never possible.
        return movementIndex < CollectionsKt.getLastIndex(movements);
    }

    public final Function2<Float, Float, Unit> getOnTouch() {
        return this.onTouch;
    }

    public final void setOnTouch(Function2<? super Float, ? super Float, Unit> function) {
        this.onTouch = function;
    }

    public final boolean getErasing() {
        return this.erasing;
    }

    public final void setErasing(boolean erasing) {
        this.erasing = erasing;
    }

    public final float getStrokeWidth() {
        return this.strokeWidth;
    }

    public final void setStrokeWidth(float width) {
        // Widths below 1, including zero and negatives, become 1.
        this.strokeWidth = RangesKt.coerceAtLeast(width, 1.0F);
    }

    public final float getStrokeScale() {
        return this.strokeScale;
    }

    public final void setStrokeScale(float scale) {
        this.strokeScale = scale;
    }

    public final int getColor() {
        return this.color;
    }

    public final void setColor(int color) {
        if (color == this.color) {
            return;
        }

        // Stored in ColorBlend's normalized form.
        this.color = ColorBlend.INSTANCE.normalize(color);
    }

    public final float getColorAlpha() {
        return this.colorAlpha;
    }

    public final void setColorAlpha(float alpha) {
        this.colorAlpha = alpha;
    }

    public final float getColorBlur() {
        return this.colorBlur;
    }

    public final void setColorBlur(float blur) {
        this.colorBlur = blur;
    }

    public final void setShowOriginal(boolean show) {
        this.showOriginal = show;
        this.invalidate();
    }

    public final void setBlendMode(BlendModeCompat mode) {
        // Only queued here: the mode takes effect at the next non-erasing touch-down, after the
        // strokes so far are flattened under the old mode.
        this.pendingBlendMode = mode;
    }

    public final void setContent(Bitmap bitmap) {
        this.contentBitmap = bitmap;
        this.currentBitmap = bitmap;
        // Clears the history so strokes made on a previous photo are not replayed on this one.
        this.resetToContent();
    }

    /**
     * Every index change goes through here, so listeners always see the new canUndo and canRedo
     * values.
     */
    private void setMovementIndex(int index) {
        this.movementIndex = index;
        Iterator<Runnable> iterator = this.historyListeners.iterator();

        while (iterator.hasNext()) {
            Runnable listener = iterator.next();
            listener.run();
        }

    }

    public final void resetToContent() {
        this.movements.clear();
        this.setMovementIndex(-1);
        // Also discards anything flattened into currentBitmap.
        this.currentBitmap = this.contentBitmap;
        this.invalidate();
    }

    public final void undo() {
        if (!this.getCanUndo()) {
            return;
        }

        // Undo only moves the index; the movement stays in the list so redo can bring it back.
        this.setMovementIndex(this.movementIndex - 1);
        this.invalidate();
    }

    public final void redo() {
        if (!this.getCanRedo()) {
            return;
        }

        this.setMovementIndex(this.movementIndex + 1);
        this.invalidate();
    }

    /**
     * Bakes the paint layer, as last rendered by onDraw, into a new ARGB_8888 copy of
     * currentBitmap using the given mode. It then empties the history, since those strokes now
     * live in the bitmap. It returns with nothing changed when the mode, currentBitmap or the
     * layer is null.
     */
    public final void flattenWithBlendMode(BlendModeCompat blendMode) {
        if (blendMode == null) {
            return;
        }
        if (this.currentBitmap == null) {
            return;
        }
        Bitmap paintBitmap = this.paintBitmap;
        if (paintBitmap == null) {
            return;
        }

        Bitmap currentBitmap = this.currentBitmap;
        Bitmap resultBitmap = Bitmap.createBitmap(currentBitmap.getWidth(), currentBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(resultBitmap);

        canvas.drawBitmap(currentBitmap, 0f, 0f, bitmapPaint);
        // The layer is view-sized, so drawFittedBitmap scales it to the result's size.
        PaintScopes.withBlendMode(bitmapPaint, blendMode, () -> drawFittedBitmap(resultBitmap, paintBitmap, canvas, BlendPaintView.this));
        this.currentBitmap = resultBitmap;

        this.movements.clear();
        this.setMovementIndex(-1);
        invalidate();
    }

    /**
     * Centers targetBitmap on the container, then scales it uniformly about the center so it
     * covers the whole container, cropping whatever overflows.
     */
    public static Unit drawFittedBitmap(Bitmap container, Bitmap targetBitmap, Canvas canvas, BlendPaintView paintView) {
        Matrix matrix = new Matrix();
        final float cw = container.getWidth(), ch = container.getHeight();
        final float centerX = cw / 2, centerY = ch / 2;
        final float tw = targetBitmap.getWidth(), th = targetBitmap.getHeight();
        final float tr = tw / th;

        matrix.postTranslate(centerX - tw / 2, centerY - th / 2);

        final float cr = cw / ch;

        // When the container is relatively wider, the scale is cw / tr / th = cw / tw, which
        // matches the widths; otherwise tr * ch / tw = ch / th matches the heights. A 1000x500
        // container and a 400x400 target give 2.5, so the target spans 1000x1000 and 250 px are
        // cut above and below.
        if (cr > tr) {
            float scale = cw / tr / th;
            matrix.postScale(scale, scale, centerX, centerY);
        } else {
            float scale = tr * ch / tw;
            matrix.postScale(scale, scale, centerX, centerY);
        }
        canvas.drawBitmap(targetBitmap, matrix, paintView.bitmapPaint);
        return Unit.INSTANCE;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Bitmap paintBitmap = this.paintBitmap;
        // Nothing draws until onSizeChanged has made the layer and a content bitmap is set.
        if (paintBitmap == null) {
            return;
        }

        Canvas paintCanvas = this.paintCanvas;
        if (paintCanvas == null) {
            return;
        }

        final Bitmap currentBitmap = this.currentBitmap;
        if (currentBitmap == null) {
            return;
        }

        final float w = this.getWidth();
        final float h = this.getHeight();

        final float pl = this.getPaddingLeft();
        final float pr = this.getPaddingRight();
        final float pt = this.getPaddingTop();
        final float pb = this.getPaddingBottom();

        final float cw = w - pl - pr;
        final float ch = h - pt - pb;

        float dl;
        float dt;
        float dr;
        float db;

        final float bw = currentBitmap.getWidth();
        final float bh = currentBitmap.getHeight();
        final float br = bw / bh;
        final float cr = cw / ch;
        // Contain fit in the padded area: a relatively wider bitmap spans the full width and is
        // centered vertically, otherwise it spans the full height and is centered horizontally. A
        // 1000x1000 view without padding and a 2000x1000 bitmap give dl 0, dr 1000, dh 500, dt 250
        // and db 750.
        if (br > cr) {
            dl = pl;
            dr = w - pr;

            float dh = cw / br;
            dt = pt + ch / 2 - dh / 2;
            db = dh + dt;
        } else {
            float dw = br * ch;
            dl = pl + cw / 2 - dw / 2;
            dr = dl + dw;

            dt = pt;
            db = h - pb;
        }

        final float dw = dr - dl;
        final float dh = db - dt;

        final float tx = dl / 2 + dr / 2;
        final float ty = dt / 2 + db / 2;
        matrix.reset();
        // Moves the bitmap's center onto the rectangle's center, then scales about that point; the
        // factor is 0.5 in the example above.
        matrix.postTranslate(tx - bw / 2, ty - bh / 2);
        matrix.postScale(dw / bw, dh / bh, tx, ty);
        // While compare is held, the photo as loaded shows, without the strokes.
        if (this.showOriginal) {
            canvas.drawBitmap(contentBitmap, matrix, bitmapPaint);
            // The layer and the cursor are skipped as well.
            return;
        }
        canvas.drawBitmap(currentBitmap, matrix, bitmapPaint);

        // The layer is wiped and every visible movement is replayed each frame, so drawing cost
        // grows with the number of strokes.
        paintBitmap.eraseColor(this.clearColor);

        final int lastIndex = this.movementIndex;
        if (lastIndex >= 0) {
            // Draw strokes
            for (int i = 0; i <= lastIndex; i++) {
                // Only movements up to movementIndex are replayed; undone ones are skipped.
                Movement movement = this.movements.get(i);
                // The movement's blur filter, null when its blur was 0, is applied to the shared
                // strokePaint for this path.
                PaintScopes.withMaskFilter(strokePaint, movement.getBlurMaskFilter(), () -> drawMovement(this, movement, paintCanvas));
            }
        }

        final int s = canvas.save();
        // Clipping to the image rectangle keeps strokes drawn over the padding or the bars beside
        // the image out of the result.
        canvas.clipRect(dl, dt, dr, db);

        // Blend the paint layer over the content
        try {
            // Drawn at 0,0 because the layer and the touch points share view coordinates.
            PaintScopes.withBlendMode(bitmapPaint, this.blendMode, () ->
                    drawLayer(canvas, paintBitmap, this)
            );
        } finally {
            // Restored in finally so a failing draw does not leave the clip on the canvas.
            canvas.restoreToCount(s);
        }

        if (!Float.isNaN(this.cursorX) && !Float.isNaN(this.cursorY)) {
            // Draw cursor
            PaintScopes.withStrokeWidth(this.cursorPaint, this.cursorPaint.getStrokeWidth() / this.strokeScale, () ->
                    drawCursor(canvas, BlendPaintView.this)
            );
        }
    }

    public static Unit drawCursor(Canvas canvas, BlendPaintView paintView) {
        // The radius is half of the brush as it would be recorded, strokeWidth / strokeScale.
        canvas.drawCircle(paintView.cursorX, paintView.cursorY, paintView.strokeWidth / paintView.strokeScale / 2, paintView.cursorPaint);
        return Unit.INSTANCE;
    }

    public static final Unit drawLayer(Canvas canvas, Bitmap paintBitmap, BlendPaintView paintView) {
        canvas.drawBitmap(paintBitmap, 0f, 0f, paintView.bitmapPaint);
        return Unit.INSTANCE;
    }

    public static Unit drawMovement(BlendPaintView paintView, Movement movement, Canvas paintCanvas) {
        PaintScopes.withStrokeWidth(paintView.strokePaint, movement.getStrokeWidth(), () ->
                drawMovementPath(movement, paintView, paintCanvas));
        return Unit.INSTANCE;
    }

    public static final Unit drawMovementPath(Movement movement, BlendPaintView paintView, Canvas paintCanvas) {
        // Eraser paths draw with CLEAR. Other paths get a color filter built from the movement's
        // own color and alpha, while the paint's base color stays as set in the constructor.
        if (movement.isErasing()) {
            PaintScopes.withXfermode(paintView.strokePaint, paintView.eraseMode, () ->
                    drawErasePath(paintCanvas, movement, paintView));
        } else {
            PaintScopes.withColorFilter(paintView.strokePaint, ColorBlend.INSTANCE.blendFor(movement.getColor(), movement.getColorAlpha()), () ->
                    drawStrokePath(paintCanvas, movement, paintView));
        }
        return Unit.INSTANCE;
    }

    public static final Unit drawErasePath(Canvas paintCanvas, Movement movement, BlendPaintView paintView) {
        paintCanvas.drawPath(movement.getPath(), paintView.strokePaint);
        return Unit.INSTANCE;
    }

    public static final Unit drawStrokePath(Canvas paintCanvas, Movement movement, BlendPaintView paintView) {
        paintCanvas.drawPath(movement.getPath(), paintView.strokePaint);
        return Unit.INSTANCE;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // A zero dimension cannot back a bitmap, so that size change is ignored.
        if (w == 0 || h == 0) {
            return;
        }

        Bitmap bitmap = this.paintBitmap;
        if (bitmap != null && bitmap != null) {
            // Keeps the existing layer when the size is unchanged. Otherwise a fresh layer is
            // made, which loses no strokes because they are replayed from movements.
            if (bitmap.getWidth() == w) {
                bitmap = this.paintBitmap;
                if (bitmap != null && bitmap.getHeight() == h) {
                    return;
                }
            }
        }

        this.paintBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap = this.paintBitmap;
        if (bitmap != null) {
            this.paintCanvas = new Canvas(bitmap);
            return;
        }
        throw new IllegalStateException("Required value was null.");
    }

    // Color the paint layer is cleared to before the strokes are redrawn.
    public int clearColor;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event == null) {
            return super.onTouchEvent(null);
        }

        final float x = event.getX();
        final float y = event.getY();

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE: {
                // A stroke discarded by a second finger leaves nothing for the moves to extend.
                if (Float.isNaN(this.downX)) {
                    break;
                }
                // Midpoint smoothing: the previous point is the control point and the midpoint is
                // the end. For example, last (0,0) and now (10,20) add a curve ending at (5,10).
                float intersectX = (this.lastTouchX + x) / 2;
                float intersectY = (this.lastTouchY + y) / 2;

                this.cursorX = x;
                this.cursorY = y;

                if (onTouch != null) {
                    // cursorY equals y at this point.
                    onTouch.invoke(x, cursorY);
                }

                // The last movement is the one started at touch-down, because that step discards
                // the redo entries before appending.
                Movement currentMovement = CollectionsKt.lastOrNull(this.movements);
                if (currentMovement != null) {
                    Path currentPath = currentMovement.getPath();
                    if (currentPath != null) {
                        currentPath.quadTo(this.lastTouchX, this.lastTouchY, intersectX, intersectY);
                    }
                }

                this.invalidate();
                break;
            }
            case MotionEvent.ACTION_DOWN: {
                // With the eraser on and no visible strokes there is nothing to erase. Returning
                // false declines the gesture, so its later events are not delivered.
                if (this.erasing && this.movementIndex < 0) {
                    return false;
                }
                this.downX = x;
                this.downY = y;

                this.cursorX = x;
                this.cursorY = y;
                if (onTouch != null) {
                    onTouch.invoke(x, cursorY);
                }

                if (this.pendingBlendMode != null) {
                    BlendModeCompat blendMode = pendingBlendMode;
                    // A pending mode applies only when it differs from the current one and the
                    // eraser is off; otherwise it stays queued. The strokes so far are flattened
                    // with the old mode first, so they keep their look.
                    if (this.blendMode != blendMode && !this.erasing) {
                        flattenWithBlendMode(this.blendMode);
                        this.blendMode = blendMode;
                        pendingBlendMode = null;
                    }
                }

                final Path path = new Path();
                path.moveTo(x, y);
                // A lineTo to the same point gives a tap a round dot.
                path.lineTo(x, y);

                // Drop the undone movements before starting a new one
                for (int i = CollectionsKt.getLastIndex(this.movements) - this.movementIndex; i > 0; i--) {
                    // Removes lastIndex - movementIndex entries: five movements with an index of 1
                    // lose three, and an empty list at -1 loses none.
                    CollectionsKt.removeLastOrNull(movements);
                }

                // The brush settings are copied into the Movement, so later setter calls do not
                // alter strokes already made.
                this.movements.add(new Movement(path, this.erasing, this.strokeWidth / this.strokeScale, this.color, this.colorAlpha, this.colorBlur));
                this.setMovementIndex(this.movementIndex + 1);

                this.invalidate();
                // Keeps parents from intercepting the drag until the finger lifts.
                this.getParent().requestDisallowInterceptTouchEvent(true);
                break;
            }
            case MotionEvent.ACTION_UP: {
                // An up within touchSlop / strokeScale of the down point also counts as a click,
                // and the stroke stays.
                if (MathUtils.distance(x, y, this.downX, this.downY) <= this.touchSlop / this.strokeScale) {
                    this.performClick();
                }

                this.cursorX = Float.NaN;
                this.cursorY = Float.NaN;
                if (onTouch != null) {
                    onTouch.invoke(cursorX, cursorY);
                }

                for (Runnable listener : this.strokeListeners) {
                    listener.run();
                }

                this.invalidate();
                this.getParent().requestDisallowInterceptTouchEvent(false);
                break;
            }
            case MotionEvent.ACTION_CANCEL:
                // A cancel near the down point drops the stroke just started; a cancel farther
                // away keeps it.
                if (MathUtils.distance(x, y, this.downX, this.downY) <= this.touchSlop / this.strokeScale) {
                    this.performClick();
                    CollectionsKt.removeLastOrNull(movements);
                    this.setMovementIndex(this.movementIndex - 1);
                }

                this.cursorX = Float.NaN;
                this.cursorY = Float.NaN;
                if (onTouch != null) {
                    onTouch.invoke(cursorX, cursorY);
                }

                this.invalidate();
                this.getParent().requestDisallowInterceptTouchEvent(false);
                return false;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger near the down point removes the stroke just started. Farther
                // away, the stroke is kept and only the cursor is hidden.
                if (MathUtils.distance(x, y, this.downX, this.downY) <= this.touchSlop / this.strokeScale) {
                    CollectionsKt.removeLastOrNull(movements);
                    this.setMovementIndex(this.movementIndex - 1);
                    // Marks the stroke gone, so later moves and fingers leave the one before alone.
                    this.downX = Float.NaN;
                }

                this.cursorX = Float.NaN;
                this.cursorY = Float.NaN;
                if (onTouch != null) {
                    onTouch.invoke(cursorX, cursorY);
                }

                this.invalidate();
                this.getParent().requestDisallowInterceptTouchEvent(false);
                return false;
            default:
                break;
        }

        // Cancel and second-finger events return earlier and skip this update.
        this.lastTouchX = x;
        this.lastTouchY = y;
        return true;
    }

    @Override
    public boolean performClick() {
        super.performClick();
        // Reports the click as handled whatever the superclass returned.
        return true;
    }

    public BlendPaintView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.movements = new ArrayList<>();
        this.eraseMode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);

        this.historyListeners = new ArrayList<>();
        this.strokeListeners = new ArrayList<>();

        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        this.cursorX = Float.NaN;
        this.cursorY = Float.NaN;

        this.movementIndex = -1;

        this.matrix = new Matrix();

        final Paint bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setFilterBitmap(true);
        bitmapPaint.setDither(true);
        this.bitmapPaint = bitmapPaint;

        this.strokeWidth = DimensionUtils2.toPx(context, 24);
        this.strokeScale = 1f;
        this.blendMode = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? BlendModeCompat.MULTIPLY : BlendModeCompat.OVERLAY;
        this.color = Color.RED;
        this.colorAlpha = 1f;
        this.colorBlur = 1f;

        final Paint strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setColor(Color.YELLOW);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setPathEffect(new CornerPathEffect(10f));
        this.strokePaint = strokePaint;

        final Paint cursorPaint = new Paint();
        cursorPaint.setAntiAlias(true);
        cursorPaint.setStyle(Paint.Style.STROKE);
        cursorPaint.setColor(Color.WHITE);
        cursorPaint.setStrokeWidth(DimensionUtils2.toPx(context, 2));
        this.cursorPaint = cursorPaint;
    }


    /**
     * Brush settings captured at touch-down. All fields are final, but the path keeps growing
     * while the stroke is being drawn.
     */
    public static final class Movement {
        public final Path path;
        public final boolean erasing;
        public final float strokeWidth;
        public final int color;
        public final float colorAlpha;
        public final float colorBlur;
        public final BlurMaskFilter blurMaskFilter;

        public Movement(
                Path path,
                boolean erasing,
                float strokeWidth,
                int color,
                float colorAlpha,
                float colorBlur
        ) {
            this.path = path;
            this.erasing = erasing;
            this.strokeWidth = strokeWidth;
            this.color = color;
            this.colorAlpha = colorAlpha;
            this.colorBlur = colorBlur;
            // The blur radius is a tenth of the width times colorBlur: 24 px at blur 1 gives 2.4,
            // and blur 0 means no mask filter.
            this.blurMaskFilter = colorBlur == 0 ? null : new BlurMaskFilter(strokeWidth / 5 / 2 * colorBlur, BlurMaskFilter.Blur.NORMAL);
        }

        public final BlurMaskFilter getBlurMaskFilter() {
            return this.blurMaskFilter;
        }

        public final int getColor() {
            return this.color;
        }

        public final float getColorAlpha() {
            return this.colorAlpha;
        }

        public final boolean isErasing() {
            return this.erasing;
        }

        public final Path getPath() {
            return this.path;
        }

        public final float getStrokeWidth() {
            return this.strokeWidth;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            } else if (!(obj instanceof Movement)) {
                return false;
            } else {
                Movement other = (Movement) obj;
                if (!Intrinsics.areEqual(this.path, other.path)) {
                    return false;
                } else if (this.erasing != other.erasing) {
                    return false;
                } else if (Float.compare(this.strokeWidth, other.strokeWidth) != 0) {
                    return false;
                } else if (this.color != other.color) {
                    return false;
                } else if (Float.compare(this.colorAlpha, other.colorAlpha) != 0) {
                    return false;
                } else {
                    return Float.compare(this.colorBlur, other.colorBlur) == 0;
                }
            }
        }

        @Override
        public int hashCode() {
            // Combines the same six fields that equals compares.
            int result = this.path.hashCode();
            result = result * 31 + Boolean.hashCode(this.erasing);
            result = result * 31 + Float.hashCode(this.strokeWidth);
            result = result * 31 + Integer.hashCode(this.color);
            result = result * 31 + Float.hashCode(this.colorAlpha);
            result = result * 31 + Float.hashCode(this.colorBlur);
            return result;
        }

        @Override
        public String toString() {
            return "Movement(path=" + this.path + ", erasing=" + this.erasing + ", strokeWidth=" + this.strokeWidth + ", color=" + this.color + ", colorAlpha=" + this.colorAlpha + ", colorBlur=" + this.colorBlur + ')';
        }
    }
}
