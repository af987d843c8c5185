/*
 * Holds a scroll-view root, two RecyclerViews and a CenteredSeekBar; having no inflate or bind, it
 * is built only through its constructor.
 */
package com.solvavan.riza.app.background.databinding;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.solvavan.riza.app.background.filter.CenteredSeekBar;

public final class FragmentMarkBinding implements ViewBinding {
    public final NestedScrollView root;
    public final RecyclerView shapeList;
    public final RecyclerView scaleList;
    public final CenteredSeekBar selectedScaleSeekBar;

    /**
     * Each argument is stored as passed; null is not rejected.
     */
    public FragmentMarkBinding(NestedScrollView root, RecyclerView shapeList, RecyclerView scaleList, CenteredSeekBar selectedScaleSeekBar) {
        this.root = root;
        this.shapeList = shapeList;
        this.scaleList = scaleList;
        this.selectedScaleSeekBar = selectedScaleSeekBar;
    }

    @Override
    public NestedScrollView getRoot() {
        return root;
    }
}
