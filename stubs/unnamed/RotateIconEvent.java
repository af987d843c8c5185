// Stand-in for the sticker view library's rotate icon event (the app's fork of xiaopo StickerView),
// not served by any registry: dragging the icon turns the selected sticker about its centre so
// that the icon follows the finger, keeping its size.
package unnamed;

import android.graphics.PointF;
import android.view.MotionEvent;

import com.xiaopo.flying.sticker.StickerParentView;
import com.xiaopo.flying.sticker.StickerView;

public class RotateIconEvent implements IconTouchListener {
    private final StickerParentView stickerView;
    private double lastAngle;

    public RotateIconEvent(StickerParentView stickerView) {
        this.stickerView = stickerView;
    }

    @Override
    public void onDown(MotionEvent event) {
        StickerView item = stickerView.getCurrentHandlingItem();
        if (item == null) return;
        PointF center = item.getSticker().getCenterPoint();
        lastAngle = Math.toDegrees(Math.atan2(event.getY() - center.y, event.getX() - center.x));
    }

    @Override
    public void onMove(MotionEvent event) {
        StickerView item = stickerView.getCurrentHandlingItem();
        if (item == null) return;
        Sticker sticker = item.getSticker();
        PointF center = sticker.getCenterPoint();
        double angle = Math.toDegrees(Math.atan2(event.getY() - center.y, event.getX() - center.x));
        sticker.getMatrix().postRotate((float) (angle - lastAngle), center.x, center.y);
        lastAngle = angle;
        item.invalidate();
    }
}
