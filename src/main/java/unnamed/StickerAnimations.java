package unnamed;

import android.graphics.Matrix;

/**
 * Moves a text layer to the frame of its appearing animation; StyledTextDrawable restores the
 * matrix after drawing, so the change lasts one frame.
 */
public final class StickerAnimations {
    private StickerAnimations() {
    }

    /**
     * progress runs from 0 to 1 while the layer appears: it grows from its centre to its full
     * size. 0 (not animating) and 1 leave the matrix as it is.
     */
    public static void apply(StyledTextDrawable drawable, float progress) {
        if (progress <= 0f || progress >= 1f) {
            return;
        }
        Matrix matrix = drawable.getMatrix();
        matrix.preScale(progress, progress, drawable.getIntrinsicWidth() / 2f, drawable.getIntrinsicHeight() / 2f);
    }
}
