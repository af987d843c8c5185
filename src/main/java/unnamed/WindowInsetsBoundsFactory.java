/*
 * Wraps a lower and an upper Insets in the platform's WindowInsetsAnimation.Bounds, a class
 * available from API 30.
 */
package unnamed;

import android.graphics.Insets;
import android.view.WindowInsetsAnimation;

public abstract class WindowInsetsBoundsFactory
{
	public static WindowInsetsAnimation.Bounds createBounds(Insets lower, Insets upper)
	{
		return new WindowInsetsAnimation.Bounds(lower, upper);
	}
}
