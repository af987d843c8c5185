// Stand-in for the sticker view library's eraser preview (the app's fork of xiaopo StickerView), not
// served by any registry: a circle of the eraser's size, at the touch point, over the stickers.
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class EraserView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float showX;
    private float showY;
    private float size;

    public EraserView(Context context, AttributeSet attrs, int defaultsMask, Object marker) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(2f);
    }

    public void setShowX(float x) {
        this.showX = x;
    }

    public void setShowY(float y) {
        this.showY = y;
    }

    /** size is the eraser's diameter; hardness (0..100) is how opaque its preview is. */
    public void update(float size, float hardnessPercent) {
        this.size = size;
        paint.setAlpha((int) (55 + 2 * Math.max(0f, Math.min(100f, hardnessPercent))));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawCircle(showX, showY, size / 2f, paint);
    }
}
