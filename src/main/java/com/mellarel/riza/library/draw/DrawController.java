/*
 * Turns single-finger touches into strokes stored in a DrawHistory and replays the visible strokes
 * onto an offscreen bitmap, which drawOnCanvas composites onto a caller's canvas. A DOWN builds a
 * fresh StrokePainter from the current color, alpha, width, style, mode and element; MOVE and UP
 * append points to it, and a second finger ends the gesture early. Touch handling and drawing
 * share the bitmap, the drawing flag and touchState. attach must run before any touch, undo, redo
 * or history clearing, because it sets the view that sizes the bitmap and the callback those paths
 * invoke without a null check.
 */
package com.mellarel.riza.library.draw;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import androidx.core.graphics.BlendModeCompat;
import androidx.core.graphics.PaintCompat;

import kotlin.jvm.functions.Function0;

import unnamed.DrawMode;
import kotlin.LazyKt;
import kotlin.Lazy;
import kotlin.Unit;

public final class DrawController implements DrawTool {
    /**
     * Holds every stroke; drawOnCanvas draws moves 0 through getDrawMoveIndex(), and undo and redo
     * act through it.
     */
    public final DrawHistory history = new DrawHistory();
    // -1 initially, 0 after a down event, 2 while moving
    public int touchState = -1;
    /**
     * When false, consumeTouchEvent returns false for every event and changes no state.
     */
    public boolean canDraw;
    /**
     * True from a single-finger DOWN until its UP or until a second finger lands; MOVE and UP are
     * ignored while it is false.
     */
    public boolean drawing;
    public View view;
    public Context context;
    public Function0<Unit> invalidateCallback;
    /**
     * One buffer set is shared by every StrokePainter created in startMove; getBounds also takes
     * its RectF from here.
     */
    public final StrokePainter.StrokeBuffers strokeBuffers = new StrokePainter.StrokeBuffers(Resources.getSystem().getDisplayMetrics().density);
    public final Paint paint() {
        return (Paint) paintLazy.getValue();
    }

    /**
     * Created on the first paint() call and used only to composite the bitmap in drawOnCanvas.
     */
    public final Lazy paintLazy = LazyKt.lazy(DrawController::createPaint);

    /**
     * Null until the first DOWN, so drawOnCanvas draws nothing before a stroke has started.
     */
    public Bitmap bitmap;
    public Canvas canvas;
    public DrawMode mode;
    public Paint.Style style;
    public DrawElement drawElement;
    public Object tag;
    /**
     * Color, alpha, stroke width and blur radius are read only in startMove, so changing them
     * affects the next stroke, not the current one.
     */
    public int color;
    public int alpha;
    public float strokeWidth;
    public float blurRadius;
    public DrawTool.DrawListener listener;

    public DrawController() {
        mode = DrawMode.DRAW;
        drawElement = new DrawElement.BlankElement();
        color = Color.BLACK;
        alpha = 255;
        style = Paint.Style.STROKE;
    }

    @Override
    public boolean getCanDraw() {
        return canDraw;
    }

    @Override
    public void setCanDraw(boolean canDraw) {
        this.canDraw = canDraw;
    }

    public Canvas getCanvas() {
        return canvas;
    }

    public void setCanvas(Canvas canvas) {
        this.canvas = canvas;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public int getAlpha() {
        return alpha;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public DrawMode getMode() {
        return mode;
    }

    public void setMode(DrawMode mode) {
        this.mode = mode;
    }

    public Paint.Style getStyle() {
        return style;
    }

    public void setStyle(Paint.Style style) {
        this.style = style;
    }

    @Override
    public DrawElement getDrawTool() {
        return drawElement;
    }

    public void setDrawElement(DrawElement drawElement) {
        this.drawElement = drawElement;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public float getBlurRadius() {
        return blurRadius;
    }

    public void setBlurRadius(float blurRadius) {
        this.blurRadius = blurRadius;
    }

    /**
     * Looks at the stored move list, not at getDrawMoveIndex().
     */
    public boolean hasMoveList() {
        return !history.getMoves().isEmpty();
    }

    public boolean hasMoves() {
        return !history.getMoves().isEmpty();
    }

    @Override
    public void undo(boolean supported) {
        // With supported false the move is undone without a redraw or a listener call, so the
        // caller must redraw; with true the view is invalidated and onFinish is reported.
        if (!canUndo())
            return;
        history.undo();
        if (supported) {
            invalidateCallback.invoke();
            DrawTool.DrawListener drawListener = getListener();
            if (drawListener != null) {
                drawListener.onFinish();
            }
        }
    }

    public void redo() {
        // Unlike undo, this always invalidates and reports onReset to the listener.
        if (!canRedo()) return;
        history.redo();
        invalidateCallback.invoke();
        DrawTool.DrawListener drawListener = getListener();
        if (drawListener != null) {
            drawListener.onReset();
        }
    }

    @Override
    public void drawOnCanvas(Canvas canvas, Matrix mat, BlendModeCompat blendMode) {
        // The blend mode is set on the shared paint only for this composite and is reset to null
        // at the end, so other draws with paint() get none.
        PaintCompat.setBlendMode(paint(), blendMode);
        if (bitmap != null) {
            // The visible moves are replayed onto a cleared bitmap, so undone moves disappear.
            clearBitmap();
            Canvas bitmapCanvas = getCanvas();
            // Saving and restoring around the concat keeps mat from piling up on the reused bitmap
            // canvas across calls.
            int ctm = bitmapCanvas.save();
            try {
                if (mat != null) {
                    getCanvas().concat(mat);
                }
                // The bound is inclusive: with getDrawMoveIndex() at 2, moves 0, 1 and 2 are
                // drawn; the size check draws nothing for an empty list.
                for (int i = 0; history.getMoves().size() > 0 && i < history.getDrawMoveIndex() + 1; i++) {
                    history.getMoves().get(i).draw(getCanvas());
                }
            } finally {
                bitmapCanvas.restoreToCount(ctm);
            }
            // The bitmap is view-sized and drawn at the origin without scaling, so its pixels line
            // up with the target canvas.
            canvas.drawBitmap(bitmap, 0, 0, paint());
        }
        PaintCompat.setBlendMode(paint(), null);
    }

    public Object getSnapshot() {
        return history.snapshot();
    }

    public void restoreHistory(Object historyData) {
        history.restore((DrawHistory.History) historyData);
    }

    public DrawTool.DrawListener getListener() {
        return listener;
    }

    public void setListener(DrawTool.DrawListener listener) {
        this.listener = listener;
    }
    @Override
    public boolean consumeTouchEvent(MotionEvent event, float xAxis, float yAxis) {
        // xAxis and yAxis are used as the touch position instead of the event's own coordinates,
        // so the caller can map them into drawing space first.
        if (!getCanDraw()) {
            return false;
        }
        int pointerCount = event.getPointerCount();
        // When a second finger lands mid-stroke, the stroke is dropped if trivial. drawing is
        // cleared so later MOVEs and the UP are ignored until the next DOWN; a kept stroke is
        // reported to the listener here instead of at its UP.
        if (pointerCount > 1) {
            // 绘制中，第二根手指按下
            if (drawing) {
                // Comparing the size before and after dropTrivialMove tells whether the stroke was
                // removed.
                int moveCount = history.getMoves().size();
                history.dropTrivialMove();
                invalidateCallback.invoke();
                DrawTool.DrawListener drawListener = getListener();
                if (history.getMoves().size() == moveCount && drawListener != null) {
                    drawListener.onStart();
                }
            }
            drawing = false;
            return false;
        }
        int id;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A DOWN always starts a new move, whatever drawing was before.
                drawing = true;
                id = startMove(xAxis, yAxis);
                break;
            case MotionEvent.ACTION_UP:
                if (!drawing) return false;
                drawing = false;
                id = endMove(xAxis, yAxis, event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!drawing) return false;
                id = continueMove(xAxis, yAxis, event);
                break;
            // Other actions return false and leave drawing as it is.
            default:
                return false;
        }
        // A redraw is requested only for a non-negative index while moves exist.
        if (id >= 0 && history.getMoves().size() > 0) {
            invalidateCallback.invoke();
        }
        return true;
    }

    public void clearRedoableHistory() {
        history.clearRedoable();
        invalidateCallback.invoke();
    }

    public void trimHistory() {
        DrawHistory history = this.history;
        history.truncateFrom(history.getDrawMoveIndex());
    }

    public void ensureBitmap(int width, int height) {
        // Reallocates only when the size changes; the old bitmap is recycled, so no reference to
        // it may be used afterwards. Width and height must be positive, as Bitmap.createBitmap
        // rejects zero.
        if (bitmap == null || bitmap.getWidth() != width || bitmap.getHeight() != height) {
            if (bitmap != null) {
                bitmap.recycle();
            }
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            setCanvas(new Canvas(bitmap));
        }
    }

    public void clearBitmap() {
        if (bitmap != null) {
            bitmap.eraseColor(Color.TRANSPARENT);
            getCanvas().drawColor(Color.TRANSPARENT);
        }
    }

    public boolean canRedo() {
        return history.canRedo();
    }

    public boolean canUndo() {
        return history.canUndo();
    }

    public final int startMove(float x, float y) {
        // Marks a stroke as started so that continueMove accepts points.
        touchState = 0;
        // Sizes the bitmap to the view on every stroke, so it follows resizes.
        ensureBitmap(view.getWidth(), view.getHeight());
        // A new Paint per stroke means later setting changes leave stored strokes as they were
        // drawn.
        Paint paint = new Paint();
        paint.setColor(getColor());
        DrawElement element = getDrawTool();
        element.prepare();
        if (element instanceof DrawElement.BufferedElement) {
            ((DrawElement.BufferedElement) element).setSourceIndex(getColor());
        }
        paint.setAlpha(getAlpha());
        // Elements with a path builder get half the width: a width of 20 becomes 10.
        if (element.getPathBuilder() == null) {
            paint.setStrokeWidth(getStrokeWidth());
        } else {
            paint.setStrokeWidth(getStrokeWidth() / 2);
        }
        paint.setStyle(getStyle());
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        // NoneElement and a mirrored MirroredBitmap get dashes whose dash and gap are both twice
        // the width (a width of 8 gives 16 on, 16 off); every other element gets corners rounded
        // with radius 10.
        PathEffect pathEffect = element instanceof DrawElement.NoneElement || (element instanceof DrawElement.MirroredBitmap && ((DrawElement.MirroredBitmap) element).isMirrored()) ? (new DashPathEffect(new float[]{getStrokeWidth() * 2, getStrokeWidth() * 2}, 0)) : (new CornerPathEffect(10));
        paint.setPathEffect(pathEffect);
        // Only eraser strokes get the blur from blurRadius.
        if (getMode() == DrawMode.ERASER) {
            DrawTool.BlurHelper.INSTANCE.applyBlur(paint, getBlurRadius());
        }
        StrokePainter paintOne = new StrokePainter(paint, new ArrayList<>(), getMode(), getDrawTool(), x, y, x, y, strokeBuffers,false,null);
        paintOne.setTag(getTag());
        // The index returned by addMove becomes the id that consumeTouchEvent checks.
        int moveIndex = history.addMove(paintOne, x, y);
        return moveIndex;
    }

    public final int continueMove(float x, float y, MotionEvent event) {
        // Returns 0 without appending unless startMove has set touchState to 0 or a move has set
        // it to 2.
        if (touchState != 0 && touchState != 2)
            return 0;
        touchState = 2;
        return history.appendPoint(x, y, event, false);
    }

    public final int endMove(float x, float y, MotionEvent event) {
        try {
            // The true flag marks the last point; the finally reports onStart to the listener even
            // if appendPoint throws.
            return history.appendPoint(x, y, event, true);
        } finally {
            DrawTool.DrawListener drawListener = getListener();
            if (drawListener != null) {
                drawListener.onStart();
            }
        }
    }

    public RectF getBounds() {
        // Returns null when there are no moves or the computed bounds are empty; otherwise it
        // returns the RectF taken from strokeBuffers and passed to computeBounds.
        if (!history.getMoves().isEmpty()) {
            RectF bounds = strokeBuffers.getBounds();
            history.computeBounds(bounds);
            if (!bounds.isEmpty()) {
                return bounds;
            }
        }
        return null;
    }

    public void attach(View view) {
        this.view = view;
        this.context = view.getContext();
        // The callback only invalidates the view, so redraws run in the view's next draw pass.
        this.invalidateCallback = () -> {
            view.invalidate();
            return Unit.INSTANCE;
        };
    }

    public static Paint createPaint() {
        // Antialiasing, filtering and dithering smooth the bitmap when it is composited.
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);
        return paint;
    }
}
