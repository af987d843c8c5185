/*
 * Shows a path-shaped magnified window over content that a callback draws into a view-sized
 * offscreen bitmap. requestRefresh posts that render, waiting for layout when needed; onDraw clips
 * to the scaled path centered at zoomPos and draws the bitmap enlarged by scale about that center,
 * then strokes the border. zoomPos holds the window center as fractions of the view size; show and
 * hide reset it to the middle, and a drag inside the window moves it. onRequestNewSourceBitmap
 * must be set before a refresh runs, as refreshSource invokes it without a null check.
 */
package com.mellarel.riza.library.magnifier;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.graphics.PathParser;
import androidx.core.math.MathUtils;
import androidx.core.view.ViewCompat;

import kotlin.jvm.functions.Function1;

import unnamed.DimensionUtils2;
import unnamed.PointUtils;
import kotlin.Unit;

public final class MagnifierView extends View {
    /**
     * Finger position at the DOWN that grabbed the window.
     */
    public final PointF touchOffset = new PointF();
    /**
     * Gates onDraw, onTouchEvent and refreshIfDrawing; while hidden nothing is drawn and touches
     * pass through.
     */
    public boolean drawingMagnifier;
    /**
     * Window center in pixels at that DOWN; a drag adds the finger's travel to it.
     */
    public final PointF touchPoint = new PointF();
    /**
     * The default 0.5, 0.5 is the middle of the view.
     */
    public final PointF zoomPos = new PointF();
    /**
     * Replaced by each call of the full show; the plain show and refreshes keep whatever is set.
     */
    public Function1 onRequestNewSourceBitmap;
    public final Paint borderPaint;
    /**
     * borderSize and borderColor are only written by their setters; the getters read borderPaint
     * instead.
     */
    public float borderSize;
    /**
     * Window radius as a fraction of width: 0.16 on a 1000 px canvas gives 160 px.
     */
    public float radiusPercent;
    /**
     * Magnification applied about the window center at draw time.
     */
    public float scale;
    public int borderColor;
    /**
     * pathWidth and pathHeight give the box the path data is written in, used to scale and center
     * it.
     */
    public int pathWidth;
    public int pathHeight;
    public final Path magnifierPath;
    /**
     * Rebuilt from magnifierPath on every onDraw, so transforms never accumulate.
     */
    public final Path transformedPath;
    public final Matrix matrix;
    /**
     * View-sized and reused until the size changes.
     */
    public Bitmap sourceBitmap;
    public Canvas sourceCanvas;

    public MagnifierView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.borderPaint = new Paint();
        this.radiusPercent = 0.16f;
        this.scale = 2.0f;
        this.borderColor = -16777216;
        this.magnifierPath = new Path();
        this.transformedPath = new Path();
        this.matrix = new Matrix();
        this.borderPaint.setStyle(Paint.Style.STROKE);
        // The paint gets its own color here, so it can differ from borderColor until
        // setBorderColor is called.
        this.borderPaint.setColor(Color.parseColor("#323232"));
        // A 2 dp stroke, converted to pixels for this context.
        this.borderPaint.setStrokeWidth((float) DimensionUtils2.dpToPx(context, 2));
        this.borderPaint.setAntiAlias(true);
    }

    public final void hide() {
        drawingMagnifier = false;
        // Hiding keeps the source bitmap; invalidate is enough to stop drawing.
        zoomPos.set(0.5f, 0.5f);
        invalidate();
    }

    public final void show() {
        drawingMagnifier = true;
        zoomPos.set(0.5f, 0.5f);
        // Keeps the current callback and renders it again.
        requestRefresh();
    }

    /**
     * Shows the content around (x, y) of a width x height source, drawn by onRequest, magnified
     * at the source's on-screen zoom. The magnifier keeps to the side of its parent away from the
     * finger, at (screenX, screenY) on screen.
     */
    public final void show(float x, float y, float width, float height, float screenX, float screenY, float zoom, Function1<? super Canvas, Unit> onRequest) {
        setVisibility(VISIBLE);
        drawingMagnifier = true;
        zoomPos.set(0.5f, 0.5f);
        View parent = (View) getParent();
        // With no parent this is false and the translation is 0.
        boolean fingerOnStartSide = parent != null && screenX < parent.getWidth() / 2f;
        // Mirrors the margin: with a parent 1080 wide, a view 400 wide and a left of 40, the shift
        // is 600, leaving the view 40 px from the right edge.
        setTranslationX(fingerOnStartSide ? parent.getWidth() - getWidth() - 2f * getLeft() : 0f);
        // Clamping keeps the center inside the source: an x of -5 becomes 0.
        float px = MathUtils.clamp(x, 0f, width);
        float py = MathUtils.clamp(y, 0f, height);
        onRequestNewSourceBitmap = (Function1<Canvas, Unit>) canvas -> {
            // The point goes to the center, at the zoom the user sees it.
            int count = canvas.save();
            // The point lands at the center: with a 400 px view, zoom 1.5 and px 100,
            // translate(-100) gives 0, scaling keeps 0, and adding 200 puts it at 200.
            canvas.translate(getWidth() / 2f, getHeight() / 2f);
            canvas.scale(zoom, zoom);
            canvas.translate(-px, -py);
            try {
                onRequest.invoke(canvas);
            } finally {
                // The source canvas is reused, so restoring keeps these transforms, and any left
                // by onRequest, out of the next refresh.
                canvas.restoreToCount(count);
            }
            return Unit.INSTANCE;
        };
        requestRefresh();
    }

    public final int getBorderColor() {
        return borderPaint.getColor();
    }

    public final float getBorderSize() {
        return borderPaint.getStrokeWidth();
    }

    public final boolean getDrawingMagnifier() {
        return drawingMagnifier;
    }

    public final Function1<Canvas, Unit> getOnRequestNewSourceBitmap() {
        return onRequestNewSourceBitmap;
    }

    public final float getRadiusPercent() {
        return radiusPercent;
    }

    public final float getScale() {
        return scale;
    }

    public final PointF getZoomPosPercent() {
        return zoomPos;
    }

    public final void refreshIfDrawing() {
        if (!drawingMagnifier) return;
        requestRefresh();
    }

    public final void requestRefresh() {
        // Posting runs the render on the view's message queue after current work; each call queues
        // its own render.
        post(() -> refreshSource(this));
    }

    public static void refreshSource(MagnifierView $this) {
        // Renders now only when the view is laid out with no layout pending; otherwise it waits
        // for the next layout.
        if (ViewCompat.isLaidOut($this) && !$this.isLayoutRequested()) {
            int width = $this.getWidth();
            int height = $this.getHeight();
            // A zero width or height renders nothing and does not retry.
            if (width != 0 && height != 0) {
                // A new bitmap and canvas are made only when none exists or the size has changed.
                if (getSourceBitmap($this) == null || getSourceBitmap($this).getWidth() != width || getSourceBitmap($this).getHeight() != height) {
                    Bitmap createdBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    setSourceBitmap($this, createdBitmap);
                    setSourceCanvas($this, new Canvas(createdBitmap));
                }
                Function1<Canvas, Unit> onRequestNewSourceBitmap = $this.getOnRequestNewSourceBitmap();
                Canvas canvas = getSourceCanvas($this);
                if (canvas != null) {
                    // Erasing first keeps the previous render from showing through transparent
                    // parts of the new one.
                    getSourceBitmap($this).eraseColor(Color.TRANSPARENT);
                    onRequestNewSourceBitmap.invoke(canvas);
                    $this.invalidate();
                    return;
                }
                throw new IllegalStateException("Required value was null.");
            }
            return;
        }
        // Not laid out yet: refresh once the next layout pass is done
        $this.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Removing itself first makes the listener run only once.
                view.removeOnLayoutChangeListener(this);
                int width = $this.getWidth();
                int height = $this.getHeight();
                if (width != 0 && height != 0) {
                    if (getSourceBitmap($this) == null || getSourceBitmap($this).getWidth() != width || getSourceBitmap($this).getHeight() != height) {
                        Bitmap createdBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                        setSourceBitmap($this, createdBitmap);
                        setSourceCanvas($this, new Canvas(createdBitmap));
                    }
                    Function1<Canvas, Unit> onRequestNewSourceBitmap = $this.getOnRequestNewSourceBitmap();
                    Canvas canvas = getSourceCanvas($this);
                    if (canvas != null) {
                        getSourceBitmap($this).eraseColor(Color.TRANSPARENT);
                        onRequestNewSourceBitmap.invoke(canvas);
                        $this.invalidate();
                        return;
                    }
                    throw new IllegalStateException("Required value was null.");
                }
            }
        });
    }

    /**
     * pathData uses SVG path syntax; width and height are the box it is drawn in.
     */
    public final void setPath(String pathData, int width, int height) {
        magnifierPath.reset();
        PathParser.nodesToPath(PathParser.createNodesFromPathData(pathData), magnifierPath);
        // transformedPath is derived again in onDraw; setting it here only keeps the two in step
        // until then.
        transformedPath.set(magnifierPath);
        this.pathWidth = width;
        this.pathHeight = height;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn while hidden or before the first refresh has made sourceCanvas.
        if (!drawingMagnifier) return;
        if (sourceCanvas == null) return;
        // Skips drawing when the target is the source canvas itself, so the view never draws into
        // its own source.
        if (canvas == sourceCanvas) return;
        // zx, zy is the window center in pixels.
        float zx = zoomPos.x * getWidth();
        float zy = zoomPos.y * getHeight();
        int cc2 = canvas.save();
        try {
            this.transformedPath.set(magnifierPath);
            float actualRadius = this.radiusPercent * (float) canvas.getWidth();
            // pathWidth / 2 is integer division, so 101 gives 50. With a radius of 160 and a path
            // 24 wide, the scale is 160 / 12, about 13.3, which makes the path 320 px wide, the
            // window's diameter.
            float pathScale = actualRadius / (float) (this.pathWidth / 2);
            Path transformedPath = this.transformedPath;
            Matrix matrix = this.matrix;
            matrix.reset();
            matrix.setScale(pathScale, pathScale);
            transformedPath.transform(matrix);
            Path transformedPath2 = this.transformedPath;
            Matrix matrix2 = this.matrix;
            matrix2.reset();
            // Shifts the scaled path box so its center sits on zx, zy.
            matrix2.setTranslate(zx - (pathScale * (float) this.pathWidth) / 2.0f, zy - (pathScale * (float) this.pathHeight) / 2.0f);
            transformedPath2.transform(matrix2);
            Path transformPath = this.transformedPath;
            int cc = canvas.save();
            // Only the bitmap is clipped; the border is drawn after this clip is restored.
            canvas.clipPath(transformPath);
            try {
                float s = this.scale;
                int cc1 = canvas.save();
                // Scaling about zx, zy keeps the center fixed: with scale 2, a window of radius
                // 160 shows the 80 px of source around it.
                canvas.scale(s, s, zx, zy);
                try {
                    Bitmap bitmap = this.sourceBitmap;
                    if (bitmap == null) {
                        throw new IllegalStateException("Required value was null.");
                    }
                    // The source matches the view size and is drawn at the origin, so before
                    // scaling each source pixel lines up with the view pixel at the same place.
                    canvas.drawBitmap(bitmap, 0.0f, 0.0f, null);
                } finally {
                    canvas.restoreToCount(cc1);
                }
            } finally {
                canvas.restoreToCount(cc);
            }
            // Drawn unclipped so the whole stroke width shows around the window edge.
            canvas.drawPath(this.transformedPath, this.borderPaint);
        } finally {
            canvas.restoreToCount(cc2);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A real size change needs a new source bitmap; unchanged or zero sizes are skipped.
        if (w > 0 && h > 0 && (w != oldw || h != oldh)) {
            requestRefresh();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false while hidden lets touches reach the views beneath.
        if (!drawingMagnifier)
            return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: // 按下
                float x = event.getX();
                float y = event.getY();
                // A DOWN grabs the window only within radiusPercent of the width from its center;
                // a false return here means the rest of that gesture is not delivered.
                if (!(PointUtils.distance(new PointF(zoomPos.x * (float) getWidth(), zoomPos.y * (float) getHeight()), new PointF(x, y)) <= radiusPercent * (float) getWidth()))
                    return false;
                touchOffset.x = x;
                touchOffset.y = y;
                touchPoint.set(zoomPos.x * (float) getWidth(), zoomPos.y * (float) getHeight());
                return true;
            case MotionEvent.ACTION_MOVE: // 移动
                // The new center is the start center plus the finger's travel, clamped to the view
                // and stored as a fraction: with width 1000, start 500 and a finger moving from
                // 480 to 600, the center becomes 620, so 0.62.
                this.zoomPos.x = MathUtils.clamp(touchPoint.x + event.getX() - this.touchOffset.x, 0.0f, (float) getWidth()) / (float) getWidth();
                this.zoomPos.y = MathUtils.clamp(touchPoint.y + event.getY() - this.touchOffset.y, 0.0f, (float) getHeight()) / (float) getHeight();
                invalidate();
                break;
        }
        // While the window is shown, every action except a DOWN outside it is consumed.
        return true;
    }

    public final void setBorderColor(int value) {
        borderColor = value;
        borderPaint.setColor(value);
        invalidate();
    }

    public final void setBorderSize(float value) {
        borderSize = value;
        borderPaint.setStrokeWidth(value);
        invalidate();
    }

    public final void setOnRequestNewSourceBitmap(Function1<? super Canvas, Unit> value) {
        // Does not render again; requestRefresh applies the new callback.
        onRequestNewSourceBitmap = value;
    }

    public final void setRadiusPercent(float value) {
        radiusPercent = value;
        // Radius and scale apply only in onDraw, so invalidate is enough and the source bitmap
        // stays valid.
        invalidate();
    }

    public final void setScale(float value) {
        scale = value;
        invalidate();
    }

    /**
     * These static accessors are what refreshSource uses to read and replace the bitmap and
     * canvas.
     */
    public static final Bitmap getSourceBitmap(MagnifierView instance) {
        return instance.sourceBitmap;
    }

    public static final Canvas getSourceCanvas(MagnifierView instance) {
        return instance.sourceCanvas;
    }

    public static final void setSourceBitmap(MagnifierView instance, Bitmap bitmap) {
        instance.sourceBitmap = bitmap;
    }

    public static final void setSourceCanvas(MagnifierView instance, Canvas canvas) {
        instance.sourceCanvas = canvas;
    }
}
