/*
 * Creates an Android Typeface.Builder that loads its font from the given file.
 */
package unnamed;

import android.graphics.Typeface;

import java.io.File;

public abstract class TypefaceBuilders {
	public static Typeface.Builder createBuilder(File file) {
		return new Typeface.Builder(file);
	}
}
