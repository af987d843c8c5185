/*
 * Static wrapper that forwards to Canvas.saveLayerAlpha with the given bounds and alpha (0 to
 * 255), returning the save count for a later restoreToCount.
 */
package unnamed;

import android.graphics.Canvas;

public abstract class CanvasLayers {
    public static int saveLayerAlpha(Canvas canvas, float left, float top, float right, float bottom, int alpha) {
        return canvas.saveLayerAlpha(left, top, right, bottom, alpha);
    }
}
