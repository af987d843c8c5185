// Stand-in for the sticker view library's icon event (the app's fork of xiaopo StickerView), not
// served by any registry: what a selected sticker's corner icon does with the touch on it.
package unnamed;

import android.view.MotionEvent;

public interface IconTouchListener {
    default void onDown(MotionEvent event) {
    }

    default void onMove(MotionEvent event) {
    }

    default void onUp(MotionEvent event) {
    }
}
