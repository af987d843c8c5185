/*
 * Color-picker overlay. While enabled it holds a bitmap taken from the first listener and tracks a
 * pointer position as fractions of the view's width and height. It samples the pixel under that
 * position and reports the color to every listener. startAt turns it on and scroll gestures move
 * the pointer and resample. onDraw shows the pointer and a circle filled with the sampled color,
 * and release recycles the bitmap and turns the view off.
 */
package com.mellarel.riza.library.draw;

import com.solvavan.riza.R;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.math.MathKt;
import unnamed.DimensionUtils2;
import kotlin.collections.CollectionsKt;
import unnamed.RangeMath;
import unnamed.ResourceUtils;

public final class EyedropperView extends View {
  public final List<EyedropperListener> callbacks;
  public final GestureDetector gestureDetector;
  public final Drawable pointerDrawable;
  public final Paint fillPaint;
  public final Paint strokePaint;
  public final float circleRadius;
  public final float circleOffset;
  public final PointF position;
  /**
   * Owned by this view once taken, since release recycles it; the provider must not keep using it.
   */
  public Bitmap sourceBitmap;
  public boolean eyedropperEnabled;
  public boolean touching;

  public final void startAt(float x, float y) {
    // Ignored while already enabled. If getContent fails, or the callback list is empty so first
    // throws, the view stays off.
    if (!this.eyedropperEnabled) {
      try {
        this.sourceBitmap = ((EyedropperListener)CollectionsKt.first(this.callbacks)).getContent();
      } catch (Exception e) {
        return;
      }

      // x and y are fractions in 0 to 1, since sampleColor and onDraw multiply them by the view
      // size.
      position.set(x, y);
      eyedropperEnabled = true;
      touching = true;
      sampleColor();
    }

  }

  public final void sampleColor() {
    Bitmap bitmap = this.sourceBitmap;
    if (bitmap != null) {
      // Scales the fraction to view pixels, then clamps to the bitmap; with view width 1000 and x
      // 0.25 this gives 250, and any value outside 0 to the bitmap width minus 1 is pulled to that
      // edge.
      int pixelX = RangeMath.clamp(MathKt.roundToInt((float)this.getWidth() * position.x), 0, bitmap.getWidth() - 1);
      int pixelY = RangeMath.clamp(MathKt.roundToInt((float)this.getHeight() * position.y), 0, bitmap.getHeight() - 1);
      int color = bitmap.getPixel(pixelX, pixelY);
      Iterator iterator = this.callbacks.iterator();

      while(iterator.hasNext()) {
        EyedropperListener listener = (EyedropperListener)iterator.next();
        listener.onColorSampled(color);
      }

      this.fillPaint.setColor(color);
      // Redraws so the preview circle shows the new fill color.
      this.invalidate();
    }
  }

  public final void release() {
    if (this.eyedropperEnabled) {
      Bitmap bitmap = this.sourceBitmap;
      if (bitmap != null) {
        bitmap.recycle();
      }

      // A recycled bitmap cannot be read again, so the reference is dropped at once and
      // sampleColor then does nothing.
      this.sourceBitmap = null;
      this.eyedropperEnabled = false;
      this.invalidate();
    }
  }

  public final boolean getEyedropperEnabled() {
    return this.eyedropperEnabled;
  }

  public final List<EyedropperListener> getCallbacks() {
    return this.callbacks;
  }

  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    if (this.eyedropperEnabled && this.touching) {
      float x = position.x * (float)this.getWidth();
      float y = position.y * (float)this.getHeight();
      int pointerWidth = this.pointerDrawable.getIntrinsicWidth();
      int pointerExtent = this.pointerDrawable.getIntrinsicWidth();
      // Halves the pointer size with integer division, so an odd size loses a pixel; 25 gives 12
      // on each side of the touch point.
      this.pointerDrawable.setBounds(MathKt.roundToInt(x - (float)(pointerWidth / 2)), MathKt.roundToInt(y - (float)(pointerExtent / 2)), MathKt.roundToInt(x + (float)(pointerWidth / 2)), MathKt.roundToInt(y + (float)(pointerExtent / 2)));
      this.pointerDrawable.draw(canvas);
      // Keeps the circle at least circleRadius / 2 from each side edge; with view width 400 and
      // circleRadius 96, x stays between 48 and 352.
      float circleX = RangeMath.min(RangeMath.max(x, this.circleRadius / 2.0F), (float)this.getWidth() - this.circleRadius / 2.0F);
      // preview circle sits above the pointer, or below it when there is no room at the top
      float circleY = y - ((float)(pointerExtent / 2) + this.circleOffset + this.circleRadius / 2.0F);
      // For example, y 60 with pointer half 12, offset 14 and half circle 35 gives 60 − 61 = −1.
      // That is at or below 35, so the circle moves to 60 + 61 = 121.
      if (circleY <= this.circleRadius / 2.0F) {
        circleY = y + ((float)(pointerExtent / 2) + this.circleOffset + this.circleRadius / 2.0F);
      }

      canvas.drawCircle(circleX, circleY, this.circleRadius / 2.0F, this.fillPaint);
      // The fill is drawn first, then the white outline on top of it.
      canvas.drawCircle(circleX, circleY, this.circleRadius / 2.0F, this.strokePaint);
    }

  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (!this.eyedropperEnabled) {
      return false;
    } else if (event == null) {
      return false;
    } else {
      // Every event goes to the gesture detector first, so scrolls move the pointer; the switch
      // below only tracks press state.
      this.gestureDetector.onTouchEvent(event);
      switch(event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
          this.touching = true;
          this.invalidate();
          break;
        // Lifting hides the pointer but leaves the view enabled until release is called.
        case MotionEvent.ACTION_UP:
          this.touching = false;
          this.invalidate();
          Iterator iterator = this.callbacks.iterator();

          while(iterator.hasNext()) {
            EyedropperListener listener = (EyedropperListener)iterator.next();
            listener.onUp();
          }
      }

      return true;
    }
  }

  public EyedropperView(Context context, AttributeSet attrs) {
    super(context, attrs);

    // onDraw draws with half of circleRadius, so this value acts as the circle's diameter.
    this.circleRadius = DimensionUtils2.dpToPx(context, 35);
    this.circleOffset = DimensionUtils2.dpToPx(context, 7);
    Paint paint = new Paint();
    paint.setAntiAlias(true);
    paint.setStyle(Paint.Style.FILL);
    this.fillPaint = paint;
    paint = new Paint();
    paint.setAntiAlias(true);
    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeWidth(DimensionUtils2.dpToPx(context, 2));
    // -1 is opaque white as an ARGB int.
    paint.setColor(-1);
    this.strokePaint = paint;
    this.pointerDrawable = ResourceUtils.getDrawable(context, R.drawable.placeholderIcon);
    this.position = new PointF(0.5F, 0.5F);
    this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
      @Override
      public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // distanceX is the previous minus the current finger position in pixels, so subtracting
        // the scaled value makes the pointer follow the finger. A 100 px drag to the right on a
        // 1000 px wide view adds 0.1, and the result is clamped to 0 to 1.
        float deltaX = distanceX / (float)EyedropperView.this.getWidth();
        float deltaY = distanceY / (float)EyedropperView.this.getHeight();
        position.set(RangeMath.clamp(position.x - deltaX, 0.0F, 1.0F), RangeMath.clamp(position.y - deltaY, 0.0F, 1.0F));
        EyedropperView.this.sampleColor();
        return true;
      }
    });
    this.callbacks = (List)(new ArrayList());
  }

  /**
   * Bit 1 sets x and bit 2 sets y to 0.5, the view center; ns is not read.
   */
  public static void startAtWithDefaults(
      EyedropperView eyedropperView,
      float x,
      float y,
      int flags,
      Object ns) {
    if ((flags & 1) != 0) {
      x = 0.5F;
    }

    if ((flags & 2) != 0) {
      y = 0.5F;
    }

    eyedropperView.startAt(x, y);
  }


  /**
   * Only the first listener's getContent is used, while onColorSampled and onUp go to every
   * listener.
   */
  public interface EyedropperListener {
    Bitmap getContent();

    void onColorSampled(int color);

    void onUp();
  }
}
