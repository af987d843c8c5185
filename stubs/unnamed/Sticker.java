// Stand-in for the sticker view library's sticker (the app's fork of xiaopo StickerView), not served
// by any registry: content of a given size placed on its parent view by a matrix.
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;

import androidx.core.graphics.BlendModeCompat;

public abstract class Sticker {
    private final Matrix matrix = new Matrix();
    private boolean flippedHorizontally;
    private boolean flippedVertically;
    private Object tag;
    private BlendModeCompat blendMode;

    public Matrix getMatrix() {
        return matrix;
    }

    /** Places the sticker by a copy of this matrix. */
    public void setMatrix(Matrix matrix) {
        this.matrix.set(matrix);
    }

    /** What the app keeps with the sticker (the video editor's sticker model). */
    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public abstract Drawable getDrawable();

    /** What the sticker was made from (a resource, a text), or null. */
    public Object getData() {
        return null;
    }

    /** The content's size: the drawable's, unless the sticker says otherwise. */
    public int getWidth() {
        return getIntrinsicWidth();
    }

    public int getHeight() {
        return getIntrinsicHeight();
    }

    public int getIntrinsicWidth() {
        return getDrawable().getIntrinsicWidth();
    }

    public int getIntrinsicHeight() {
        return getDrawable().getIntrinsicHeight();
    }

    /** The content's alpha, 0 to 255. */
    public int getAlpha() {
        return 255;
    }

    public Sticker setAlpha(int alpha) {
        return this;
    }

    /** The blend mode the content is drawn with, or null. */
    public void setBlendMode(BlendModeCompat blendMode) {
        this.blendMode = blendMode;
    }

    public BlendModeCompat getBlendMode2() {
        return blendMode;
    }

    /** Draws the content on the parent view's canvas; the sticker applies its own matrix. */
    public abstract void draw(Canvas canvas);

    /** The content's centre on the parent view. */
    public PointF getCenterPoint() {
        float[] point = {getWidth() / 2f, getHeight() / 2f};
        matrix.mapPoints(point);
        return new PointF(point[0], point[1]);
    }

    /** The scale the matrix gives the content. */
    public float getCurrentScale() {
        float[] values = new float[9];
        matrix.getValues(values);
        return (float) Math.hypot(values[Matrix.MSCALE_X], values[Matrix.MSKEW_Y]);
    }

    /** Whether the point of the parent view falls on the content. */
    public boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        if (!matrix.invert(inverse)) return false;
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[0] <= getWidth() && point[1] >= 0 && point[1] <= getHeight();
    }

    public boolean isFlippedHorizontally() {
        return flippedHorizontally;
    }

    public void setFlippedHorizontally(boolean flipped) {
        this.flippedHorizontally = flipped;
    }

    public boolean isFlippedVertically() {
        return flippedVertically;
    }

    public void setFlippedVertically(boolean flipped) {
        this.flippedVertically = flipped;
    }
}
