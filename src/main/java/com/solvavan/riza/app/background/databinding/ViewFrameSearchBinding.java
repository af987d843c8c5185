/*
 * Holds the views of the frame search screen: a plain View root, two ImageView buttons, an
 * EditText for the query, three RecyclerViews, two TextViews and a loading View. The constructor
 * stores each argument as given, and getRoot returns root.
 */
package com.solvavan.riza.app.background.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ViewFrameSearchBinding implements ViewBinding {
    public final View root;
    public final ImageView clearButton;
    public final ImageView submitButton;
    public final EditText searchInput;
    public final RecyclerView resultList;
    public final RecyclerView categoryList;
    public final RecyclerView trendingList;
    public final TextView titleText;
    public final TextView emptyText;
    public final View loadingView;

    /**
     * Arguments are matched only by position and stored without checks, so swapping the three
     * RecyclerViews still compiles, and a null argument leaves a null field.
     */
    public ViewFrameSearchBinding(View root, ImageView clearButton, ImageView submitButton, EditText searchInput, RecyclerView resultList, RecyclerView categoryList, RecyclerView trendingList, TextView titleText, TextView emptyText, View loadingView) {
        this.root = root;
        this.clearButton = clearButton;
        this.submitButton = submitButton;
        this.searchInput = searchInput;
        this.resultList = resultList;
        this.categoryList = categoryList;
        this.trendingList = trendingList;
        this.titleText = titleText;
        this.emptyText = emptyText;
        this.loadingView = loadingView;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
