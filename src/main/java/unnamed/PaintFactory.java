package unnamed;

import android.graphics.Paint;

/**
 * The paints of TextureRenderer: a colour and Paint flags (1: anti-aliased).
 */
public final class PaintFactory {
    private PaintFactory() {
    }

    public static Paint create(int color, int flags) {
        Paint paint = new Paint(flags);
        paint.setColor(color);
        return paint;
    }

    /** Sets paint back to the colour and flags, as create makes it. */
    public static void update(Paint paint, int color, int flags) {
        paint.reset();
        paint.setFlags(flags);
        paint.setColor(color);
    }
}
