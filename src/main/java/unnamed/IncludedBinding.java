package unnamed;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

/**
 * View binding of the panel that the editor layout includes (layout editor_panel: a frame).
 */
public final class IncludedBinding implements ViewBinding {
    public final FrameLayout root;

    public IncludedBinding(FrameLayout root) {
        this.root = root;
    }

    public static IncludedBinding bind(View view) {
        return new IncludedBinding((FrameLayout) view);
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }
}
