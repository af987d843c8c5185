package unnamed;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public abstract class DrawableWrapper implements ValueSupplier, Initializable {
	
	public final Drawable drawable;

	public DrawableWrapper(Drawable drawable) {
		this.drawable = (Drawable) Validation.checkNotNull(drawable);
	}

	/**
	 * Returns a new drawable from the wrapped drawable's constant state, or the wrapped
	 * drawable itself when it has no constant state.
	 */
	@Override public final Drawable get() {
		Drawable.ConstantState state = this.drawable.getConstantState();
		if(state == null) return this.drawable;
		
		return state.newDrawable();
	}
	
	@Override public void initialize() {
		if(this.drawable instanceof BitmapDrawable)
			((BitmapDrawable) this.drawable).getBitmap().prepareToDraw();
		else if(this.drawable instanceof BitmapHolder)
			((BitmapHolder) this.drawable).getBitmap().prepareToDraw();
	}
}
