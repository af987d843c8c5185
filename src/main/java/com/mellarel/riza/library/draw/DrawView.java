/*
 * A drawing view that keeps no state of its own: the constructor attaches it to its
 * DrawController, size changes give the controller its bitmap, and drawing, touches, undo and the
 * draw switch all pass straight through to the controller, so the DrawTool calls and the view's
 * own callbacks reach the same strokes.
 */
package com.mellarel.riza.library.draw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.graphics.BlendModeCompat;

/**
 * The draw library's drawing surface: touches go to its DrawController, which keeps the strokes
 * and their history, and the view shows them.
 */
public class DrawView extends View implements DrawTool {
    /**
     * Public so that hosts can call controller methods the view does not wrap, such as redo.
     */
    public final DrawController controller = new DrawController();

    public DrawView(Context context) {
        this(context, null);
    }

    public DrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaching in the constructor means the controller is linked before any size, draw or
        // touch callback reaches it.
        controller.attach(this);
    }

    public void setDrawColor(int color) {
        controller.setColor(color);
    }

    public void setDrawWidth(float width) {
        controller.setStrokeWidth(width);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The controller's bitmap cannot be created at a zero size.
        if (w > 0 && h > 0) {
            controller.ensureBitmap(w, h);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        controller.drawOnCanvas(canvas, null, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Uses the view's own coordinates; if this returns false on a down event, Android sends
        // the rest of that gesture elsewhere.
        return controller.consumeTouchEvent(event, event.getX(), event.getY());
    }

    @Override
    public boolean consumeTouchEvent(MotionEvent event, float x, float y) {
        return controller.consumeTouchEvent(event, x, y);
    }

    @Override
    public void drawOnCanvas(Canvas canvas, Matrix matrix, BlendModeCompat blendModeCompat) {
        controller.drawOnCanvas(canvas, matrix, blendModeCompat);
    }

    @Override
    public void undo(boolean clearRedo) {
        controller.undo(clearRedo);
    }

    @Override
    public boolean getCanDraw() {
        return controller.getCanDraw();
    }

    @Override
    public void setCanDraw(boolean canDraw) {
        controller.setCanDraw(canDraw);
    }

    @Override
    public DrawElement getDrawTool() {
        return controller.getDrawTool();
    }
}
