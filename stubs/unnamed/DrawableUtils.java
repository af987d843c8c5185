// Stand-in for the sticker view library's drawable helper (the app's fork of xiaopo StickerView), not
// served by any registry: the pixels a sticker's drawable shows.
package unnamed;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public final class DrawableUtils {
    private DrawableUtils() {
    }

    /** The bitmap of a bitmap drawable; null for any other drawable. */
    public static Object extract(Drawable drawable) {
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
    }
}
