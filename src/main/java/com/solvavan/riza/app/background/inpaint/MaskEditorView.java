/*
 * A touch-drawn mask overlay. Every touch sequence adds to a single Path held in a Movement, and
 * onDraw renders that path with a blurred, round-capped stroke. A down event starts or extends the
 * path with a dot. Move events append smoothed curves and report their coordinates through onMove.
 * An up event fires performClick if the finger stayed within the touch slop, then calls onUp. A
 * second pointer discards the stroke entirely. The blur filter is cached and rebuilt after the
 * width or the scale changes, and strokeScale divides the stroke width, the blur radius and the
 * slop.
 */
package com.solvavan.riza.app.background.inpaint;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import unnamed.PaintScopes;
import unnamed.MathUtils;
import unnamed.DimensionUtils2;

public final class MaskEditorView extends View {
  public final Paint strokePaint;
  public final int touchSlop;
  /**
   * Position from the previous handled event, used as the control point of the next curve segment.
   */
  public float lastX;
  public float lastY;
  public float downX;
  public float downY;
  /**
   * Copied into a new Movement only when a stroke starts, so changing it leaves the current
   * stroke's drawn width unchanged; the blur, however, always uses this value.
   */
  public float strokeWidth;
  public float strokeScale;
  public Movement currentStroke;
  /**
   * A null value means onDraw must build a new filter from the current width and scale.
   */
  public BlurMaskFilter blurFilter;
  public Function2 onMove;
  public Function0 onUp;

  public MaskEditorView(Context context, AttributeSet attr) {
    super(context, attr);
    touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    strokeWidth = DimensionUtils2.dpToPx(context, 24);
    strokeScale = 1f;
    strokePaint = new Paint();
    strokePaint.setAntiAlias(true);
    strokePaint.setStyle(Paint.Style.STROKE);
    strokePaint.setStrokeWidth(strokeWidth);
    strokePaint.setColor(Color.parseColor("#FFF1BDCF"));
    strokePaint.setStrokeCap(Paint.Cap.ROUND);
    strokePaint.setStrokeJoin(Paint.Join.ROUND);
    strokePaint.setPathEffect(new CornerPathEffect(10));
    // The alpha applies to the whole view, so the mask is drawn translucent over whatever lies
    // beneath.
    setAlpha(0.8f);
  }

  public final float getStrokeWidth() {
    return strokeWidth;
  }

  public final void setStrokeWidth(float value) {
    // Returning early on an equal value keeps the cached blur filter.
    if (value == strokeWidth) return;
    strokeWidth = value;
    // Dropping the filter makes the next onDraw rebuild it. There is no invalidate here, so the
    // change shows only on the next redraw.
    blurFilter = null;
  }

  public final float getStrokeScale() {
    return strokeScale;
  }

  public final void setStrokeScale(float value) {
    if (value == strokeScale) return;
    strokeScale = value;
    blurFilter = null;
  }


  public final Function2<Float, Float, Unit> getOnMove() {
    return onMove;
  }

  public final void setOnMove(Function2<? super Float, ? super Float, Unit> onMove) {
    this.onMove = onMove;
  }

  public final Function0<Unit> getOnUp() {
    return onUp;
  }

  public final void setOnUp(Function0<Unit> onUp) {
    this.onUp = onUp;
  }

  public final void clearStroke() {
    currentStroke = null;
    invalidate();
  }

  @Override public void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    Movement stroke = currentStroke;
    if (stroke == null) return;
    BlurMaskFilter filter = blurFilter;
    if (filter == null) {
      // The blur radius is a tenth of the width, divided by the scale. For example, a width of 60
      // px at scale 2 gives 60 / 5 / 2 / 2 = 3 px.
      filter = new BlurMaskFilter(strokeWidth / 5 / 2 / strokeScale, BlurMaskFilter.Blur.NORMAL);
      blurFilter = filter;
    }
    strokePaint.setMaskFilter(filter);
    // The path is drawn through PaintScopes.withStrokeWidth, using the Movement's own width
    // divided by strokeScale. For example, 48 px at scale 2 gives 24.
    PaintScopes.withStrokeWidth(strokePaint, stroke.getStrokeWidth() / strokeScale,
        () -> {
          canvas.drawPath(stroke.getPath(), strokePaint);
          return Unit.INSTANCE;
        });
  }

  /**
   * Reports every click as handled, whether or not a listener ran.
   */
  @Override public boolean performClick() {
    super.performClick();
    return true;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // Null events and events on a disabled view fall back to default View handling.
    if (event == null || !isEnabled()) return super.onTouchEvent(event);
    float x = event.getX();
    float y = event.getY();
    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        downX = x;
        downY = y;
        Movement stroke = currentStroke;
        if (stroke == null) {
          Path path = new Path();
          // moveTo and lineTo at the same point make a zero-length segment, which the round cap
          // draws as a dot, so a plain tap still leaves a mark.
          path.moveTo(x, y);
          path.lineTo(x, y);
          currentStroke = new Movement(path, strokeWidth);
        } else {
          if (stroke != null) {
            // A later down starts a new subpath in the same Path, so all strokes build up until
            // clearStroke is called.
            Path path = stroke.getPath();
            if (path != null) {
              path.moveTo(x, y);
              path.lineTo(x, y);
            }
          }
        }
        invalidate();
        break;
      case MotionEvent.ACTION_MOVE:
        Function2<Float, Float, Unit> onMove = this.onMove;
        if (onMove != null) onMove.invoke(x, y);
        // The curve ends at the midpoint between the previous and current points, with the
        // previous point as its control. For example, lastX 10 and x 20 end the segment at 15,
        // which gives smooth joins.
        float newX = (lastX + x) / 2;
        float newY = (lastY + y) / 2;
        Movement stroke2 = currentStroke;
        if (stroke2 != null) {
          Path path = stroke2.getPath();
          if (path != null) path.quadTo(lastX, lastY, newX, newY);
        }
        invalidate();
        break;
      case MotionEvent.ACTION_UP:
        // The slop is divided by the scale. For example, a slop of 16 at scale 2 means a click
        // needs the up point within 8 of the down point.
        if (MathUtils.distance(x, y, downX, downY) <= touchSlop / strokeScale) {
          performClick();
        }
        Function0<Unit> onUp = this.onUp;
        if (onUp != null) {
          onUp.invoke();
        }
        break;
      case MotionEvent.ACTION_CANCEL:
        invalidate();
        break;
      case MotionEvent.ACTION_POINTER_DOWN:
        // Returns before lastX and lastY are updated, and reports the event as not handled.
        currentStroke = null;
        return false;
    }
    // Each handled action records its position, so the first move after a down curves from the
    // down point.
    lastX = x;
    lastY = y;
    return true;
  }

  /**
   * Pairs a path with the width it was started at. equals uses Float.compare, so NaN equals NaN
   * while 0.0 and -0.0 differ, and hashCode combines the path and width hashes with the factor 31.
   */
  public static final class Movement {
    public final Path path;
    public final float strokeWidth;

    public Movement(Path path, float strokeWidth) {
      super();
      this.path = path;
      this.strokeWidth = strokeWidth;
    }

    public final Path getPath() {
      return path;
    }

    public final float getStrokeWidth() {
      return strokeWidth;
    }


    @Override
    public boolean equals(Object other) {
      if (this == other) return true;
      if (!(other instanceof Movement)) return false;
      Movement that = (Movement) other;
      if (!Intrinsics.areEqual(this.path, that.path)) return false;
      return Float.compare(this.strokeWidth, that.strokeWidth) == 0;
    }


    @Override
    public int hashCode() {
      int result = path.hashCode();

      result = result * 31 + Float.hashCode(this.strokeWidth);
      return result;
    }


    @Override
    public String toString() {
      return "Movement(path=" + path + ", strokeWidth=" + strokeWidth + ")";
    }
  }
}
