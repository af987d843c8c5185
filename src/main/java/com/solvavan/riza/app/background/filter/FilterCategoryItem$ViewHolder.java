/*
 * Holds a row whose root view is a MaterialButton and styles it once, when the holder is built, so
 * that its text color and background tint follow the selected state.
 */
package com.solvavan.riza.app.background.filter;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;

import androidx.appcompat.R;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import unnamed.ResourceUtils;

public final class FilterCategoryItem$ViewHolder extends RecyclerView.ViewHolder {
    public final MaterialButton button;

    public FilterCategoryItem$ViewHolder(View view) {
        super(view);
        this.button = (MaterialButton) view;
        // ColorStateList uses the first state set that matches, so the selected entry must come
        // first; the empty array matches every other state.
        int[][] states = {new int[]{android.R.attr.state_selected}, new int[0]};
        // -1 as an ARGB int is opaque white, used for selected text.
        int[] colors = {-1, Color.parseColor("#4B4B4B")};
        button.setTextColor(new ColorStateList(states, colors));
        // A selected button takes the theme's colorPrimary; any other button gets 0, a fully
        // transparent tint.
        int[] backgroundColors = {ResourceUtils.resolveColor(button.getContext(), R.attr.colorPrimary), 0};
        int[][] backgroundStates = {new int[]{android.R.attr.state_selected}, new int[0]};
        ViewCompat.setBackgroundTintList(button, new ColorStateList(backgroundStates, backgroundColors));
    }
}
