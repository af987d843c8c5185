// Stand-in for the hair segmentation model that the hair dye is drawn through (on a phone, a model
// that finds the hair on a photo). No served package segments hair without a model, and no file of
// the app names the one it used. Plain stand-in: it finds no hair, its mask is clear.
package unnamed;

import android.graphics.Bitmap;

public final class HairSegmenter {

    private HairSegmenter() {
    }

    /** The hair on the photo as a mask of its size: each pixel's alpha, how sure it is hair. */
    public static Bitmap segment(Bitmap photo) {
        return Bitmap.createBitmap(photo.getWidth(), photo.getHeight(), Bitmap.Config.ALPHA_8);
    }
}
