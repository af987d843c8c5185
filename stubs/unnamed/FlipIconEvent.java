// Stand-in for the sticker view library's flip icon event (the app's fork of xiaopo StickerView),
// not served by any registry: lifting the finger on the icon mirrors the selected sticker left to
// right about its centre.
package unnamed;

import android.graphics.PointF;
import android.view.MotionEvent;

import com.xiaopo.flying.sticker.StickerParentView;
import com.xiaopo.flying.sticker.StickerView;

public class FlipIconEvent implements IconTouchListener {
    private final StickerParentView stickerView;

    public FlipIconEvent(StickerParentView stickerView) {
        this.stickerView = stickerView;
    }

    @Override
    public void onUp(MotionEvent event) {
        StickerView item = stickerView.getCurrentHandlingItem();
        if (item == null) return;
        Sticker sticker = item.getSticker();
        PointF center = sticker.getCenterPoint();
        sticker.getMatrix().postScale(-1f, 1f, center.x, center.y);
        sticker.setFlippedHorizontally(!sticker.isFlippedHorizontally());
        item.invalidate();
        if (stickerView.getOnStickerOperationListener() != null) {
            stickerView.getOnStickerOperationListener().onStickerFlipped(sticker);
        }
    }
}
