/*
 * Creates a Typeface.Builder that loads the font at the given asset path.
 */
package unnamed;

import android.content.res.AssetManager;
import android.graphics.Typeface;

public abstract class TypefaceFactory {
    public static Typeface.Builder createBuilder(AssetManager manager, String fontPath) {
        return new Typeface.Builder(manager, fontPath);
    }
}
