/*
 * Compose Painter that draws a Bitmap with its EXIF rotation and mirroring applied, stretched to
 * fill the draw area. onDraw rebuilds the matrix shared through PainterMatrix in a fixed order. It
 * moves the bitmap center to the origin, mirrors if needed, rotates, scales to the draw size and
 * then moves to the center of the area. Alpha and color filter are stored in one Paint that every
 * draw reuses. Equality and hashing use only the bitmap and the EXIF info.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.geometry.Size;
import androidx.compose.ui.graphics.AndroidCanvas_androidKt;
import androidx.compose.ui.graphics.AndroidPaint_androidKt;
import androidx.compose.ui.graphics.ColorFilter;
import androidx.compose.ui.graphics.Paint;
import androidx.compose.ui.graphics.drawscope.DrawScope;
import androidx.compose.ui.graphics.painter.Painter;

public final class ExifAwareBitmapPainter extends Painter {
  public final Bitmap bitmap;
  public final ExifInfo exifInfo;
  public final Paint paint;

  public ExifAwareBitmapPainter(Bitmap bitmap, ExifInfo exifInfo) {
    this.bitmap = bitmap;
    this.exifInfo = exifInfo;
    this.paint = AndroidPaint_androidKt.Paint();
  }

  @Override
  public boolean applyAlpha(float alpha) {
    this.paint.setAlpha(alpha);
    return true;
  }

  @Override
  public boolean applyColorFilter(ColorFilter colorFilter) {
    this.paint.setColorFilter(colorFilter);
    return true;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    } else if (!(object instanceof ExifAwareBitmapPainter)) {
      return false;
    } else {
      ExifAwareBitmapPainter other = (ExifAwareBitmapPainter)object;
      if (!Intrinsics.areEqual(this.bitmap, other.bitmap)) {
        return false;
      } else {
        return Intrinsics.areEqual(this.exifInfo, other.exifInfo);
      }
    }
  }

  @Override
  public long getIntrinsicSize_NH_jbRc() {
    float width = (float)this.bitmap.getWidth();
    float height = (float)this.bitmap.getHeight();
    // Width goes in the high 32 bits and height in the low 32 bits as float bits, so a 400x300
    // bitmap packs 400f above 300f.
    return Size.constructor_impl((long)Float.floatToRawIntBits(width) << 32 | (long)Float.floatToRawIntBits(height) & 4294967295L);
  }

  @Override
  public int hashCode() {
    int result = this.bitmap.hashCode();
    result = result * 31 + this.exifInfo.hashCode();
    return result;
  }

  @Override
  public void onDraw(DrawScope $this$onDraw) {
    long intrinsicSize = this.getIntrinsicSize_NH_jbRc();
    ExifInfo exif = this.exifInfo;
    long drawSize = $this$onDraw.getSize_NH_jbRc();
    // The shared matrix still holds the previous transform, so it must be reset before any post
    // operation is added.
    PainterMatrix.sharedMatrix().reset();
    float rotation;
    switch(exif.getRotation()) {
      case None:
        rotation = 0.0F;
        break;
      case Orientation90:
        rotation = 90.0F;
        break;
      case Orientation180:
        rotation = 180.0F;
        break;
      case Orientation270:
        rotation = 270.0F;
        break;
      // Any rotation outside the four cases goes to BranchErrors.throwNoWhenBranchMatched, and
      // nothing is drawn.
      default:
        BranchErrors.throwNoWhenBranchMatched();
        return;
    }

    // The center is half the intrinsic size, so a 400x300 bitmap gives (200, 150). Translating by
    // its negative makes the mirroring and rotation pivot around the bitmap's center.
    float centerX = Float.intBitsToFloat((int)(intrinsicSize >> 32)) / 2.0F;
    float centerY = Float.intBitsToFloat((int)(intrinsicSize & 4294967295L)) / 2.0F;
    long translation = Offset.constructor_impl((long)Float.floatToRawIntBits(centerX) << 32 | (long)Float.floatToRawIntBits(centerY) & 4294967295L);
    PainterMatrix.sharedMatrix().postTranslate(-Float.intBitsToFloat((int)(translation >> 32)), -Float.intBitsToFloat((int)(translation & 4294967295L)));
    // The mirroring is applied before the rotation, so it flips the bitmap along its own
    // horizontal axis.
    if (exif.isMirrored()) {
      PainterMatrix.sharedMatrix().postScale(-1.0F, 1.0F);
    }

    PainterMatrix.sharedMatrix().postRotate(rotation);
    // A rotation of 90 or 270 degrees leaves the rotated extents swapped. For example, a 400x300
    // bitmap drawn into 600x800 becomes 300x400, and the next step scales it by 2 on each axis.
    if (rotation % (float)180 != 0.0F) {
      intrinsicSize = PainterMatrix.swapDimensions(intrinsicSize);
    }

    // X and y are scaled independently, so the aspect ratio is kept only when the draw area
    // matches the rotated bitmap.
    PainterMatrix.sharedMatrix().postScale(Float.intBitsToFloat((int)(drawSize >> 32)) / Float.intBitsToFloat((int)(intrinsicSize >> 32)), Float.intBitsToFloat((int)(drawSize & 4294967295L)) / Float.intBitsToFloat((int)(intrinsicSize & 4294967295L)));
    // The image is still centered on the origin, so moving it by half the draw size places it in
    // the middle of the area.
    PainterMatrix.sharedMatrix().postTranslate((Float.intBitsToFloat((int)(drawSize >> 32)) + 0.0F) / 2.0F, (Float.intBitsToFloat((int)(drawSize & 4294967295L)) + 0.0F) / 2.0F);
    Matrix matrix = PainterMatrix.sharedMatrix();
    Canvas canvas = AndroidCanvas_androidKt.getNativeCanvas($this$onDraw.getDrawContext().getCanvas());
    // It draws on the native Android canvas with the framework form of the shared Paint, so the
    // alpha and color filter set earlier take effect.
    canvas.drawBitmap(this.bitmap, matrix, this.paint.asFrameworkPaint());
  }

  @Override
  public String toString() {
    return "ExifAwareBitmapPainter(image=" + this.bitmap + ", exif=" + this.exifInfo + ")";
  }
}
