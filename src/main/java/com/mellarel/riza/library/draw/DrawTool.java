/*
 * Contract for a drawing tool that takes touch events, paints onto a Canvas and supports undo.
 * Static helpers fill in defaulted arguments chosen by mask bits and throw when ns is non-null.
 * Alongside sit a blur helper for stroke paints and a listener for stroke lifecycle callbacks.
 */
package com.mellarel.riza.library.draw;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;

import androidx.core.graphics.BlendModeCompat;


public interface DrawTool {
  BlurHelper BLUR_HELPER = BlurHelper.INSTANCE;

  boolean consumeTouchEvent(MotionEvent event, float maxWidth, float maxHeight);

  void drawOnCanvas(Canvas canvas, Matrix matrix, BlendModeCompat blendModeCompat);

  void undo(boolean clearRedo);

  default void undo() {
    // Mask bit 1 turns the false argument into true, so this calls undo(true).
    undoWithDefaults(this, false, 1, null);
  }

  boolean getCanDraw();

  void setCanDraw(boolean canDraw);

  DrawElement getDrawTool();

  /**
   * Bit 2 replaces x with event.getX() and bit 4 replaces y with event.getY(). The chosen values
   * go to consumeTouchEvent as its two float arguments.
   */
  static boolean consumeTouchEventWithDefaults(
      DrawTool tool,
      MotionEvent event,
      float x,
      float y,
      int mask,
      Object ns) {
    if (ns == null) {
      if ((mask & 2) != 0) {
        x = event.getX();
      }

      if ((mask & 4) != 0) {
        y = event.getY();
      }

      return tool.consumeTouchEvent(event, x, y);
    }
    throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: consumeTouchEvent");
  }

  /**
   * Bit 2 sets matrix to null and bit 4 sets the blend mode to null before the call.
   */
  static void drawOnCanvasWithDefaults(
      DrawTool tool,
      Canvas canvas,
      Matrix matrix,
      BlendModeCompat blendModeCompat,
      int mask,
      Object ns) {
    if (ns == null) {
      if ((mask & 2) != 0) {
        matrix = null;
      }

      if ((mask & 4) != 0) {
        blendModeCompat = null;
      }

      tool.drawOnCanvas(canvas, matrix, blendModeCompat);
      return;
    }
    throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: drawOnCanvas");
  }

  static void undoWithDefaults(
      DrawTool tool,
      boolean clearRedo,
      int mask,
      Object ns) {
    if (ns == null) {
      if ((mask & 1) != 0) {
        clearRedo = true;
      }

      tool.undo(clearRedo);
      return;
    }
    throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: undo");
  }

  public static final class BlurHelper {
    public static final BlurHelper INSTANCE = new BlurHelper();

    /**
     * A fifth of the stroke width, scaled by how far strength falls below 1; width 20 with
     * strength 0.5 gives 20 / 5 × 0.5 = 2, and strength 1 gives 0.
     */
    public final float blurRadius(float strokeWidth, float strength) {
      return strokeWidth / 5.0F * (1.0F - strength);
    }

    // Strengths below 1 soften the stroke edge; failures to apply the filter are ignored.
    public final void applyBlur(Paint paint, float blurStrength) {
      if (blurStrength < 1.0F) {
        try {
          paint.setMaskFilter(new BlurMaskFilter(blurRadius(paint.getStrokeWidth(), blurStrength), BlurMaskFilter.Blur.NORMAL));
        } catch (Exception e) {
        }

      }
    }
  }

  /**
   * Only onStart, onReset and onFinish must be implemented; onDown, onMove and onUp do nothing by
   * default.
   */
  public interface DrawListener {
    default void onDown(float x, float y) {}

    default void onMove(float x, float y) {}

    void onStart();

    void onReset();

    void onFinish();

    default void onUp() {}
  }
}
