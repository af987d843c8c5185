/*
 * Shows a bitmap through a grid of vertices drawn with Canvas.drawBitmapMesh and lets the user
 * pick a horizontal band by dragging, then stretch or squeeze that band vertically. rebuildMesh
 * fits the bitmap inside the padding (imageRect) and lays an evenly spaced grid over it.
 * refreshMesh also keeps that grid and bitmap for the show-original view and resets the band to
 * the middle half of the image. warpMesh moves vertex rows so the band grows by scale times
 * intensity of the image height, and records the outcome in pendingRect and pendingRange.
 * commitPendingRect bakes that warp into a new work bitmap through getNewBitmap, and each
 * touch-down commits first, so band fractions always match what is on screen.
 */
package com.solvavan.riza.app.background.imagemesh;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.math.MathKt;
import kotlin.ranges.RangesKt;
import com.solvavan.riza.R;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import kotlin.collections.ArraysKt;
import kotlin.ranges.ClosedFloatingPointRange;
import kotlin.ranges.ClosedRange;
import unnamed.DimensionUtils2;
import unnamed.MathUtils;
import unnamed.DrawUtils;
import unnamed.PremiumStatus;
import unnamed.ResourceUtils;

public final class BitmapMeshVView extends View {

   /**
    * Twice the system's scaled touch slop, in pixels; used as the grab tolerance for band edges
    * and as the maximum down-to-up distance that still counts as a click.
    */
   public final float touchSlop;

   /**
    * Mutable ARGB_8888 bitmap that is drawn and warped; commitPendingRect replaces it with a newly
    * baked bitmap rather than drawing into it.
    */
   public Bitmap workBitmap;

   /**
    * Captured by refreshMesh together with savedMesh and drawn instead of the working pair while
    * showOriginal is true.
    */
   public Bitmap snapshotBitmap;
   public float[] savedMesh;

   /**
    * Where the current bitmap sits inside the padding, in view pixels; written by rebuildMesh or
    * taken from pendingRect on commit.
    */
   public RectF imageRect = new RectF();
   /**
    * Rectangle the warped image would fill after warpMesh; empty means no warp is pending.
    */
   public RectF pendingRect = new RectF();

   // number of mesh columns
   public int horizontalSamples = 1;

   // number of mesh rows
   public int verticalSamples = 450;

   /**
    * Copies of the sample counts made at the last rebuild; zero means there is no bitmap, and
    * onDraw and warpMesh then do nothing.
    */
   public int meshColumns;

   public int meshRows;

   /**
    * (columns + 1) * (rows + 1); the defaults of 1 and 450 give 2 * 451 = 902 vertices.
    */
   public int meshVertexCount;

   /**
    * Interleaved x,y pairs in row-major order, length 2 * meshVertexCount, in view coordinates.
    */
   public float[] meshPoints;

   public boolean showOriginal;

   /**
    * Position of the previous touch event; a whole-band drag moves by the difference from it.
    */
   public float lastX;
   public float lastY;

   /**
    * Fraction of the image height that warpMesh adds to the band per unit of intensity; setScale
    * does not redraw or re-warp.
    */
   public float scale = 0.1f;

   /**
    * -1 no drag, 0 top edge, 1 bottom edge, 2 whole band.
    */
   public int dragMode = -1;

   public float downX;
   public float downY;

   /**
    * Band as fractions of the view height, not the image height; onDraw requires start <= end
    * within 0..1.
    */
   public ClosedFloatingPointRange<Float> selectedRange = RangesKt.rangeTo(0f, 0f);
   /**
    * Where the band lands after the pending warp, in the same units; null when nothing is pending.
    */
   public ClosedFloatingPointRange<Float> pendingRange;

   public final Drawable handleDrawable;

   public final Paint linePaint = new Paint() {
      {
         setStyle(Style.STROKE);
         setStrokeWidth(DimensionUtils2.dpToPx(getContext(), 1.5f));
         setColor(Color.RED);
      }
   };

   public final Lazy<Paint> pointPaint = LazyKt.lazy(() -> {
      Paint pointPaint = new Paint();
      pointPaint.setStrokeWidth(1f);
      pointPaint.setColor(Color.GRAY);
      return pointPaint;
   });

   public final Paint areaPaint = new Paint() {
      {
         setStyle(Style.FILL);
         setColor(Color.parseColor("#80F1BDCF"));
      }
   };

   public final String labelText;
   public final Rect labelBounds;
   public final TextPaint labelPaint;

   /**
    * Band fill and label are shown only while a drag is in progress.
    */
   public boolean drawManipulationArea;

   public boolean drawManipulationBoundary = true;

   public OnMeshChangeListener listener;

   /**
    * Starts from a feature flag; enables the debug overlay at the end of onDraw.
    */
   public boolean drawReferenceLines = PremiumStatus.FeatureFlags.isEnabled();

   public BitmapMeshVView(Context context, AttributeSet attrs) {
      super(context, attrs);
      touchSlop = ViewConfiguration.get(context).getScaledTouchSlop() * 2f;

      // The label is measured once, inside the TextPaint initializer, so labelBounds is ready for
      // centring before the first draw.
      labelText = context.getString(R.string.meshAreaLabel);
      labelBounds = new Rect();
      labelPaint = new TextPaint() {
         {
            setColor(Color.WHITE);
            setTextSize(DimensionUtils2.spToPx(context, 14));
            getTextBounds(labelText, 0, labelText.length(), labelBounds);
         }
      };
      handleDrawable = ResourceUtils.getDrawable(context, R.drawable.meshHandle);
   }

   @Override
   public boolean onTouchEvent(MotionEvent event) {
      // Null events and a disabled view fall back to default handling.
      if (event == null || !isEnabled()) {
         return super.onTouchEvent(event);
      }

      final var x = event.getX();
      final var y = event.getY();
      switch (event.getActionMasked()) {
         // Ends any drag, hides the band fill and lets the parent intercept touches again.
         case MotionEvent.ACTION_CANCEL: {
            dragMode = -1;
            setDrawManipulationArea(false);
            final var parent = getParent();
            if (parent != null) {
               parent.requestDisallowInterceptTouchEvent(false);
            }
            break;
         }

         case MotionEvent.ACTION_UP: {
            // Only a release within touchSlop of the down point counts as a click.
            if (MathUtils.distance(x, y, downX, downY) <= touchSlop) {
               performClick();
            }
            dragMode = -1;
            setDrawManipulationArea(false);
            final var parent = getParent();
            if (parent != null) {
               parent.requestDisallowInterceptTouchEvent(false);
            }
            break;
         }

         case MotionEvent.ACTION_DOWN: {
            downX = x;
            downY = y;
            // Commits any pending warp before hit-testing, so imageRect and selectedRange describe
            // the image now on screen.
            commitPendingRect();
            // Top edge is tested before the bottom edge, so it wins where the two grab zones
            // overlap. Example: height 1000, band 0.25..0.75, slop 20 gives top at y 250 (grab
            // 230..270), bottom 740..760, interior 270..730; a down outside all three leaves
            // dragMode at -1.
            final var top = getHeight() * selectedRange.getStart().floatValue();
            if (y <= top + touchSlop && top - touchSlop <= y) {
               dragMode = 0;
            } else {
               final var bottom = getHeight() * selectedRange.getEndInclusive().floatValue();
               if (y <= bottom + touchSlop && bottom - touchSlop <= y) {
                  dragMode = 1;
               } else if (y <= bottom - touchSlop && top + touchSlop <= y) {
                  dragMode = 2;
               }
            }
            final var parent = getParent();
            if (parent != null) {
               // Keeps a scrolling parent from taking over the gesture while the band is dragged.
               parent.requestDisallowInterceptTouchEvent(true);
            }
            break;
         }

         // A second finger cancels the drag; returning false ignores the rest of this event.
         case MotionEvent.ACTION_POINTER_DOWN: {
            dragMode = -1;
            setDrawManipulationArea(false);
            invalidate();
            final var parent = getParent();
            if (parent != null) {
               parent.requestDisallowInterceptTouchEvent(false);
            }
            return false;
         }

         case MotionEvent.ACTION_MOVE: {
            switch (dragMode) {
               case 0: {
                  setDrawManipulationArea(true);
                  // The finger position is clamped to the vertical span of imageRect, expressed as
                  // fractions of the view height.
                  final var top = RangesKt.coerceIn(y / getHeight(),
                      imageRect.top / getHeight(), imageRect.bottom / getHeight());
                  if (top <= selectedRange.getEndInclusive().floatValue()) {
                     selectedRange = RangesKt.rangeTo(top, selectedRange.getEndInclusive().floatValue());
                  } else {
                     dragMode = 1;
                     selectedRange = RangesKt.rangeTo(selectedRange.getEndInclusive().floatValue(), top);
                  }
                  invalidate();
                  break;
               }
               case 1: {
                  setDrawManipulationArea(true);
                  final var bottom = RangesKt.coerceIn(y / getHeight(),
                      imageRect.top / getHeight(), imageRect.bottom / getHeight());
                  if (bottom >= selectedRange.getStart().floatValue()) {
                     selectedRange = RangesKt.rangeTo(selectedRange.getStart().floatValue(), bottom);
                  } else {
                     dragMode = 0;
                     selectedRange = RangesKt.rangeTo(bottom, selectedRange.getStart().floatValue());
                  }
                  invalidate();
                  break;
               }

               case 2: {
                  setDrawManipulationArea(true);
                  // Moves both edges by the same delta and keeps the band height when an edge
                  // would leave imageRect. Example: band 0.2..0.4, minTop 0.1, delta -0.15 gives
                  // 0.1..0.3.
                  final var dy = (y - lastY) / getHeight();
                  var top = selectedRange.getStart().floatValue() + dy;
                  final var range = selectedRange.getEndInclusive().floatValue() -
                      selectedRange.getStart().floatValue();
                  var bottom = selectedRange.getEndInclusive().floatValue() + dy;
                  final var minTop = imageRect.top / getHeight();
                  final var maxBottom = imageRect.bottom / getHeight();
                  if (top < minTop) {
                     selectedRange = RangesKt.rangeTo(minTop, range + minTop);
                  } else if (bottom > maxBottom) {
                     selectedRange = RangesKt.rangeTo(maxBottom - range, maxBottom);
                  } else {
                     selectedRange = RangesKt.rangeTo(top, bottom);
                  }
                  invalidate();
                  break;
               }
            }
            break;
         }
      }

      // Also updated on DOWN, so the first MOVE delta is measured from the touch-down point.
      lastX = x;
      lastY = y;
      return true;
   }

   @Override
   public boolean performClick() {
      super.performClick();
      return true;
   }

   @Override
   public void onDraw(Canvas canvas) {
      super.onDraw(canvas);

      // Bitmap and mesh come from the same pair, either the snapshot or the working state, so
      // vertices match the pixels they map.
      final var bitmap = showOriginal ? snapshotBitmap : workBitmap;
      if (bitmap == null) return;
      if (meshColumns == 0) return;
      if (meshRows == 0) return;

      final var mesh = showOriginal ? savedMesh : meshPoints;
      if (mesh == null) return;

      final var width = getWidth();
      final var height = getHeight();

      canvas.drawBitmapMesh(bitmap, meshColumns, meshRows, mesh, 0, null, 0, null);

      if (drawManipulationArea) {
         // Throws IllegalArgumentException at draw time if the band is reversed or extends past
         // 0..1 of the view height.
         if (!(selectedRange.getStart().floatValue() <= selectedRange.getEndInclusive().floatValue())) {
            throw new IllegalArgumentException("Failed requirement.");
         }
         if (!(selectedRange.getStart().floatValue() >= 0f) || !(selectedRange.getEndInclusive().floatValue() <= 1f)) {
            throw new IllegalArgumentException("Failed requirement.");
         }

         final var top = height * selectedRange.getStart().floatValue();
         final var bottom = height * selectedRange.getEndInclusive().floatValue();
         canvas.drawRect(0f, top, width, bottom, areaPaint);
         // Centres the label horizontally; the baseline sits at the band's middle plus half the
         // text height, which centres it vertically.
         canvas.drawText(labelText,
             width / 2f - labelBounds.width() / 2f,
             top / 2f + bottom / 2f + labelBounds.height() / 2f, labelPaint);
      }
      if (drawManipulationBoundary) {
         // While a warp is pending, the lines follow the band's warped position.
         final var range = pendingRange != null ? pendingRange : selectedRange;
         final var top = height * range.getStart().floatValue();
         final var bottom = height * range.getEndInclusive().floatValue();

         DrawUtils.withColor(linePaint, Color.WHITE, () -> {
            canvas.drawLine(0f, top, width, top, linePaint);
            canvas.drawLine(0f, bottom, width, bottom, linePaint);
            return Unit.INSTANCE;
         });

         // Each handle drawable is centred horizontally on its line at intrinsic size.
         final var waW = handleDrawable.getIntrinsicWidth();
         final var waH = handleDrawable.getIntrinsicHeight();
         handleDrawable.setBounds(MathKt.roundToInt(width / 2f - waW / 2f),
             MathKt.roundToInt(top - waH / 2f), MathKt.roundToInt(width / 2f + waW / 2f),
             MathKt.roundToInt(top + waH / 2f));
         handleDrawable.draw(canvas);
         handleDrawable.setBounds(MathKt.roundToInt(width / 2f - waW / 2f),
             MathKt.roundToInt(bottom - waH / 2f), MathKt.roundToInt(width / 2f + waW / 2f),
             MathKt.roundToInt(bottom + waH / 2f));
         handleDrawable.draw(canvas);
      }

      // Overlay colours: yellow pending band, red padded and full view bounds, green imageRect,
      // blue pendingRect, gray mesh vertices.
      if (drawReferenceLines) {
         // debug draw
         final var range = pendingRange;
         if (range != null) {
            DrawUtils.withColor(linePaint, Color.YELLOW, () -> {
               canvas.drawLine(0f, height * range.getStart().floatValue(), width,
                   height * range.getStart().floatValue(), linePaint);
               canvas.drawLine(0f, height * range.getEndInclusive().floatValue(), width,
                   height * range.getEndInclusive().floatValue(), linePaint);
               return Unit.INSTANCE;
            });
         }
         DrawUtils.withColor(linePaint, Color.RED, () -> {
            canvas.drawRect(getPaddingLeft(), getPaddingTop(), width - getPaddingRight(),
                height - getPaddingBottom(), linePaint);
            canvas.drawRect(0f, 0f, width, height, linePaint);
            return Unit.INSTANCE;
         });
         DrawUtils.withColor(linePaint, Color.GREEN, () -> {
            canvas.drawRect(imageRect, linePaint);
            return Unit.INSTANCE;
         });
         DrawUtils.withColor(linePaint, Color.BLUE, () -> {
            canvas.drawRect(pendingRect, linePaint);
            return Unit.INSTANCE;
         });
         canvas.drawPoints(mesh, getPointPaint());
      }
   }

   @Override
   public void onSizeChanged(int w, int h, int oldw, int oldh) {
      super.onSizeChanged(w, h, oldw, oldh);
      // Rebuilds only for a real change to positive dimensions; refreshMesh also discards any warp
      // and resets the band.
      if (w > 0 && h > 0 && (w != oldw || h != oldh)) {
         refreshMesh();
      }
   }

   /**
    * Commits first, so the returned bitmap contains any pending warp.
    */
   public final Bitmap getWork() {
      commitPendingRect();
      return workBitmap;
   }

   public final int getHorizontalSamples() {
      return horizontalSamples;
   }

   /**
    * Changing the grid density goes through refreshMesh, so the band is reset and the snapshot
    * retaken.
    */
   public final void setHorizontalSamples(int value) {
      if (horizontalSamples == value) return;
      horizontalSamples = value;
      refreshMesh();
   }

   public final int getVerticalSamples() {
      return verticalSamples;
   }

   public final void setVerticalSamples(int value) {
      if (verticalSamples == value) return;
      verticalSamples = value;
      refreshMesh();
   }

   public final boolean getShowOriginal() {
      return showOriginal;
   }

   public final void setShowOriginal(boolean value) {
      if (showOriginal == value) return;
      showOriginal = value;
      // Band lines and handles are hidden while the original is shown and return when it is
      // hidden.
      setDrawManipulationBoundary(!value);
      invalidate();
   }

   public final float getScale() {
      return scale;
   }

   public final void setScale(float value) {
      if (scale == value) return;
      scale = value;
   }

   public final boolean getDrawManipulationBoundary() {
      return drawManipulationBoundary;
   }

   public final void setDrawManipulationBoundary(boolean enable) {
      if (drawManipulationBoundary == enable) return;
      drawManipulationBoundary = enable;
      invalidate();
   }

   public final OnMeshChangeListener getListener() {
      return listener;
   }

   public final void setListener(OnMeshChangeListener listener) {
      this.listener = listener;
   }

   public final void setBitmap(Bitmap value) {
      // Draws from a mutable ARGB_8888 copy, so the caller's bitmap is not drawn into.
      workBitmap = value.copy(Bitmap.Config.ARGB_8888, true);
      refreshMesh();
   }

   /**
    * Example, view height 1000, imageRect 600 wide and 100..900 tall, band 0.3..0.5, scale 0.1,
    * intensity 1: sTop 300, sBottom 500, band grows to 200 + 80 = 280 and the image to 200 + 280 +
    * 400 = 880. Negative intensity shrinks the band, and the call returns if its height would go
    * below zero.
    */
   public final void warpMesh(float intensity) {
      var bitmap = snapshotBitmap;
      var column = meshColumns;
      var row = meshRows;
      var mesh = meshPoints;
      if (bitmap == null) return;
      if (column == 0) return;
      if (row == 0) return;
      if (mesh == null) return;
      var pSel = selectedRange;
      // A reversed band leaves the mesh unchanged.
      if (pSel.isEmpty()) return;

      final var width = (float) getWidth();
      final var height = (float) getHeight();
      final var displayWidth = width - getPaddingLeft() - getPaddingRight();
      final var displayHeight = height - getPaddingTop() - getPaddingBottom();
      if (displayWidth == 0f) return;
      if (displayHeight == 0f) return;

      final var aspectRatio = displayWidth / displayHeight;
      if (imageRect.isEmpty()) return;
      if (imageRect.width() <= 0f) return;
      if (imageRect.height() <= 0f) return;

      // 选择区域
      var sTop = RangesKt.coerceAtLeast(pSel.getStart().floatValue() * height, imageRect.top);
      var sBottom = RangesKt.coerceAtMost(pSel.getEndInclusive().floatValue() * height, imageRect.bottom);
      // 最终的选择区域高度
      var targetSelOH = sBottom - sTop + this.scale * intensity * imageRect.height();
      // 最终选择区域范围
      if (targetSelOH < 0) return;

      // 最终图片区域高度
      var targetImageRectH = sTop - imageRect.top + targetSelOH + imageRect.bottom - sBottom;
      // 最终图片区域宽度
      var targetImageRectW = imageRect.width();
      var targetImageAspectRatio = targetImageRectW / targetImageRectH;

      // 最终图片的宽高比须在原图宽高比的1/1.5到1/0.5倍之间
      var t = (float) bitmap.getWidth() / bitmap.getHeight();
      // The snapshot's aspect ratio bounds the result; for t = 0.75 the warped ratio must lie
      // between 0.5 and 1.5, or the warp is refused. In the example 600 / 880 = 0.68 passes.
      if (!(targetImageAspectRatio <= t / 0.5f && t / 1.5f <= targetImageAspectRatio)) return;

      var s = sTop - imageRect.top;

      // Band edges as fractions of the new image height, used to place them inside pendingRect.
      var scale1 = s / targetImageRectH;
      var scale2 = (s + targetSelOH) / targetImageRectH;

      // Fits the warped image into the padding with the same letterboxing as rebuildMesh.
      if (targetImageAspectRatio > aspectRatio) {
         pendingRect.left = getPaddingLeft();
         pendingRect.right = pendingRect.left + displayWidth;
         var newHeight = displayWidth / targetImageAspectRatio;
         pendingRect.top = displayHeight / 2 - newHeight / 2 + getPaddingTop();
         pendingRect.bottom = pendingRect.top + newHeight;
      } else {
         pendingRect.top = getPaddingTop();
         pendingRect.bottom = pendingRect.top + displayHeight;
         var newWidth = displayHeight * targetImageAspectRatio;
         pendingRect.left = displayWidth / 2 - newWidth / 2 + getPaddingLeft();
         pendingRect.right = pendingRect.left + newWidth;
      }

      var prHeight = pendingRect.height();
      final var newTop = scale1 * prHeight + pendingRect.top;
      final var newBottom = scale2 * prHeight + pendingRect.top;
      this.pendingRange = RangesKt.rangeTo(newTop / height, newBottom / height);

      // Grid rows at the band edges in the current flat grid. Example: 450 rows, 200/800 of the
      // height gives 112.5, rounded to 113; 400/800 gives row 225.
      final var rowSel1 = MathKt.roundToInt(row * (sTop - imageRect.top) / imageRect.height());
      final var rowSel2 = MathKt.roundToInt(row * (sBottom - imageRect.top) / imageRect.height());

      // Three linear sections remap the rows: above the band onto pendingRect.top..newTop, inside
      // onto newTop..newBottom, below onto newBottom..pendingRect.bottom; columns are spread
      // evenly across pendingRect.
      var index = 0;
      for (var r = 0; r < row + 1; r++) {
         final float y;
         if (r < rowSel1) {
            // Not reached when rowSel1 is 0, so r / rowSel1 never divides by zero.
            y = MathUtils.lerp(pendingRect.top, newTop, (float) r / rowSel1);
         } else if (rowSel1 <= r && r < rowSel2) {
            y = MathUtils.lerp(newTop, pendingRect.bottom - (1f - scale2) * prHeight,
                MathUtils.inverseLerp(rowSel1, rowSel2, r));
         } else {
            y = MathUtils.lerp(pendingRect.bottom - (1f - scale2) * prHeight, pendingRect.bottom,
                rowSel2 == row ? 1f : MathUtils.inverseLerp(rowSel2, row, r));
         }

         for (var c = 0; c < column + 1; c++) {
            var x = MathUtils.lerp(pendingRect.left, pendingRect.right, (float) c / column);
            // Writes into meshPoints in place; savedMesh is a separate clone and keeps the
            // unwarped grid.
            mesh[2 * index] = x;
            mesh[2 * index + 1] = y;
            index++;
         }
      }

      // Boundary lines stay hidden while the warp is pending; commitPendingRect shows them again.
      setDrawManipulationBoundary(false);
      invalidate();
   }

   private void setDrawManipulationArea(boolean enable) {
      if (enable == drawManipulationArea) return;
      drawManipulationArea = enable;
      invalidate();
   }

   private void setDrawReferenceLines(boolean enable) {
      if (enable == drawReferenceLines) return;
      drawReferenceLines = enable;
      invalidate();
   }

   public final void refreshMesh() {
      rebuildMesh();
      // Cloned so later in-place warps don't alter the snapshot; the snapshot keeps a reference to
      // workBitmap, which commits replace instead of drawing into.
      savedMesh = workBitmap != null && meshPoints != null ? meshPoints.clone() : null;
      snapshotBitmap = workBitmap;
      // Default band is the middle half of the image, for example 300..700 of a 100..900 imageRect
      // in a 1000 view gives 0.3..0.7.
      selectedRange = RangesKt.rangeTo((imageRect.top + imageRect.height() * 0.25f) / getHeight(),
          (imageRect.top + imageRect.height() * 0.75f) / getHeight());
      pendingRange = null;
      var listener = this.listener;
      if (listener != null) {
         listener.onMeshChanged();
      }
      invalidate();
   }

   public final void rebuildMesh() {
      var bitmap = workBitmap;
      // Without a bitmap the mesh is cleared and onDraw draws nothing.
      if (bitmap == null) {
         meshColumns = 0;
         meshRows = 0;
         meshVertexCount = 0;
         meshPoints = null;
         invalidate();
         return;
      }

      final var displayWidth = getWidth() - getPaddingLeft() - getPaddingRight();
      final var displayHeight = getHeight() - getPaddingTop() - getPaddingBottom();
      // A zero padded size returns early and leaves the previous mesh and imageRect as they were.
      if (displayWidth == 0) return;
      if (displayHeight == 0) return;

      final var aspectRatio = (float) bitmap.getWidth() / (float) bitmap.getHeight();
      final float left;
      final float top;
      final float right;
      final float bottom;
      // Letterboxing. Example: a 1200x800 bitmap (1.5) in a 600x1000 area is wider, so it fills
      // the width, gets height 400 and is centred vertically at 300 + paddingTop.
      if (aspectRatio > displayWidth / (float) displayHeight) {
         left = getPaddingLeft();
         right = left + displayWidth;
         var newHeight = displayWidth / aspectRatio;
         top = displayHeight / 2f - newHeight / 2f + getPaddingTop();
         bottom = top + newHeight;
      } else {
         top = getPaddingTop();
         bottom = top + displayHeight;
         var newWidth = displayHeight * aspectRatio;
         left = displayWidth / 2f - newWidth / 2f + getPaddingLeft();
         right = left + newWidth;
      }
      imageRect.set(left, top, right, bottom);

      meshColumns = horizontalSamples;
      meshRows = verticalSamples;
      meshVertexCount = (meshColumns + 1) * (meshRows + 1);
      final var pts = new float[2 * meshVertexCount];

      var i = 0;
      for (var y = 0; y < meshRows + 1; y++) {
         // Evenly spaced rows from top to bottom and columns from left to right, written
         // row-major.
         final var fy = MathUtils.lerp(top, bottom, (float) y / meshRows);
         for (var x = 0; x < meshColumns + 1; x++) {
            final var fx = MathUtils.lerp(left, right, (float) x / meshColumns);
            pts[2 * i] = fx;
            pts[2 * i + 1] = fy;
            i++;
         }
      }
      meshPoints = pts;
      invalidate();
   }

   public final void commitPendingRect() {
      // Nothing is pending, so there is nothing to commit.
      if (pendingRect.isEmpty()) return;
      setDrawManipulationBoundary(true);
      // imageRect must take pendingRect before getNewBitmap, because the baked bitmap's aspect
      // ratio and the coordinate mapping come from imageRect.
      imageRect.set(pendingRect);
      pendingRect.setEmpty();
      ClosedRange<Float> rg = this.pendingRange;
      if (rg != null) {
         selectedRange = RangesKt.rangeTo(rg.getStart().floatValue(), rg.getEndInclusive().floatValue());
         pendingRange = null;
      }
      var listener = this.listener;
      if (listener != null) {
         listener.onMeshChanged();
      }
      // The baked bitmap already holds the warp, so rebuildMesh lays a flat grid over it and later
      // warps build on earlier ones.
      var b = getNewBitmap();
      if (b != null) {
         workBitmap = b;
         rebuildMesh();
      }
      invalidate();
   }

   private Bitmap getNewBitmap() {
      var bitmap = workBitmap;
      if (bitmap == null) return null;

      // The output keeps the current bitmap's width; its height follows imageRect's aspect ratio.
      // Example: width 1200 and a 600x880 rect give height 1760.
      var width = (float) bitmap.getWidth();

      // 创建新的Bitmap
      var mesh = meshPoints;
      if (mesh == null) return null;
      final var width1 = imageRect.width();
      final var height1 = imageRect.height();
      if (width1 == 0f || height1 == 0f) return null;

      var aspectRatio = width1 / height1;
      var height = width / aspectRatio;
      var bm = Bitmap.createBitmap((int) width, (int) height, Bitmap.Config.ARGB_8888);
      var canvas = new Canvas(bm);

      // 现在需要把Mesh转换为Bitmap
      final var last = ArraysKt.getLastIndex(mesh);
      final var left = imageRect.left;
      final var top = imageRect.top;
      // Converts every vertex in place from view coordinates to output-pixel coordinates, so
      // meshPoints no longer holds view coordinates until rebuildMesh replaces it.
      for (var i = 0; i <= last; i += 2) {
         mesh[i] = (mesh[i] - left) / width1 * width;
         mesh[i + 1] = (mesh[i + 1] - top) / height1 * height;
      }
      canvas.drawBitmapMesh(bitmap, meshColumns, meshRows, mesh, 0, null, 0, null);
      return bm;
   }

   private Paint getPointPaint() {
      return pointPaint.getValue();
   }

   /**
    * Invoked synchronously from refreshMesh and commitPendingRect after the band and rectangles
    * have been updated.
    */
   public interface OnMeshChangeListener {
      void onMeshChanged();
   }
}
