// Stand-in for the sticker view library's drawable sticker (the app's fork of xiaopo StickerView),
// not served by any registry: a drawable at its intrinsic size, with the data it was made from.
package unnamed;

import android.graphics.Canvas;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import androidx.core.graphics.BlendModeCompat;

public class DrawableSticker extends Sticker {
    private final Drawable drawable;
    private final Object data;
    public boolean hasAnimation;

    public DrawableSticker(Drawable drawable, Object data) {
        this.drawable = drawable;
        this.data = data;
        this.hasAnimation = drawable instanceof Animatable;
        drawable.setBounds(0, 0, getWidth(), getHeight());
        if (data instanceof ResourceInfo) {
            setBlendMode(((ResourceInfo) data).getBlendMode());
        }
    }

    @Override
    public Drawable getDrawable() {
        return drawable;
    }

    public Object getData() {
        return data;
    }

    /** The drawable's alpha, 0 to 255. */
    public int getAlpha() {
        return drawable.getAlpha();
    }

    /** The blend mode it is drawn with: at first the one of the resource it was made from, or null. */
    public BlendModeCompat getBlendMode() {
        return getBlendMode2();
    }

    @Override
    public Sticker setAlpha(int alpha) {
        drawable.setAlpha(alpha);
        return this;
    }

    @Override
    public int getWidth() {
        return drawable.getIntrinsicWidth();
    }

    @Override
    public int getHeight() {
        return drawable.getIntrinsicHeight();
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(getMatrix());
        drawable.draw(canvas);
        canvas.restore();
    }
}
