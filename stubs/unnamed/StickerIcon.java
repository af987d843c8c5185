// Stand-in for the sticker view library's corner icon (the app's fork of xiaopo StickerView), not
// served by any registry. position: 0 top left, 1 top right, 2 bottom left, 3 bottom right.
package unnamed;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public class StickerIcon {
    private final Drawable drawable;
    private final int position;
    private float iconRadius = 30f;
    private IconTouchListener iconEvent;
    private float x;
    private float y;

    public StickerIcon(Drawable drawable, int position) {
        this.drawable = drawable;
        this.position = position;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public int getPosition() {
        return position;
    }

    public void setIconRadius(float radius) {
        this.iconRadius = radius;
    }

    public float getIconRadius() {
        return iconRadius;
    }

    public void setIconEvent(IconTouchListener event) {
        this.iconEvent = event;
    }

    public IconTouchListener getIconEvent() {
        return iconEvent;
    }

    /** Draws the icon centred on (x, y), where it then takes touches. */
    public void draw(Canvas canvas, float x, float y) {
        this.x = x;
        this.y = y;
        drawable.setBounds((int) (x - iconRadius), (int) (y - iconRadius), (int) (x + iconRadius), (int) (y + iconRadius));
        drawable.draw(canvas);
    }

    /** The centre the icon was last drawn at. */
    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public boolean contains(float touchX, float touchY) {
        return Math.hypot(touchX - x, touchY - y) <= iconRadius;
    }
}
