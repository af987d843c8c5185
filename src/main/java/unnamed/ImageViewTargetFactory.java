/*
 * Chooses the Glide view target for the resource class a request asks for: exactly Bitmap gives a
 * bitmap target, Drawable or any subclass gives a drawable target, and any other class throws
 * IllegalArgumentException.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.target.ViewTarget;

public class ImageViewTargetFactory {

    public ViewTarget buildTarget(ImageView view, Class targetType) {
        if (Bitmap.class.equals(targetType)) {
            return new BitmapImageViewTarget(view);
        } else if (Drawable.class.isAssignableFrom(targetType)) {
            return new DrawableImageViewTarget(view);
        } else {
            throw new IllegalArgumentException("Unhandled class: " + targetType + ", try .as*(Class).transcode(ResourceTranscoder)");
        }
    }
}
