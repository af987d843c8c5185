/*
 * Declares operations to store bitmaps with put, request them by width, height and config, set
 * scale or size, and clear.
 */
package unnamed;

import android.graphics.Bitmap;

public interface BitmapRecycler {
    void setScale(float scale);
    void setSize(int size);
    Bitmap getBitmap(int width, int height, Bitmap.Config config);
    Bitmap getOrCreateBitmap(int width, int height, Bitmap.Config config);
    void put(Bitmap bitmap);
    void clear();
}
