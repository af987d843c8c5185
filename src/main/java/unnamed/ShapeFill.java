/*
 * Immutable description of a shape fill: its name, fill rule, color, alpha, and enabled and hidden
 * flags. createContent turns it into a ShapeFillContent for a given drawable and layer and passes
 * itself along, so the content reads these settings from this model.
 */
package unnamed;

import android.graphics.Path;

public class ShapeFill implements ContentFactory {
    public final ColorValue color;
    public final boolean fillEnabled;
    /**
     * Android's Path.FillType decides which regions count as inside the path, such as WINDING or
     * EVEN_ODD.
     */
    public final Path.FillType fillType;
    public final String name;
    public final AlphaValue alpha;
    public final boolean hidden;

    public ShapeFill(final String name, final boolean fillEnabled, final Path.FillType fillType, final ColorValue color, final AlphaValue alpha, final boolean hidden) {
        super();
        this.name = name;
        this.fillEnabled = fillEnabled;
        this.fillType = fillType;
        this.color = color;
        this.alpha = alpha;
        this.hidden = hidden;
    }

    @Override
    public Content createContent(final SvgDrawable drawable, final DrawContext context, final LayerModel layer) {
        // A new content object is created on each call, and all of them share this one model.
        return new ShapeFillContent(drawable, layer, this);
    }

    public ColorValue getColor() {
        return this.color;
    }

    public Path.FillType getFillType() {
        return this.fillType;
    }

    public String getName() {
        return this.name;
    }

    public AlphaValue getAlpha() {
        return alpha;
    }

    public boolean isHidden() {
        return hidden;
    }

    @Override
    public String toString() {
        final boolean fillEnabled = this.fillEnabled;
        final StringBuilder sb = new StringBuilder();
        sb.append("ShapeFill{color=, fillEnabled=");
        sb.append(fillEnabled);
        sb.append('}');
        return sb.toString();
    }
}
