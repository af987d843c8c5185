/*
 * Builds a platform ScrollCaptureTarget by passing its four arguments to the constructor
 * unchanged.
 */
package unnamed;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.ScrollCaptureCallback;
import android.view.ScrollCaptureTarget;
import android.view.View;

public abstract class ScrollCaptureTargets {
    public static ScrollCaptureTarget createScrollCaptureTarget(View container,
               Rect localVisibleRect, Point scrollBounds,
               ScrollCaptureCallback callback) {
        return new ScrollCaptureTarget(container, localVisibleRect, scrollBounds, callback);
    }
}
