// Stand-in for the puzzle view library's piece image (xiaopo PuzzleView fork), not served by any
// registry: the drawable a piece shows, the uri it came from and its bitmaps.
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

public final class PuzzleImage {
    private final Drawable drawable;
    private final Uri uri;
    private final Bitmap bitmap;
    private final Bitmap sourceBitmap;

    public PuzzleImage(Drawable drawable, Uri uri, Bitmap bitmap, Bitmap sourceBitmap) {
        this.drawable = drawable;
        this.uri = uri;
        this.bitmap = bitmap;
        this.sourceBitmap = sourceBitmap;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public Uri getUri() {
        return uri;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public Bitmap getSourceBitmap() {
        return sourceBitmap;
    }
}
