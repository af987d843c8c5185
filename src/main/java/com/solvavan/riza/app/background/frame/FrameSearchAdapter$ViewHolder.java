/*
 * The abstract common base for the search adapter's row holders; it adds nothing to
 * RecyclerView.ViewHolder.
 */
package com.solvavan.riza.app.background.frame;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class FrameSearchAdapter$ViewHolder extends RecyclerView.ViewHolder {
    public FrameSearchAdapter$ViewHolder(View view) {
        super(view);
    }
}
