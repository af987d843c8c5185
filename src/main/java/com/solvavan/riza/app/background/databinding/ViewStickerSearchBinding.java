/*
 * Holds the sticker search screen's views: root, back and clear ImageViews, an info TextView, the
 * EditText input, a Guideline, a FrameLayout progress overlay, the results and trending
 * RecyclerViews, and a trending title. All are final and set once by the constructor; getRoot
 * returns root.
 */
package com.solvavan.riza.app.background.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ViewStickerSearchBinding implements ViewBinding {
    public final View root;
    public final ImageView backButton;
    public final ImageView clearButton;
    public final TextView infoTextView;
    public final EditText inputView;
    /**
     * A ConstraintLayout Guideline draws nothing; it is an invisible anchor, and moving it moves
     * the views constrained to it.
     */
    public final Guideline inputGuideline;
    public final FrameLayout progressOverlayView;
    public final RecyclerView resultsRecyclerView;
    public final RecyclerView trendingRecyclerView;
    public final TextView trendingTitleTextView;

    /**
     * Arguments are matched only by position, so swapping the two ImageViews, the two
     * RecyclerViews or the two TextViews still compiles.
     */
    public ViewStickerSearchBinding(View root, ImageView backButton, ImageView clearButton, TextView infoTextView, EditText inputView, Guideline inputGuideline, FrameLayout progressOverlayView, RecyclerView resultsRecyclerView, RecyclerView trendingRecyclerView, TextView trendingTitleTextView) {
        this.root = root;
        this.backButton = backButton;
        this.clearButton = clearButton;
        this.infoTextView = infoTextView;
        this.inputView = inputView;
        this.inputGuideline = inputGuideline;
        this.progressOverlayView = progressOverlayView;
        this.resultsRecyclerView = resultsRecyclerView;
        this.trendingRecyclerView = trendingRecyclerView;
        this.trendingTitleTextView = trendingTitleTextView;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
