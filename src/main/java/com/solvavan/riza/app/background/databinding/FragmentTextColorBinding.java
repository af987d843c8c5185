/*
 * Holds references to twenty-one views under a ScrollView root: eight numbered image views, eight
 * numbered text views, a colour preview, two constraint Groups, a list and a final view. The class
 * has no inflate or bind, so it is built only through its constructor, which stores every argument
 * as given.
 */
package com.solvavan.riza.app.background.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class FragmentTextColorBinding implements ViewBinding {
    public final ScrollView root;
    public final ImageView firstImage;
    public final ImageView colorPreview;
    /**
     * A ConstraintLayout Group applies its visibility to the views it references, so toggling a
     * group can hide several of the fields below at once.
     */
    public final Group firstGroup;
    public final Group secondGroup;
    public final ImageView secondImage;
    public final ImageView thirdImage;
    public final ImageView fourthImage;
    public final ImageView fifthImage;
    public final ImageView sixthImage;
    public final ImageView seventhImage;
    public final ImageView eighthImage;
    public final RecyclerView recyclerView;
    public final TextView firstText;
    public final TextView secondText;
    public final TextView thirdText;
    public final TextView fourthText;
    public final TextView fifthText;
    public final TextView sixthText;
    public final TextView seventhText;
    public final TextView eighthText;
    public final View lastView;

    /**
     * The parameter list interleaves types (firstImage, colorPreview, the two groups, then the
     * remaining images) and many parameters share a type, so a swapped pair still compiles;
     * callers must follow this exact order.
     */
    public FragmentTextColorBinding(ScrollView root, ImageView firstImage, ImageView colorPreview, Group firstGroup, Group secondGroup, ImageView secondImage, ImageView thirdImage, ImageView fourthImage, ImageView fifthImage, ImageView sixthImage, ImageView seventhImage, ImageView eighthImage, RecyclerView recyclerView, TextView firstText, TextView secondText, TextView thirdText, TextView fourthText, TextView fifthText, TextView sixthText, TextView seventhText, TextView eighthText, View lastView) {
        this.root = root;
        this.firstImage = firstImage;
        this.colorPreview = colorPreview;
        this.firstGroup = firstGroup;
        this.secondGroup = secondGroup;
        this.secondImage = secondImage;
        this.thirdImage = thirdImage;
        this.fourthImage = fourthImage;
        this.fifthImage = fifthImage;
        this.sixthImage = sixthImage;
        this.seventhImage = seventhImage;
        this.eighthImage = eighthImage;
        this.recyclerView = recyclerView;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.fifthText = fifthText;
        this.sixthText = sixthText;
        this.seventhText = seventhText;
        this.eighthText = eighthText;
        this.lastView = lastView;
    }

    @Override
    public ScrollView getRoot() {
        return root;
    }
}
