/*
 * Holds the seven views of a brush list row: a ConstraintLayout as rootView, four image views, one
 * CircularProgressIndicator and a plain View. Each field is set once by the constructor and never
 * changes. getRoot returns rootView; this binding names the field rootView, while several sibling
 * bindings name it root.
 */
package com.solvavan.riza.app.background.databinding;

import android.view.View;
import android.widget.ImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.progressindicator.CircularProgressIndicator;

public final class ListItemBackgroundDrawBrushBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ImageView imageLock;
    public final ShapeableImageView imageTexture;
    public final ImageView imageTextureSelect;
    public final ImageView imageUnselectedLock;
    public final CircularProgressIndicator pbLoading;
    /**
     * Typed as a plain View, so only View methods such as visibility or background apply to it
     * without a cast.
     */
    public final View viewTextSelectIndicator;

    public ListItemBackgroundDrawBrushBinding(ConstraintLayout rootView, ImageView imageLock, ShapeableImageView imageTexture, ImageView imageTextureSelect, ImageView imageUnselectedLock, CircularProgressIndicator pbLoading, View viewTextSelectIndicator) {
        this.rootView = rootView;
        this.imageLock = imageLock;
        this.imageTexture = imageTexture;
        this.imageTextureSelect = imageTextureSelect;
        this.imageUnselectedLock = imageUnselectedLock;
        this.pbLoading = pbLoading;
        this.viewTextSelectIndicator = viewTextSelectIndicator;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
