// Stand-in for the sticker view library's delete icon event (the app's fork of xiaopo StickerView),
// not served by any registry: lifting the finger on the icon removes the selected sticker.
package unnamed;

import android.view.MotionEvent;

import com.xiaopo.flying.sticker.StickerParentView;

public class DeleteIconEvent implements IconTouchListener {
    private final StickerParentView stickerView;

    public DeleteIconEvent(StickerParentView stickerView) {
        this.stickerView = stickerView;
    }

    @Override
    public void onUp(MotionEvent event) {
        stickerView.removeHandlingItem();
    }
}
