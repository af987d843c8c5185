/*
 * Wraps a single FrameLayout; ListItemStickerBinding nests an instance of this binding as its
 * selectedOverlay field rather than a bare view.
 */
package com.solvavan.riza.app.background.databinding;

import android.widget.FrameLayout;
import androidx.viewbinding.ViewBinding;

public final class LayoutItemLoadingBinding implements ViewBinding {
    public final FrameLayout root;

    public LayoutItemLoadingBinding(FrameLayout root) {
        this.root = root;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }
}
