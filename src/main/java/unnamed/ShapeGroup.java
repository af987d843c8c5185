/*
 * Holds a shape group's name, item list and hidden flag; toContent turns the group into a
 * ShapeContent for a drawable and layer.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

/**
 * A named group of shape items that may be hidden.
 */
public class ShapeGroup implements ContentModel {
    public final List items;
    public final String name;
    public final boolean hidden;

    public ShapeGroup(String name, List items, boolean hidden) {
        this.name = name;
        // The list is stored as given, not copied, so later changes by the caller show up here.
        this.items = items;
        this.hidden = hidden;
    }

    @Override
    public Content toContent(SvgDrawable drawable, BaseLayer layer, AnimationContext analysisContext) {
        return new ShapeContent(drawable, analysisContext, this, layer);
    }

    public List getShapes() {
        return items;
    }

    public String getName() {
        return name;
    }

    public boolean isHidden() {
        return hidden;
    }

    @Override
    public String toString() {
        // Example: name "a" with items [x, y] prints ShapeGroup{name='a' Shapes: [x, y]}.
        return "ShapeGroup{" +
                "name='" + name + '\'' +
                " Shapes: " + Arrays.toString(items.toArray()) +
                '}';
    }
}
