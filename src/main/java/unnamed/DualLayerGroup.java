/*
 * Group of two image layers that share one bitmap, visibility and scale; each setter stores the
 * value in its public field and then pushes it to both layers. Assigning the public fields
 * directly skips that push, so the layers keep their old values.
 */
package unnamed;

import kotlin.collections.CollectionsKt;

import android.graphics.Bitmap;

public class DualLayerGroup extends LayerGroup {
    public boolean visible;
    public Bitmap bitmap;
    public float scale;

    public DualLayerGroup() {
        // The setters cast indexes 0 and 1, which rely on this two-element list and its order.
        super(CollectionsKt.listOf(new ImageLayer[]{new ImageLayer(), new ImageLayer()}));
    }

    public final void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        ((ImageLayer) this.getLayers().get(0)).setBitmap(this.bitmap);
        ((ImageLayer) this.getLayers().get(1)).setBitmap(this.bitmap);
    }

    public final void setVisible(boolean visible) {
        this.visible = visible;
        ((ImageLayer) this.getLayers().get(0)).setVisible(this.visible);
        ((ImageLayer) this.getLayers().get(1)).setVisible(this.visible);
    }

    public final void setScale(float scale) {
        this.scale = scale;
        // the two layers take the scale through different setters
        ((ImageLayer) this.getLayers().get(0)).setScale(this.scale);
        ((ImageLayer) this.getLayers().get(1)).setSecondaryScale(this.scale);
    }
}
