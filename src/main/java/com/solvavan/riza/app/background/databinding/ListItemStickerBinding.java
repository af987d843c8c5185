/*
 * Groups the views of a sticker row: a ConstraintLayout root, three ImageViews, a TextView and a
 * nested LayoutItemLoadingBinding, all fixed at construction. getRoot returns root.
 */
package com.solvavan.riza.app.background.databinding;

import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ListItemStickerBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ImageView selectionCheck;
    public final ImageView image;
    public final ImageView premiumBadge;
    public final TextView favoriteBadge;
    /**
     * A nested binding, not a view: its FrameLayout is reached through selectedOverlay.getRoot().
     */
    public final LayoutItemLoadingBinding selectedOverlay;

    public ListItemStickerBinding(ConstraintLayout root, ImageView selectionCheck, ImageView image, ImageView premiumBadge, TextView favoriteBadge, LayoutItemLoadingBinding selectedOverlay) {
        this.root = root;
        this.selectionCheck = selectionCheck;
        this.image = image;
        this.premiumBadge = premiumBadge;
        this.favoriteBadge = favoriteBadge;
        this.selectedOverlay = selectedOverlay;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
