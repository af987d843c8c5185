// Stand-in for the sticker view library's image sticker (the app's fork of xiaopo StickerView), not
// served by any registry: a drawable sticker drawn in a blend style, with the drawable's data kept.
package unnamed;

import android.graphics.drawable.Drawable;

import androidx.core.graphics.BlendModeCompat;

public class ImageSticker extends DrawableSticker {
    /** The drawable's pixels as DrawableUtils.extract gives them, or null. */
    public Object drawableData;

    public ImageSticker(Drawable drawable) {
        super(drawable, null);
    }

    public Object getDrawableData() {
        return drawableData;
    }

    public void setDrawableData(Object drawableData) {
        this.drawableData = drawableData;
    }

    /** Draws the sticker in this blend mode (the same-named BlendModeCompat; null or none: plain). */
    public void setStyle(BlendModes.BlendMode2 style) {
        BlendModeCompat mode = null;
        if (style != null) {
            String name = style.key().replaceAll("([a-z])([A-Z])", "$1_$2").toUpperCase(java.util.Locale.ROOT);
            for (BlendModeCompat candidate : BlendModeCompat.values()) {
                if (candidate.name().equals(name)) mode = candidate;
            }
        }
        setBlendMode(mode);
    }
}
