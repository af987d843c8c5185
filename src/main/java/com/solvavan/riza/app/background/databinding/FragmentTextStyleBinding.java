/*
 * Keeps a ConstraintLayout root, one ImageView and two RecyclerViews in final fields, each filled
 * once from the constructor argument of the same name. Code that uses only the ViewBinding
 * interface reaches root through getRoot; the other views are read directly from the fields.
 */
package com.solvavan.riza.app.background.databinding;

import android.widget.ImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class FragmentTextStyleBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ImageView backImage;
    public final RecyclerView styleList;
    public final RecyclerView categoryList;

    public FragmentTextStyleBinding(ConstraintLayout root, ImageView backImage, RecyclerView styleList, RecyclerView categoryList) {
        this.root = root;
        this.backImage = backImage;
        this.styleList = styleList;
        this.categoryList = categoryList;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
