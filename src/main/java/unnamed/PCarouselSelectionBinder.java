/*
 * Binding for a merge layout. inflate attaches the layout's children directly to parent, and
 * parent becomes the binding's root, because a merge layout has no root view of its own.
 */
package unnamed;

import com.solvavan.riza.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Views that Pro2CarouselSelection inflates into itself (p_carousel_selection.xml, a merge layout without ids).
 */
public final class PCarouselSelectionBinder implements ViewBinding {

    @NonNull
    private final View rootView;

    private PCarouselSelectionBinder(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static PCarouselSelectionBinder inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The two-argument inflate attaches to parent whenever parent is non-null, which is the
        // only way a merge layout can be inflated.
        inflater.inflate(R.layout.p_carousel_selection, parent);
        return bind(parent);
    }

    @NonNull
    public static PCarouselSelectionBinder bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new PCarouselSelectionBinder(rootView);
    }
}
