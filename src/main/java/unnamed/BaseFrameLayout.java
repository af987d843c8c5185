package unnamed;

import android.content.Context;
import android.widget.FrameLayout;

public abstract class BaseFrameLayout extends FrameLayout {
  protected BaseFrameLayout(Context context) {
    // FrameLayout receives the Context the subclass is constructed with.
    super(context);
  }
}
