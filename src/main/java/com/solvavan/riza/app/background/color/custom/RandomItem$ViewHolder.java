/*
 * RecyclerView row holder for a view that needs no child lookups, only the item view itself.
 */
package com.solvavan.riza.app.background.color.custom;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class RandomItem$ViewHolder extends RecyclerView.ViewHolder {
    public RandomItem$ViewHolder(View view) {
        super(view);
    }
}
