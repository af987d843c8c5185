// Stand-in for the sticker view library's sticker item view (the app's fork of xiaopo StickerView),
// not served by any registry. One view per sticker fills its StickerParentView: it draws the sticker
// by its matrix, and while it is the handling item its frame and corner icons. A tap selects it
// through the parent, a drag moves it, a touch on an icon goes to the icon's event. The fork's
// brush mode is kept to its preview: while drawing, a move shows the eraser at the finger.
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import unnamed.IconTouchListener;
import unnamed.Sticker;
import unnamed.StickerConfig;
import unnamed.StickerIcon;

public class StickerView extends View {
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

    public Sticker getSticker() {
        return sticker;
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
        sticker.draw(canvas);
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
        if (sticker == null || !isEnabled()) return false;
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
                    parent.updateEraserShowcaseView(false, x, y, 300L);
                } else if (!dragging) {
                    parent.selectSticker(this, false);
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
