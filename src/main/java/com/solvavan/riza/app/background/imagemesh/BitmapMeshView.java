package com.solvavan.riza.app.background.imagemesh;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The reshape (slim face) canvas: the photo drawn through a mesh of columns x rows cells. A drag
 * pushes the mesh points within the brush radius of where it started along with the finger,
 * fading out towards the rim; in eraser mode a drag moves those points back towards their
 * first place instead. Each finished drag is a step of the undo history. The view is laid out at
 * the bitmap's size, so mesh points are in view pixels.
 */
public final class BitmapMeshView extends View {

    /**
     * Hears about the mesh: onMeshChanged after each finished drag, undo or redo, onMeshDragged
     * while a finger moves the mesh.
     */
    public interface MeshListener {
        void onMeshChanged();

        void onMeshDragged();
    }

    /** At most this many steps are kept for undo, the first mesh included. */
    private static final int MAX_HISTORY = 20;

    private final float touchSlop;
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private Bitmap bitmap;
    private int columns;
    private int rows;
    private float[] originalVertices;
    private float[] vertices;
    /** The mesh as it was when the drag started; the drag is applied to it as a whole. */
    private float[] dragStartVertices;
    private final ArrayList<float[]> history = new ArrayList<>();
    private int historyIndex = -1;
    private float radiusPercentage = 0.26f;
    private boolean showOriginal;
    private boolean eraser;
    private boolean dragging;
    private float downX;
    private float downY;
    private MeshListener listener;

    public BitmapMeshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * Shows the bitmap on a fresh mesh (about 50 cells along its longer side) and starts a new
     * history.
     */
    public void setBitmap(Bitmap value) {
        bitmap = value;
        history.clear();
        historyIndex = -1;
        if (value == null) {
            vertices = null;
            originalVertices = null;
            columns = 0;
            rows = 0;
        } else {
            float cell = Math.max(getWidth() > 0 ? getWidth() : value.getWidth(),
                    getHeight() > 0 ? getHeight() : value.getHeight()) / 50f;
            columns = Math.max(1, Math.round((getWidth() > 0 ? getWidth() : value.getWidth()) / cell));
            rows = Math.max(1, Math.round((getHeight() > 0 ? getHeight() : value.getHeight()) / cell));
            originalVertices = gridVertices();
            vertices = originalVertices.clone();
            pushHistory();
        }
        invalidate();
        notifyChanged();
    }

    private float[] gridVertices() {
        float width = getWidth() > 0 ? getWidth() : bitmap.getWidth();
        float height = getHeight() > 0 ? getHeight() : bitmap.getHeight();
        float[] grid = new float[(columns + 1) * (rows + 1) * 2];
        int i = 0;
        for (int row = 0; row <= rows; row++) {
            for (int column = 0; column <= columns; column++) {
                grid[i++] = width * column / columns;
                grid[i++] = height * row / rows;
            }
        }
        return grid;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new size before any edit rebuilds the mesh to it; later edits are kept as they are.
        if (bitmap != null && historyIndex <= 0 && w > 0 && h > 0) {
            setBitmap(bitmap);
        }
    }

    public int getColumns() {
        return columns;
    }

    public int getRows() {
        return rows;
    }

    /**
     * A copy of the mesh points as x,y pairs in view pixels, or null without a bitmap.
     */
    public float[] getCurrentVertices() {
        return vertices == null ? null : vertices.clone();
    }

    public float getRadiusPercentage() {
        return radiusPercentage;
    }

    public void setRadiusPercentage(float value) {
        radiusPercentage = value;
    }

    /**
     * The brush radius in pixels for a radius percentage: that share of half the shorter side.
     */
    public float scaleToRadius(float percentage) {
        int width = getWidth() > 0 ? getWidth() : (bitmap == null ? 0 : bitmap.getWidth());
        int height = getHeight() > 0 ? getHeight() : (bitmap == null ? 0 : bitmap.getHeight());
        return percentage * Math.min(width, height) / 2f;
    }

    public boolean getShowOriginal() {
        return showOriginal;
    }

    public void setShowOriginal(boolean value) {
        showOriginal = value;
        invalidate();
    }

    public boolean isEraser() {
        return eraser;
    }

    public void setEraser(boolean value) {
        eraser = value;
    }

    public void setListener(MeshListener listener) {
        this.listener = listener;
    }

    public boolean getCanUndo() {
        return historyIndex > 0;
    }

    public boolean getCanRedo() {
        return historyIndex >= 0 && historyIndex < history.size() - 1;
    }

    public void undo() {
        if (!getCanUndo()) return;
        historyIndex--;
        vertices = history.get(historyIndex).clone();
        invalidate();
        notifyChanged();
    }

    public void redo() {
        if (!getCanRedo()) return;
        historyIndex++;
        vertices = history.get(historyIndex).clone();
        invalidate();
        notifyChanged();
    }

    private void pushHistory() {
        // Steps past the current one are dropped before the new step is added.
        while (history.size() > historyIndex + 1) {
            history.remove(history.size() - 1);
        }
        history.add(vertices.clone());
        historyIndex = history.size() - 1;
        // The first mesh stays; the oldest edit after it goes.
        if (history.size() > MAX_HISTORY) {
            history.remove(1);
            historyIndex--;
        }
    }

    private void notifyChanged() {
        if (listener != null) {
            listener.onMeshChanged();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event == null || !isEnabled() || vertices == null) {
            return super.onTouchEvent(event);
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                downX = x;
                downY = y;
                dragging = false;
                dragStartVertices = vertices.clone();
                ViewParent parent = getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                return true;
            }
            case MotionEvent.ACTION_MOVE: {
                if (!dragging && Math.hypot(x - downX, y - downY) <= touchSlop) {
                    return true;
                }
                dragging = true;
                applyDrag(x - downX, y - downY);
                invalidate();
                if (listener != null) {
                    listener.onMeshDragged();
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                ViewParent parent = getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(false);
                }
                if (dragging && !Arrays.equals(vertices, history.get(historyIndex))) {
                    pushHistory();
                    notifyChanged();
                } else if (!dragging && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    performClick();
                }
                dragging = false;
                return true;
            }
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        super.performClick();
        return true;
    }

    /**
     * Moves each point within the brush radius of the drag's start by the drag, weighted by
     * (1 - d²/r²)², or in eraser mode back towards its first place by that weight.
     */
    private void applyDrag(float dx, float dy) {
        float radius = scaleToRadius(radiusPercentage);
        if (radius <= 0f) return;
        float radius2 = radius * radius;
        for (int i = 0; i < vertices.length; i += 2) {
            float startX = dragStartVertices[i];
            float startY = dragStartVertices[i + 1];
            float ddx = startX - downX;
            float ddy = startY - downY;
            float distance2 = ddx * ddx + ddy * ddy;
            if (distance2 >= radius2) {
                vertices[i] = startX;
                vertices[i + 1] = startY;
                continue;
            }
            float weight = 1f - distance2 / radius2;
            weight *= weight;
            if (eraser) {
                // The further the finger goes (up to the radius), the closer the point gets back.
                float amount = weight * Math.min(1f, (float) Math.hypot(dx, dy) / radius);
                vertices[i] = startX + (originalVertices[i] - startX) * amount;
                vertices[i + 1] = startY + (originalVertices[i + 1] - startY) * amount;
            } else {
                vertices[i] = startX + dx * weight;
                vertices[i + 1] = startY + dy * weight;
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Bitmap bitmap = this.bitmap;
        if (bitmap == null || vertices == null) return;
        if (showOriginal) {
            canvas.drawBitmapMesh(bitmap, columns, rows, originalVertices, 0, null, 0, bitmapPaint);
        } else {
            canvas.drawBitmapMesh(bitmap, columns, rows, vertices, 0, null, 0, bitmapPaint);
        }
    }
}
