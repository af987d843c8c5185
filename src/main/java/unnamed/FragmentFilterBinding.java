/*
 * Resolves, by resource id, the five child views of a filter layout whose root is a
 * ConstraintLayout, and keeps them in final fields. bind looks the views up one at a time, each
 * lookup running only after the previous one succeeded, and builds the binding once every view is
 * found.
 */
package unnamed;

import com.solvavan.riza.R;

import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvavan.riza.app.background.filter.CenteredSeekBar;

/**
 * Holds the root and its child views; instances come from bind or from a caller passing views it
 * has already found to the constructor.
 */
public final class FragmentFilterBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final RecyclerView recyclerCategories;

    public final RecyclerView recyclerItems;

    public final FrameLayout sliderPanel;

    public final CenteredSeekBar seekBar;

    public final View touchArea;

    public FragmentFilterBinding(
            ConstraintLayout rootView,
            RecyclerView recyclerCategories,
            RecyclerView recyclerItems,
            FrameLayout sliderPanel,
            CenteredSeekBar seekBar,
            View touchArea
    ) {
        this.rootView = rootView;
        this.recyclerCategories = recyclerCategories;
        this.recyclerItems = recyclerItems;
        this.sliderPanel = sliderPanel;
        this.seekBar = seekBar;
        this.touchArea = touchArea;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Each step records its id in viewId before searching, so a null lookup falls through to the
     * error with that id. For example, if both recyclers and sliderPanel exist but seekBar does
     * not, viewId is R.id.seekBar and the message names it.
     */
    public static FragmentFilterBinding bind(View rootView) {
        int viewId = R.id.recyclerCategories;
        RecyclerView recyclerCategories = (RecyclerView) ViewBindings.findChildViewById(rootView, viewId);
        if (recyclerCategories != null) {
            viewId = R.id.recyclerItems;
            RecyclerView recyclerItems = (RecyclerView) ViewBindings.findChildViewById(rootView, viewId);
            if (recyclerItems != null) {
                viewId = R.id.sliderPanel;
                FrameLayout sliderPanel = (FrameLayout) ViewBindings.findChildViewById(rootView, viewId);
                if (sliderPanel != null) {
                    viewId = R.id.seekBar;
                    CenteredSeekBar seekBar = (CenteredSeekBar) ViewBindings.findChildViewById(rootView, viewId);
                    if (seekBar != null) {
                        viewId = R.id.touchArea;
                        View touchArea = ViewBindings.findChildViewById(rootView, viewId);
                        if (touchArea != null) {
                            // The root is cast to ConstraintLayout only here, after all children
                            // are found; a root of another view type fails with a
                            // ClassCastException.
                            return new FragmentFilterBinding((ConstraintLayout) rootView, recyclerCategories,
                                    recyclerItems, sliderPanel, seekBar, touchArea);
                        }
                    }
                }
            }
        }
        // getResourceName turns the failing id into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(viewId);
        NullChecker.throwNullPointer(("Missing required view with ID: ").concat(missingId));
        return null;
    }
}
