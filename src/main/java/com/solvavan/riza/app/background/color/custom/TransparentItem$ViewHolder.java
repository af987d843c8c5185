/*
 * RecyclerView row holder that finds its SwatchView child once, at construction, so binding reuses
 * it. The cast throws if the layout child is another type.
 */
package com.solvavan.riza.app.background.color.custom;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.solvavan.riza.app.background.views.SwatchView;

public final class TransparentItem$ViewHolder extends RecyclerView.ViewHolder {
    public final SwatchView swatch;

    public TransparentItem$ViewHolder(View view) {
        super(view);
        this.swatch = (SwatchView) view.findViewById(2131363839);
    }
}
