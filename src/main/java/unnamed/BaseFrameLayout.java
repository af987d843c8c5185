package unnamed;

import android.widget.FrameLayout;

public abstract class BaseFrameLayout extends FrameLayout {
  protected BaseFrameLayout() {
    // FrameLayout receives a null Context, so subclasses get no Context from here.
    super(null);
  }
}
