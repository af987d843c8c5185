/*
 * Holds the root scroll view and three CenteredSeekBar references, named for brightness, contrast
 * and blur, and has no inflate or bind, so an instance comes only from its constructor, which
 * stores the views as given.
 */
package com.solvavan.riza.app.background.databinding;

import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import com.solvavan.riza.app.background.filter.CenteredSeekBar;

public final class FragmentInfoSizeBinding implements ViewBinding {
    public final NestedScrollView root;
    public final CenteredSeekBar brightnessSeekBar;
    public final CenteredSeekBar contrastSeekBar;
    public final CenteredSeekBar blurSeekBar;

    public FragmentInfoSizeBinding(NestedScrollView root, CenteredSeekBar brightnessSeekBar, CenteredSeekBar contrastSeekBar, CenteredSeekBar blurSeekBar) {
        this.root = root;
        this.brightnessSeekBar = brightnessSeekBar;
        this.contrastSeekBar = contrastSeekBar;
        this.blurSeekBar = blurSeekBar;
    }

    @Override
    public NestedScrollView getRoot() {
        return root;
    }
}
