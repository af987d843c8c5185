/*
 * Lets the user refine an ML Kit segmentation mask with brush strokes. setSegmentationMask turns
 * the mask's per-pixel confidences into a tinted bitmap at the view's size (maskBitmap and
 * maskCanvas, rebuilt in onSizeChanged) and clears the stroke history. Touch events append
 * Movement paths, and movementIndex marks the last applied one, so undo and redo move an index
 * while strokes are only dropped when a new stroke begins. onDraw paints the placed photo, then
 * the mask, then strokes up to movementIndex, and getMaskBitmap reuses onDraw to export the
 * selection.
 */
package com.solvavan.riza.app.background.segmentation;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.ranges.RangesKt;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewTreeLifecycleOwner;

import com.google.mlkit.vision.segmentation.SegmentationMask;
import com.solvavan.riza.app.background.sticker2.SegmentationViewModel;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import unnamed.ColorBlend;
import unnamed.DimensionUtils2;
import unnamed.MathUtils;
import unnamed.MatteRenderer;
import unnamed.PaintScopes;

public final class ImageMattingView extends View {
   /**
    * Called with the touch point on each down and move this view handles; onMoveDone is called on
    * up and on cancel.
    */
   public Function2 onMove;
   public Function0 onMoveDone;
   /**
    * Receives (canUndo, canRedo) every time setMovementIndex runs.
    */
   public Function2 onUndoRedoChanged;
   public SegmentationMask segmentationMask;
   /**
    * Created in onSizeChanged at the view's size and drawn into through maskCanvas; both stay null
    * until the view has a non-zero size.
    */
   public Bitmap maskBitmap;
   public Canvas maskCanvas;
   public final Paint maskPaint;
   /**
    * When false, onDraw skips the mask bitmap, so only the strokes shape the selection.
    */
   public boolean enableMatting;
   public float strokeWidth;
   public boolean erasing;
   public final Paint strokePaint;
   /**
    * Strokes in drawing order; those after movementIndex are undone and can still be redone.
    */
   public final List<ImageMattingView.Movement> movements;
   /**
    * Touch-down point, compared on up with touchSlop to tell a tap from a drag.
    */
   public float downX;
   public float downY;
   /**
    * Previous touch point, used by ACTION_MOVE as the curve's control point.
    */
   public float lastX;
   public float lastY;
   public final int touchSlop;
   /**
    * Index of the last applied movement, -1 when none.
    */
   public int movementIndex;
   /**
    * Built on first use: a CLEAR transfer mode that makes erasing strokes wipe what is drawn under
    * them.
    */
   public final Lazy erasingMode$delegate;
   // The second matting screen (sticker2/SegmentationActivity): the photo under the mask, placed
   // as that screen's model says (offset from the middle, scale, rotation, mirror), and whether the
   // strokes, or only the result, show.
   public Bitmap image;
   public float imageX;
   public float imageY;
   public float imageScale = 1.0F;
   public float imageRotate;
   public boolean imageMirrored;
   public boolean showStroke = true;
   public boolean showResult;
   public boolean imageStickerMode;

   /**
    * The brush starts at 24 dp, and the whole view is drawn at 60% alpha so what lies behind it
    * shows through.
    */
   public ImageMattingView(Context context, AttributeSet attrs) {
      super(context, attrs);
      Paint maskPaint = new Paint();
      maskPaint.setAntiAlias(true);
      maskPaint.setFilterBitmap(true);
      maskPaint.setDither(true);
      this.maskPaint = maskPaint;
      this.enableMatting = true;
      this.strokeWidth = DimensionUtils2.dpToPx(context, 24);
      Paint strokePaint = new Paint();
      strokePaint.setAntiAlias(true);
      strokePaint.setStyle(Paint.Style.STROKE);
      strokePaint.setStrokeWidth(this.strokeWidth);
      strokePaint.setColor(Color.parseColor("#6CEC5E"));
      strokePaint.setStrokeCap(Paint.Cap.ROUND);
      strokePaint.setStrokeJoin(Paint.Join.ROUND);
      // Rounds sharp bends in a stroke path with a 10 px radius.
      strokePaint.setPathEffect(new CornerPathEffect(10.0F));
      this.strokePaint = strokePaint;
      this.movements = new ArrayList<>();
      // Touch slop in pixels for this device; an up within this distance of the down counts as a
      // click.
      this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
      this.movementIndex = -1;
      this.erasingMode$delegate = LazyKt.lazy(ImageMattingView::erasingMode_delegate$lambda$0);
      this.setAlpha(0.6F);
   }

   public static PorterDuffXfermode erasingMode_delegate$lambda$0() {
      return new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
   }

   /**
    * The drawing step handed to PaintScopes.withStrokeWidth in onDraw for one movement.
    */
   public static Unit onDraw$lambda$2$lambda$1(Canvas canvas, ImageMattingView.Movement movement, Paint paint) {
      canvas.drawPath(movement.getPath(), paint);
      return Unit.INSTANCE;
   }

   /**
    * Lets AttachStateListener draw the deferred mask with the same paint the direct path in
    * renderMask uses.
    */
   public static final Paint access$getMaskPaint$p(ImageMattingView view) {
      return view.maskPaint;
   }

   private final PorterDuffXfermode getErasingMode() {
      return (PorterDuffXfermode)this.erasingMode$delegate.getValue();
   }

   private final void setMovementIndex(int index) {
      this.movementIndex = index;
      Function2 listener = this.onUndoRedoChanged;
      // With 3 movements at index 1 both flags are true (1 >= 0 and 1 < 2); at index 2 redo
      // becomes false, at -1 undo does.
      if (listener != null) {
         // (canUndo, canRedo)
         listener.invoke(index >= 0, this.movementIndex < CollectionsKt.getLastIndex(this.movements));
      }

   }

   /**
    * Drops all strokes, redoable ones included, but keeps the mask bitmap.
    */
   public final void clear() {
      this.movements.clear();
      this.setMovementIndex(-1);
      this.invalidate();
   }

   public final void redo() {
      // Nothing left to redo once the last movement is applied; on an empty list lastIndex is -1,
      // so index -1 returns here too.
      if (this.movementIndex >= CollectionsKt.getLastIndex(this.movements)) {
         return;
      }

      this.setMovementIndex(this.movementIndex + 1);
      this.invalidate();
   }

   public final void undo() {
      int index = this.movementIndex;
      if (index < 0) {
         return;
      }

      // Only the index moves back; the stroke stays in the list for redo until a new stroke
      // replaces it.
      index--;
      this.setMovementIndex(index);
      this.invalidate();
   }

   /**
    * Does nothing until onSizeChanged has created the bitmap and canvas, so a mask set earlier is
    * drawn once the view gets its size.
    */
   public final void renderMask(SegmentationMask mask) {
      Bitmap bitmap = this.maskBitmap;
      if (bitmap != null) {
         Canvas canvas = this.maskCanvas;
         if (canvas != null) {
            // Cleared first so a new or null mask never shows on top of the previous one.
            bitmap.eraseColor(0);
            if (mask == null) {
               this.invalidate();
               return;
            }

            int width = mask.getWidth();
            int height = mask.getHeight();
            // One colour per mask pixel, filled row by row from the buffer's floats.
            int[] pixels = new int[width * height];
            ByteBuffer buffer = mask.getBuffer();
            int index = 0;
            int count = pixels.length;

            // Pixels with a foreground confidence of at least 0.5 are tinted with the stroke color.
            while(index < count) {
               // Each getFloat moves the buffer on by 4 bytes, so the loop reads exactly width
               // times height confidences.
               float confidence = buffer.getFloat();
               if (confidence >= 0.5F) {
                  pixels[index] = ColorBlend.INSTANCE.blend(this.strokePaint.getColor(), MathUtils.clamp(confidence, 0.5F, 1.0F));
               } else {
                  // A zero colour is fully transparent, so that pixel is outside the selection.
                  pixels[index] = 0;
               }

               ++index;
            }

            ((Buffer) buffer).rewind();
            // A holder the deferred listener can read the finished bitmap from.
            Ref.ObjectRef mutableMask = new Ref.ObjectRef();
            mutableMask.element = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
            // When the mask's size differs from the view's, for example a 256x256 mask in a
            // 1080x1440 view, it is scaled with filtering to 1080x1440 and the unscaled copy is
            // recycled.
            if (bitmap.getWidth() != width || bitmap.getHeight() != height) {
               Bitmap unscaled = (Bitmap)mutableMask.element;
               mutableMask.element = Bitmap.createScaledBitmap(unscaled, bitmap.getWidth(), bitmap.getHeight(), true);
               unscaled.recycle();
            }

            // Not yet in a window: drawing is handed to a listener that runs on attach.
            if (!this.isAttachedToWindow()) {
               this.addOnAttachStateChangeListener(new AttachStateListener(this, canvas, this, mutableMask));
               return;
            }

            LifecycleOwner owner = ViewTreeLifecycleOwner.get(this);
            // Without a lifecycle owner the cleared bitmap stays empty.
            if (owner != null) {
               canvas.drawBitmap(MatteRenderer.INSTANCE.render(this.getContext(), owner, (Bitmap)mutableMask.element, 0.5F), 0.0F, 0.0F, access$getMaskPaint$p(this));
               this.invalidate();
            }
         }
      }
   }

   /**
    * What the user has selected, at the view's size: the mask (while matting is on) with the
    * strokes painted and erased on it. Its alpha is the selection.
    */
   public final Bitmap getMaskBitmap() {
      Bitmap bitmap = Bitmap.createBitmap(this.getWidth(), this.getHeight(), Bitmap.Config.ARGB_8888);
      Bitmap image = this.image;
      boolean showResult = this.showResult;
      // The photo and result mode are switched off so the export holds only mask and strokes;
      // finally puts them back even if drawing throws.
      this.image = null;
      this.showResult = false;
      try {
         // onDraw still follows enableMatting and showStroke, so with strokes hidden the export
         // holds only the mask.
         this.onDraw(new Canvas(bitmap));
      } finally {
         this.image = image;
         this.showResult = showResult;
      }
      return bitmap;
   }

   /**
    * Back to the original picture: no mask, no strokes and no undo history.
    */
   public final void reset() {
      this.setSegmentationMask(null);
   }

   public final boolean getEnableMatting() {
      return this.enableMatting;
   }

   public final boolean getErasing() {
      return this.erasing;
   }

   public final Function2<Float, Float, Unit> getOnMove() {
      return this.onMove;
   }

   public final Function0<Unit> getOnMoveDone() {
      return this.onMoveDone;
   }

   public final Function2<Boolean, Boolean, Unit> getOnUndoRedoChanged() {
      return this.onUndoRedoChanged;
   }

   public final SegmentationMask getSegmentationMask() {
      return this.segmentationMask;
   }

   public final float getStrokeWidth() {
      return this.strokeWidth;
   }

   @Override
   public void onDraw(Canvas canvas) {
      super.onDraw(canvas);
      Bitmap image = this.image;
      if (image != null) {
         // The photo is drawn around its centre: move to the view centre plus the offset, rotate,
         // then scale, with a negative x factor to mirror. For example, a 400x300 photo at scale 2
         // in a 1000x800 view with no offset covers 100 to 900 across and 100 to 700 down.
         int count = canvas.save();
         canvas.translate(this.getWidth() / 2.0F + this.imageX, this.getHeight() / 2.0F + this.imageY);
         canvas.rotate(this.imageRotate);
         canvas.scale(this.imageMirrored ? -this.imageScale : this.imageScale, this.imageScale);
         canvas.drawBitmap(image, -image.getWidth() / 2.0F, -image.getHeight() / 2.0F, this.maskPaint);
         // Restoring the saved state keeps the photo's transform off the mask and strokes.
         canvas.restoreToCount(count);
      }
      Bitmap bitmap = this.maskBitmap;
      // In result mode the mask and strokes are not drawn.
      if (this.enableMatting && bitmap != null && !this.showResult) {
         canvas.drawBitmap(bitmap, 0.0F, 0.0F, this.maskPaint);
      }

      // -1 skips the loop, hiding strokes when showStroke is off or the result shows; otherwise
      // strokes 0 to movementIndex are drawn and undone ones are not.
      int lastIndex = this.showStroke && !this.showResult ? this.movementIndex : -1;
      if (lastIndex >= 0) {
         int index = 0;

         while(true) {
            ImageMattingView.Movement movement = (ImageMattingView.Movement)this.movements.get(index);
            if (movement.isErasing()) {
               // CLEAR wipes what is already on the canvas under the path; it is reset after each
               // movement so the next stroke paints normally.
               this.strokePaint.setXfermode(this.getErasingMode());
            }

            // Each stroke's blur softens its edge.
            this.strokePaint.setMaskFilter(movement.getBlurMaskFilter());
            PaintScopes.withStrokeWidth(this.strokePaint, movement.getStrokeWidth(), () -> onDraw$lambda$2$lambda$1(canvas, movement, this.strokePaint));
            this.strokePaint.setXfermode(null);
            if (index == lastIndex) {
               break;
            }

            ++index;
         }

      }
   }

   @Override
   public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
      super.onSizeChanged(width, height, oldWidth, oldHeight);
      // Zero sizes are skipped, and the bitmap is rebuilt only when the width or height changes.
      if (width > 0 && height > 0) {
         Bitmap bitmap = this.maskBitmap;
         if (bitmap != null && bitmap.getWidth() == width) {
            bitmap = this.maskBitmap;
            if (bitmap != null && bitmap.getHeight() == height) {
               return;
            }
         }

         // A new, empty bitmap replaces the old one, so the mask is rendered again at the new
         // size; strokes keep their view coordinates and are not scaled.
         Bitmap newBitmap = this.maskBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
         this.maskCanvas = new Canvas(newBitmap);
         this.renderMask(this.segmentationMask);
      }
   }

   @Override
   public boolean onTouchEvent(MotionEvent event) {
      // Null events and a disabled view fall back to the default handling.
      if (event == null || !this.isEnabled()) {
         return super.onTouchEvent(event);
      }

      float x = event.getX();
      float y = event.getY();
      switch (event.getActionMasked()) {
         case MotionEvent.ACTION_DOWN:
            this.downX = x;
            this.downY = y;
            // An eraser has nothing to remove with no strokes and matting off, so the gesture is
            // refused; returning false on down means its later events are not delivered here.
            if (this.erasing && this.movementIndex < 0 && !this.enableMatting) {
               return false;
            }

            Path path = new Path();
            path.moveTo(x, y);
            // The zero-length line makes a tap leave a dot, drawn with the round cap.
            path.lineTo(x, y);
            int removed = 0;

            // Drop the movements that were undone before starting a new one.
            for(int redoCount = CollectionsKt.getLastIndex(this.movements) - this.movementIndex; removed < redoCount; ++removed) {
               CollectionsKt.removeLast(this.movements);
            }

            // After the trim the new stroke is last, so index plus one is its position; for
            // example, 5 strokes at index 2 give a redo count of 2, leaving 3, and the new stroke
            // becomes index 3.
            this.movements.add(new ImageMattingView.Movement(path, this.erasing, this.strokeWidth));
            this.setMovementIndex(this.movementIndex + 1);
            Function2 moveListener = this.onMove;
            if (moveListener != null) {
               moveListener.invoke(x, y);
            }

            // Falls through to the shared break, so lastX and lastY are set to the down point
            // below.
            this.invalidate();
         case MotionEvent.ACTION_OUTSIDE:
         case MotionEvent.ACTION_POINTER_UP:
         default:
            break;
         case MotionEvent.ACTION_UP:
            // Straight-line distance from the down point; at or under touchSlop the gesture also
            // counts as a click.
            if ((float) Math.sqrt((float) Math.pow(x - this.downX, 2.0) + (float) Math.pow(y - this.downY, 2.0)) <= this.touchSlop) {
               this.performClick();
            }

            Function0 upListener = this.onMoveDone;
            if (upListener != null) {
               upListener.invoke();
            }
            break;
         case MotionEvent.ACTION_MOVE:
            // The path curves through the previous point to the midpoint of the previous and
            // current points, which smooths the stroke; for example, previous (0,0) and current
            // (10,4) give a curve ending at (5,2).
            float midX = (this.lastX + x) / 2.0F;
            float midY = (this.lastY + y) / 2.0F;
            // Extends the newest stroke, the one added by this gesture's down.
            ImageMattingView.Movement lastMovement = (ImageMattingView.Movement)CollectionsKt.lastOrNull(this.movements);
            if (lastMovement != null) {
               Path lastPath = lastMovement.getPath();
               if (lastPath != null) {
                  lastPath.quadTo(this.lastX, this.lastY, midX, midY);
               }
            }

            Function2 dragListener = this.onMove;
            if (dragListener != null) {
               dragListener.invoke(x, y);
            }

            this.invalidate();
            break;
         case MotionEvent.ACTION_CANCEL:
            // A cancelled gesture takes back the stroke its down added.
            CollectionsKt.removeLast(this.movements);
            this.setMovementIndex(this.movementIndex - 1);
            Function0 cancelListener = this.onMoveDone;
            if (cancelListener != null) {
               cancelListener.invoke();
            }

            this.invalidate();
            break;
         case MotionEvent.ACTION_POINTER_DOWN:
            // A second finger is refused and does not update lastX and lastY.
            return false;
      }

      // The point is kept for the next move, whose curve runs through it.
      this.lastX = x;
      this.lastY = y;
      return true;
   }

   @Override
   public boolean performClick() {
      super.performClick();
      return true;
   }

   public final void setEnableMatting(boolean enableMatting) {
      // Redraws only on an actual change.
      if (this.enableMatting == enableMatting) {
         return;
      }

      this.enableMatting = enableMatting;
      this.invalidate();
   }

   public final void setErasing(boolean erasing) {
      // Affects only strokes started later; each Movement keeps its own flag.
      this.erasing = erasing;
   }

   public final void setOnMove(Function2<? super Float, ? super Float, Unit> onMove) {
      this.onMove = onMove;
   }

   public final void setOnMoveDone(Function0<Unit> onMoveDone) {
      this.onMoveDone = onMoveDone;
   }

   public final void setOnUndoRedoChanged(Function2<? super Boolean, ? super Boolean, Unit> onUndoRedoChanged) {
      this.onUndoRedoChanged = onUndoRedoChanged;
   }

   /**
    * A new mask makes the old strokes meaningless, so the history and the undo and redo state are
    * cleared with it.
    */
   public final void setSegmentationMask(SegmentationMask segmentationMask) {
      this.segmentationMask = segmentationMask;
      this.renderMask(segmentationMask);
      this.movements.clear();
      this.setMovementIndex(-1);
      this.invalidate();
   }

   public final boolean getShowStroke() {
      return this.showStroke;
   }

   public final void setShowStroke(boolean showStroke) {
      this.showStroke = showStroke;
      this.invalidate();
   }

   public final boolean getShowResult() {
      return this.showResult;
   }

   public final void setShowResult(boolean showResult) {
      this.showResult = showResult;
      this.invalidate();
   }

   public final boolean getImageStickerMode() {
      return this.imageStickerMode;
   }

   public final void setImageStickerMode(boolean imageStickerMode) {
      this.imageStickerMode = imageStickerMode;
      this.invalidate();
   }

   public final void setImage(Bitmap image) {
      this.image = image;
      this.invalidate();
   }

   public final void setImage(SegmentationViewModel.OriginalData data) {
      this.setImage(data.getWorkBitmap());
   }

   /**
    * Copies the model's whole placement at once; moveBy, scaleBy and rotateBy each set one part of
    * it.
    */
   public final void setImageInfo(SegmentationViewModel.ImageInfo info) {
      this.imageX = info.getX();
      this.imageY = info.getY();
      this.imageScale = info.getScale();
      this.imageRotate = info.getRotate();
      this.imageMirrored = info.getMirrored();
      this.invalidate();
   }

   /** The photo moved to this offset from the middle (the model keeps the totals). */
   public final void moveBy(float x, float y) {
      this.imageX = x;
      this.imageY = y;
      this.invalidate();
   }

   /**
    * Takes the absolute scale, which onDraw multiplies the photo's size by.
    */
   public final void scaleBy(float scale) {
      this.imageScale = scale;
      this.invalidate();
   }

   /**
    * Absolute angle in degrees, clockwise on screen, applied by canvas.rotate in onDraw.
    */
   public final void rotateBy(float degrees) {
      this.imageRotate = degrees;
      this.invalidate();
   }

   public final void setStrokeWidth(float strokeWidth) {
      // Widths under 1 px are raised to 1, keeping the stroke and its blur radius above zero; only
      // strokes started afterwards use it.
      this.strokeWidth = RangesKt.coerceAtLeast(strokeWidth, 1.0F);
   }

   /**
    * One brush stroke: its path in view coordinates, whether it erases, and its width, all fixed
    * when created so later brush changes leave old strokes as they were.
    */
   public static final class Movement {
      public final Path path;
      public final boolean erasing;
      public final float strokeWidth;
      public final BlurMaskFilter blurMaskFilter;

      public Movement(Path path, boolean erasing, float strokeWidth) {
         this.path = path;
         this.erasing = erasing;
         this.strokeWidth = strokeWidth;
         // Built once per stroke rather than on each draw; the radius is a tenth of the width, for
         // example 2.4 px for a 24 px stroke.
         this.blurMaskFilter = new BlurMaskFilter(strokeWidth / 5.0F / 2.0F, BlurMaskFilter.Blur.NORMAL);
      }

      public final BlurMaskFilter getBlurMaskFilter() {
         return this.blurMaskFilter;
      }

      public final boolean isErasing() {
         return this.erasing;
      }

      public final Path getPath() {
         return this.path;
      }

      public final float getStrokeWidth() {
         return this.strokeWidth;
      }

      @Override
      public boolean equals(Object other) {
         if (this == other) {
            return true;
         }
         if (!(other instanceof Movement)) {
            return false;
         }
         Movement movement = (Movement) other;
         if (!Intrinsics.areEqual(this.path, movement.path)) {
            return false;
         }
         if (this.erasing != movement.erasing) {
            return false;
         }
         return Float.compare(this.strokeWidth, movement.strokeWidth) == 0;
      }

      @Override
      public int hashCode() {
         return (this.path.hashCode() * 31 + Boolean.hashCode(this.erasing)) * 31 + Float.hashCode(this.strokeWidth);
      }

      @Override
      public String toString() {
         Path path = this.path;
         boolean erasing = this.erasing;
         float strokeWidth = this.strokeWidth;
         return "Movement(path=" + path + ", erasing=" + erasing + ", strokeWidth=" + strokeWidth + ")";
      }
   }
}
