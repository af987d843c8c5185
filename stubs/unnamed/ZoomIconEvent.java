// Stand-in for the sticker view library's zoom icon event (the app's fork of xiaopo StickerView),
// not served by any registry: dragging the icon scales and turns the selected sticker about its
// centre so that the icon follows the finger.
package unnamed;

import android.graphics.PointF;
import android.view.MotionEvent;

import com.xiaopo.flying.sticker.StickerParentView;
import com.xiaopo.flying.sticker.StickerView;

public class ZoomIconEvent implements IconTouchListener {
    private final StickerParentView stickerView;
    private float lastDistance;
    private double lastAngle;

    public ZoomIconEvent(StickerParentView stickerView) {
        this.stickerView = stickerView;
    }

    @Override
    public void onDown(MotionEvent event) {
        StickerView item = stickerView.getCurrentHandlingItem();
        if (item == null) return;
        PointF center = item.getSticker().getCenterPoint();
        lastDistance = (float) Math.hypot(event.getX() - center.x, event.getY() - center.y);
        lastAngle = Math.toDegrees(Math.atan2(event.getY() - center.y, event.getX() - center.x));
    }

    @Override
    public void onMove(MotionEvent event) {
        StickerView item = stickerView.getCurrentHandlingItem();
        if (item == null || lastDistance == 0f) return;
        Sticker sticker = item.getSticker();
        PointF center = sticker.getCenterPoint();
        float distance = (float) Math.hypot(event.getX() - center.x, event.getY() - center.y);
        double angle = Math.toDegrees(Math.atan2(event.getY() - center.y, event.getX() - center.x));
        float scale = distance / lastDistance;
        sticker.getMatrix().postScale(scale, scale, center.x, center.y);
        sticker.getMatrix().postRotate((float) (angle - lastAngle), center.x, center.y);
        lastDistance = distance;
        lastAngle = angle;
        item.invalidate();
    }

    @Override
    public void onUp(MotionEvent event) {
        StickerView item = stickerView.getCurrentHandlingItem();
        if (item != null && stickerView.getOnStickerOperationListener() != null) {
            stickerView.getOnStickerOperationListener().onStickerZoomFinished(item.getSticker());
        }
    }
}
