package unnamed;

import android.graphics.Paint;

import kotlin.jvm.functions.Function0;

/**
 * Drawing helpers of the editor's views.
 */
public abstract class DrawUtils {

    /**
     * Runs block with the paint in the given colour, then gives the paint its old colour back.
     */
    public static final void withColor(Paint paint, int color, Function0 block) {
        int oldColor = paint.getColor();
        paint.setColor(color);
        block.invoke();
        paint.setColor(oldColor);
    }

    /**
     * The angle in degrees of the line from (cx, cy) to (x, y).
     */
    public static final float angle(float x, float y, float cx, float cy) {
        return (float) Math.toDegrees(Math.atan2(y - cy, x - cx));
    }

    /**
     * Whether the device has few cores, so meshes are drawn with fewer samples.
     */
    public static final boolean isLowPerformance() {
        return Runtime.getRuntime().availableProcessors() <= 4;
    }
}
