/*
 * Holds a watermark list row: the ConstraintLayout rootView, the app's ListItemSelectionView, an
 * ImageView and a FrameLayout, each stored once from the constructor. getRoot returns rootView.
 */
package com.solvavan.riza.app.background.databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.solvavan.riza.app.background.views.ListItemSelectionView;

public final class ListItemTextWatermarkBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ListItemSelectionView selectionView;
    public final ImageView effectIndicatorImage;
    /**
     * Typed as a FrameLayout despite its name, so ImageView methods do not apply to it.
     */
    public final FrameLayout editIcon;

    public ListItemTextWatermarkBinding(ConstraintLayout rootView, ListItemSelectionView selectionView, ImageView effectIndicatorImage, FrameLayout editIcon) {
        this.rootView = rootView;
        this.selectionView = selectionView;
        this.effectIndicatorImage = effectIndicatorImage;
        this.editIcon = editIcon;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
