/*
 * Layer renderer that draws nothing and always reports an empty rectangle as its bounds.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

public class ClearedBoundsRenderer extends BaseLayerRenderer {
    @Override
    public void applyBounds(RectF rectF, Matrix matrix, boolean applyParents) {
        super.applyBounds(rectF, matrix, applyParents);
        // Runs after the base call so any bounds it wrote are replaced by zeros.
        rectF.set(0.0f, 0.0f, 0.0f, 0.0f);
    }

    @Override
    public void drawContent(Canvas canvas, Matrix matrix, int alpha, ShadowSpec shadow) {
    }

    public ClearedBoundsRenderer(SvgDrawable svgDrawable, LayerModel layer) {
        super(svgDrawable, layer);
    }
}
