// Stand-in for CanHub Android-Image-Cropper's CropOverlayView (com.canhub.cropper), not served by any registry.
package com.canhub.cropper;

import android.content.Context;
import android.view.View;

/**
 * The crop window drawn over the image. This plain stand-in draws nothing and takes no touches; it
 * only keeps the two settings the screens give it.
 */
public class CropOverlayView extends View {
    /** Whether two fingers may resize the crop window. */
    public boolean multiTouchEnabled;
    /** Whether dragging the middle of the crop window moves it. */
    public boolean centerMoveEnabled = true;

    public CropOverlayView(Context context) {
        super(context);
    }
}
