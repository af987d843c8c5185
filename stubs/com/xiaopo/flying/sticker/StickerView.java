// Stand-in for the sticker view library's sticker item view (the app's fork of xiaopo StickerView),
// not served by any registry. One view per sticker fills its StickerParentView: it draws the sticker
// by its matrix, and while it is the handling item its frame and corner icons. A tap selects it
// through the parent (a second tap on the selected one soon after is the listener's double tap), a drag moves it, a touch on an icon goes to the icon's event. The fork's
// brush mode is the eraser: while drawing, a finger's strokes wipe the sticker out (undone and
// redone stroke by stroke) and a move shows the eraser at the finger. The sticker is drawn with its
// blend mode. An item that is not interactive lets every touch through, as while the editor captures
// its canvas.
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.graphics.PaintCompat;

import com.mellarel.riza.library.draw.DrawTool;

import java.util.ArrayList;
import java.util.List;

import unnamed.DrawMode;
import unnamed.IconTouchListener;
import unnamed.Sticker;
import unnamed.StickerConfig;
import unnamed.StickerIcon;

public class StickerView extends View {
    private boolean interactive = true;
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private StickerParentView parent;
    private Sticker sticker;
    private StickerConfig config;
    private boolean handling;
    private boolean canDraw;
    private boolean drawing;
    private float drawWidth = 40f;
    private float eraserHardnessPercent = 100f;
    private StickerIcon touchedIcon;
    private boolean dragging;
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    /** When the last tap on this view ended, for the double tap (ViewConfiguration's timeout). */
    private long lastTapTime = Long.MIN_VALUE / 2;
    private DrawMode drawMode = DrawMode.ERASER;
    private DrawTool.DrawListener listener;
    /** The eraser's strokes in the sticker's own coordinates, with their widths; undone ones wait in redone. */
    private final List<Path> strokes = new ArrayList<>();
    private final List<Float> strokeWidths = new ArrayList<>();
    private final List<Path> redone = new ArrayList<>();
    private final List<Float> redoneWidths = new ArrayList<>();
    /** How many strokes there were when the brush mode began; a discard goes back to them. */
    private int keptStrokes;
    private Path stroke;
    private final Paint erasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint layerPaint = new Paint();

    public StickerView(Context context, AttributeSet attrs, int defaultsMask, Object marker) {
        super(context, attrs);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2f);
        framePaint.setColor(Color.WHITE);
    }

    public void bind(StickerParentView parent, Sticker sticker, StickerConfig config) {
        this.parent = parent;
        this.sticker = sticker;
        this.config = config;
    }

    /** The sticker this item shows. */
    public Sticker getSticker() {
        return sticker;
    }

    public boolean isInteractive() {
        return interactive;
    }

    public void setInteractive(boolean interactive) {
        this.interactive = interactive;
    }

    public boolean getHandling() {
        return handling;
    }

    public void setHandling(boolean handling) {
        this.handling = handling;
    }

    public void setStickerAlpha(int alpha) {
        sticker.getDrawable().setAlpha(alpha);
        invalidate();
    }

    public boolean getCanDraw() {
        return canDraw;
    }

    public void setCanDraw(boolean canDraw) {
        this.canDraw = canDraw;
    }

    public float getDrawWidth() {
        return drawWidth;
    }

    public void setDrawWidth(float drawWidth) {
        this.drawWidth = drawWidth;
    }

    public float getEraserHardnessPercent() {
        return eraserHardnessPercent;
    }

    public void setEraserHardnessPercent(float percent) {
        this.eraserHardnessPercent = percent;
    }

    public void startDrawing() {
        drawing = true;
        keptStrokes = strokes.size();
    }

    public void setDrawMode(DrawMode drawMode) {
        this.drawMode = drawMode;
    }

    public void setListener(DrawTool.DrawListener listener) {
        this.listener = listener;
    }

    public boolean getCanUndo() {
        return !strokes.isEmpty();
    }

    public boolean getCanRedo() {
        return !redone.isEmpty();
    }

    public void undo() {
        if (strokes.isEmpty()) return;
        redone.add(strokes.remove(strokes.size() - 1));
        redoneWidths.add(strokeWidths.remove(strokeWidths.size() - 1));
        invalidate();
        if (listener != null) listener.onReset();
    }

    public void redo() {
        if (redone.isEmpty()) return;
        strokes.add(redone.remove(redone.size() - 1));
        strokeWidths.add(redoneWidths.remove(redoneWidths.size() - 1));
        invalidate();
        if (listener != null) listener.onReset();
    }

    /** Takes off the strokes made since the brush mode began. */
    public void discardDrawing() {
        while (strokes.size() > keptStrokes) {
            strokes.remove(strokes.size() - 1);
            strokeWidths.remove(strokeWidths.size() - 1);
        }
        redone.clear();
        redoneWidths.clear();
        invalidate();
    }

    /** The point of this view in the sticker's own coordinates. */
    private float[] toSticker(float x, float y) {
        Matrix inverse = new Matrix();
        sticker.getMatrix().invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point;
    }

    public void showDrawingControls() {
        parent.updateEraserShowcaseView(true, getWidth() / 2f, getHeight() / 2f, 1000L);
    }

    /** Ends the brush mode. */
    public void release() {
        drawing = false;
    }

    public boolean containsPoint(float x, float y) {
        return sticker.contains(x, y);
    }

    public void handleTouchEvent(MotionEvent event) {
        onTouchEvent(event);
    }

    private float[] corners() {
        float w = sticker.getWidth();
        float h = sticker.getHeight();
        float[] points = {0, 0, w, 0, 0, h, w, h};
        sticker.getMatrix().mapPoints(points);
        return points;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (sticker == null) return;
        boolean layered = sticker.getBlendMode2() != null || !strokes.isEmpty() || stroke != null;
        int saved = -1;
        if (layered) {
            PaintCompat.setBlendMode(layerPaint, sticker.getBlendMode2());
            saved = canvas.saveLayer(null, layerPaint);
        }
        sticker.draw(canvas);
        if (layered) {
            canvas.save();
            canvas.concat(sticker.getMatrix());
            erasePaint.setStyle(Paint.Style.STROKE);
            erasePaint.setStrokeCap(Paint.Cap.ROUND);
            erasePaint.setStrokeJoin(Paint.Join.ROUND);
            erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            for (int i = 0; i < strokes.size(); i++) {
                erasePaint.setStrokeWidth(strokeWidths.get(i));
                canvas.drawPath(strokes.get(i), erasePaint);
            }
            if (stroke != null) {
                erasePaint.setStrokeWidth(drawWidth);
                canvas.drawPath(stroke, erasePaint);
            }
            canvas.restore();
            canvas.restoreToCount(saved);
        }
        if (handling) {
            float[] c = corners();
            canvas.drawLine(c[0], c[1], c[2], c[3], framePaint);
            canvas.drawLine(c[2], c[3], c[6], c[7], framePaint);
            canvas.drawLine(c[6], c[7], c[4], c[5], framePaint);
            canvas.drawLine(c[4], c[5], c[0], c[1], framePaint);
            for (StickerIcon icon : parent.getIcons$library_sticker()) {
                int corner = icon.getPosition();
                if (corner >= 0 && corner < 4) {
                    icon.draw(canvas, c[corner * 2], c[corner * 2 + 1]);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (sticker == null || !isEnabled() || !isInteractive()) return false;
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchedIcon = null;
                if (handling) {
                    for (StickerIcon icon : parent.getIcons$library_sticker()) {
                        if (icon.contains(x, y)) {
                            touchedIcon = icon;
                            break;
                        }
                    }
                }
                if (touchedIcon == null && !sticker.contains(x, y)) {
                    parent.selectOtherStickerAt(this, x, y);
                    return false;
                }
                if (touchedIcon == null && drawing && drawMode == DrawMode.ERASER) {
                    float[] point = toSticker(x, y);
                    stroke = new Path();
                    stroke.moveTo(point[0], point[1]);
                    if (listener != null) listener.onStart();
                }
                if (touchedIcon != null && touchedIcon.getIconEvent() != null) {
                    touchedIcon.getIconEvent().onDown(event);
                }
                downX = lastX = x;
                downY = lastY = y;
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (touchedIcon != null) {
                    IconTouchListener iconEvent = touchedIcon.getIconEvent();
                    if (iconEvent != null) iconEvent.onMove(event);
                } else if (drawing) {
                    if (stroke != null) {
                        float[] point = toSticker(x, y);
                        stroke.lineTo(point[0], point[1]);
                        invalidate();
                    }
                    parent.updateEraserShowcaseView(true, x, y, 0L);
                } else {
                    if (Math.hypot(x - downX, y - downY) >= config.getTouchSlop()) dragging = true;
                    if (dragging) {
                        sticker.getMatrix().postTranslate(x - lastX, y - lastY);
                        invalidate();
                    }
                }
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_UP:
                if (touchedIcon != null) {
                    IconTouchListener iconEvent = touchedIcon.getIconEvent();
                    touchedIcon = null;
                    if (iconEvent != null) iconEvent.onUp(event);
                } else if (drawing) {
                    if (stroke != null) {
                        strokes.add(stroke);
                        strokeWidths.add(drawWidth);
                        stroke = null;
                        redone.clear();
                        redoneWidths.clear();
                        invalidate();
                        if (listener != null) listener.onFinish();
                    }
                    parent.updateEraserShowcaseView(false, x, y, 300L);
                } else if (!dragging) {
                    // A second tap on the selected sticker within the double-tap timeout is a double tap.
                    long now = event.getEventTime();
                    if (handling && now - lastTapTime <= android.view.ViewConfiguration.getDoubleTapTimeout()
                            && parent.getOnStickerOperationListener() != null) {
                        lastTapTime = Long.MIN_VALUE / 2;
                        parent.getOnStickerOperationListener().onStickerDoubleTapped(sticker);
                    } else {
                        lastTapTime = now;
                        parent.selectSticker(this, false);
                    }
                } else if (parent.getOnStickerOperationListener() != null) {
                    parent.getOnStickerOperationListener().onStickerDragFinished(sticker);
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                touchedIcon = null;
                dragging = false;
                return true;
            default:
                return false;
        }
    }
}
