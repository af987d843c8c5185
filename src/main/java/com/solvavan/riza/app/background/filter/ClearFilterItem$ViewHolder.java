/*
 * Holds a RecyclerView row view and keeps no references to its children.
 */
package com.solvavan.riza.app.background.filter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ClearFilterItem$ViewHolder extends RecyclerView.ViewHolder {
    public ClearFilterItem$ViewHolder(View view) {
        super(view);
    }
}
